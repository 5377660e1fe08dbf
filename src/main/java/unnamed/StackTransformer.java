/*
 * Shifts pages at position zero or more to the left by width times position, so 0.5 on a
 * 1000-pixel page gives -500.
 */
package unnamed;

import android.view.View;

public class StackTransformer extends PageTransformerBase {
    @Override
    protected void applyTransform(View page, float position) {
        page.setTranslationX(position >= 0 ? -page.getWidth() * position : 0);
    }
}
