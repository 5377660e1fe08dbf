/*
 * Grows pages coming in from the right out of a smaller background copy, while pages on the left
 * slide away at full size.
 */
package unnamed;

import android.view.View;

public class BackgroundToForegroundTransformer extends PageTransformerBase{

    @Override
    protected void applyTransform(View view, float position) {
        float height = view.getHeight();
        float width = view.getWidth();

        // Right pages shrink with distance but never below half size: position 0.5 gives scale
        // 0.5, and left pages keep scale 1.
        float scale = max(position >= 0 ? Math.abs(1f - position) : 1f, 0.5f);

        view.setScaleX(scale);
        view.setScaleY(scale);

        view.setPivotX(width * 0.5f);
        view.setPivotY(height * 0.5f);
        // Overrides the base offset: position -0.5 shifts the page left by half its width, and
        // position 0.5 shifts it left by 0.125 of its width.
        view.setTranslationX(position < 0 ? width * position : -width * position * 0.25f);
    }

}
