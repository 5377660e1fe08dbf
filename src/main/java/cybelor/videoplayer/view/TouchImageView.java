package cybelor.videoplayer.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch and double-tap zoom (1x to 4x of the fitted image) and drag to pan. While
 * the image is not zoomed, or is panned to an edge, the ViewPager around it takes horizontal swipes.
 */
public class TouchImageView extends ImageView {
    /**
     * Upper bound for scale. zoom clamps scale to the range 1 to 4.
     */
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    // Zoom relative to the fitted image; 1 means not zoomed.
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the last event, and zoom multiplies it into
                // scale.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zooms in to 2x at the tap, or back out to the fitted image.
                zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                // Example: at scale 3 the factor is 1/3, giving 1. At scale 1 the factor is 2.
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    // Shows the whole image centred in the view, not zoomed.
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Skipped until the view is laid out and the drawable has a size. onSizeChanged and
        // setImageDrawable call it again.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // The fit counts as scale 1, so any earlier zoom is dropped.
        scale = 1f;
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Example: scale 3 with factor 2 asks for 6, which is clamped to 4, so the matrix is
        // scaled by 4/3. At a limit the ratio is 1 and nothing changes.
        float newScale = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        keepInView(matrix);
    }

    private void pan(float dx, float dy) {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(dx, dy);
        keepInView(matrix);
    }

    // Centres the image on an axis where it is smaller than the view, else keeps its edges at or
    // beyond the view's edges, and applies the matrix.
    private void keepInView(Matrix matrix) {
        RectF r = imageRect(matrix);
        // Example: with a 1000 px view and a 2000 px image whose left edge is at 100, dx is -100.
        // With its right edge at 900, dx is +100.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                : r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                : r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /**
     * Needs a drawable. onTouchEvent and canScrollHorizontally check for null before any path that
     * reaches here.
     */
    private RectF imageRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        RectF r = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(r);
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        // The scale detector runs first so that isInProgress is current for the pan test below.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            // A pinch belongs to this view, not to the pager.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int index = 0;
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) {
            // The first finger lifts: go on from the one that stays, without a jump.
            index = 1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()) {
            pan(event.getX() - lastX, event.getY() - lastY);
        }
        // Updated on every event, including ACTION_DOWN, so the first move is measured from the
        // touch point.
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    // The pager asks this before it takes a swipe: true while a zoomed image can still move that way.
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (scale <= 1f || getDrawable() == null) {
            return false;
        }
        RectF r = imageRect(getImageMatrix());
        // The 1 px margin keeps rounding at an edge from holding swipes back from the pager.
        return direction < 0 ? r.left < -1f : r.right > getWidth() + 1f;
    }
}
