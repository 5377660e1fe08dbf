/*
 * Keeps the current page and pages on the left flat, while the page coming in from the right fades
 * and grows in place.
 */
package unnamed;

import android.view.View;

public class DepthPageTransformer extends PageTransformerBase {
    @Override
    protected void applyTransform(View view, float position) {

        if (position <= 0f) {
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1f) {
            final float SCALE_FACTOR = 0.75f;
            // Scale runs from 0.75 at position 1 up to 1 at position 0: position 0.5 gives 0.75 +
            // 0.5 * 0.25 = 0.875.
            float scaleFactor = SCALE_FACTOR + (1f - Math.abs(position)) * (1f - SCALE_FACTOR);

            view.setAlpha(1f - position);
            view.setPivotY(view.getHeight() * 0.5f);
            // Cancels the pager's own scroll, so the incoming page stays in place while it fades
            // in with alpha 1 - position.
            view.setTranslationX(view.getWidth() * -position);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }

    @Override
    protected boolean isClipEnabled() {
        return true;
    }
}
