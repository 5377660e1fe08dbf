package unnamed;

import android.view.View;

/**
 * Zooms the page in while fading it out as it moves away from the center.
 */
public class ZoomOutTransformer extends PageTransformerBase {

    @Override
    protected void applyTransform(View page, float position) {
        // Pages grow as they leave the center: position 0.5 gives scale 1.5.
        final float scaleFactor = Math.abs(position) + 1;
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        // Alpha is 1 minus the extra scale, so it reaches 0 at position -1 or 1 and stays 0
        // beyond.
        page.setAlpha(position < -1f || position > 1f ? 0 : 1f - (scaleFactor - 1));

        // Only the page exactly at -1 is pushed left by its width.
        if (position == -1) {
            page.setTranslationX(page.getWidth() * -1);
        }
    }

}
