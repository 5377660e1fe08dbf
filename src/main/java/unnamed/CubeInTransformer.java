/*
 * Turns pages about a vertical edge, like the inside faces of a cube.
 */
package unnamed;

import android.view.View;

public class CubeInTransformer extends PageTransformerBase {

    @Override
    protected void applyTransform(View view, float position) {
        // Entering pages hinge on their left edge and the others on their right edge: position 0.5
        // gives -45 degrees.
        view.setPivotX(position > 0 ? 0 : view.getWidth());

        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isClipEnabled() {
        return true;
    }
}
