/*
 * Squeezes pages horizontally as they swipe: position -0.25 gives scaleX 0.75, pivoted at the left
 * edge, and pages on the right pivot at their right edge.
 */
package unnamed;

import android.view.View;

public class AccordionTransformer extends PageTransformerBase {

    @Override
    protected void applyTransform(View view, float position) {
        view.setPivotX(position < 0f ? 0f : view.getWidth());

        view.setScaleX(position < 0f ? position + 1f : 1f - position);
    }
}
