/*
 * Scales pages down evenly toward their outer edge, vertically centred: position 0.4 gives scale
 * 0.6 pivoted on the right edge.
 */
package unnamed;

import android.view.View;

public class ScaleInOutTransformer extends PageTransformerBase {

    @Override
    protected void applyTransform(View view, float position) {
        // Left pages shrink toward their left edge and right pages toward their right edge.
        view.setPivotX(position < 0f ? 0f : view.getWidth());
        view.setPivotY(view.getHeight() / 2f);

        float scaleFactor = position < 0f ? position + 1f : 1f - position;

        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }

}
