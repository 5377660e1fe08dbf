/*
 * Turns pages about their shared vertical edge, like the outside faces of a turning cube: position
 * -0.5 turns the page -45 degrees around its right edge.
 */
package unnamed;

import android.view.View;

public class CubeOutTransformer extends PageTransformerBase {

    @Override
    protected void applyTransform(View view, float position) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);

        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isClipEnabled() {
        return true;
    }

}
