package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base for the pager animations: transformPage resets every view property a subclass may touch,
 * then applies the subclass transform, then the overlay step. Subclasses choose whether pages keep
 * the pager's scroll position (isClipEnabled) and whether pages out of view are hidden.
 */
public abstract class PageTransformerBase implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        applyCommonTransform(view, position);
        applyTransform(view, position);
        applyOverlay(view, position);
    }

    protected void applyCommonTransform(View view, float position) {
        float width = view.getWidth();

        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        // With clipping off, -width * position cancels the pager's scroll so pages stack on one
        // spot: position 0.5 with width 1000 gives -500.
        view.setTranslationX(isClipEnabled() ? 0f : -width * position);
        if (isDisabledWhenOffscreen()) {
            // Only pages strictly between -1 and 1 keep alpha 1.
            view.setAlpha(position>-1f && position<1f ? 1f : 0f);

            view.setEnabled(false);
        } else {
            view.setEnabled(true);
            view.setAlpha(1f);
        }
    }

    /**
     * Clamps from below: max(0.3f, 0.5f) returns 0.5f.
     */
    protected static final float max(float val, float min) {
        return val < min ? min : val;
    }

    protected abstract void applyTransform(View view, float position);

    protected void applyOverlay(View view, float position) { /* no op by default */ }

    protected boolean isClipEnabled() {
        return false;
    }

    protected boolean isDisabledWhenOffscreen() {
        return true;
    }
}
