/*
 * Shrinks pages as they move away from the centre of a swipe, shifts them back toward the centre,
 * and fades them in step with their scale, from alpha 0.5 at scale 0.85 to 1 at scale 1.
 */
package unnamed;

import android.view.View;

public class ZoomOutSlideTransformer extends PageTransformerBase {
    @Override
    protected void applyTransform(View view, float position) {
        if (position >= -1 || position <= 1) {
            final float height = view.getHeight();
            final float width = view.getWidth();
            // Falls from 1 at position 0 to 0.85 at a distance of 0.15 and stays there beyond it;
            // for example, position 0.1 gives 0.9.
            final float scale = Math.max(0.85f, 1 - Math.abs(position));

            final float verticalMargin = height * (1 - scale) / 2;
            final float horizontalMargin = width * (1 - scale) / 2;
            view.setPivotY(height * 0.5f);
            view.setPivotX(width * 0.5f);
            if (position < 0) {
                // With width and height both 1000 and scale 0.9, each margin is 50, so the page
                // shifts 25 px toward the centre.
                view.setTranslationX(horizontalMargin - verticalMargin / 2);
            } else {
                view.setTranslationX(-horizontalMargin + verticalMargin / 2);
            }

            // Scale the page down (between 0.85 and 1)
            view.setScaleX(scale);
            view.setScaleY(scale);

            // Fade the page relative to its size.
            view.setAlpha(0.5f + (scale - 0.85f) / (1 - 0.85f) * (1 - 0.5f));
        }
    }
}
