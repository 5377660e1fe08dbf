/*
 * Computes each view's start delay in a visibility transition from how far the view lies from one
 * edge of the scene root plus its offset from the epicenter across that edge. The distance is
 * divided by the root's width or height to get a fraction, which then scales the transition
 * duration. The gravity field picks the edge and is read by both helper methods.
 */
package unnamed;

import android.graphics.Rect;
import android.support.transition.Transition;
import android.support.transition.TransitionValues;
import android.support.transition.VisibilityPropagation;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class SidePropagation extends VisibilityPropagation {

	/**
	 * Divides the duration, so a view one full slide length away (fraction 1) waits a third of the
	 * duration.
	 */
	private float scaleFactor = 3;
	private int gravity = Gravity.BOTTOM;

	/**
	 * Sets the gravity to use for the slide transition
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	@Override
	public long getStartDelay(ViewGroup root,
							  Transition transition,
							  TransitionValues startValues,
							  TransitionValues endValues) {
		if (startValues == null && endValues == null) {
			return 0;
		}
		// The sign flips the delay; -1 yields a negative result for the same distance.
		int direction = 1;
		Rect epicenter = transition.getEpicenter();
		TransitionValues startVals = endValues;
		// The sign becomes -1, and the position comes from startValues, when endValues is null or
		// getViewVisibility(startValues) is View.VISIBLE.
		if (endValues == null || getViewVisibility(startValues) == View.VISIBLE) {
			direction = -1;
			startVals = startValues;
		}
		int viewX = getViewX(startVals);
		int viewY = getViewY(startVals);
		int[] loc = new int[2];
		root.getLocationOnScreen(loc);
		// Root bounds are taken in screen coordinates, including translation, to match the view
		// position from getViewX/getViewY.
		int left = loc[0] + Math.round(root.getTranslationX());
		int top = loc[1] + Math.round(root.getTranslationY());
		int right = left + root.getWidth();
		int bottom = top + root.getHeight();
		int epicenterX;
		int epicenterY;
		if (epicenter != null) {
			epicenterX = epicenter.centerX();
			epicenterY = epicenter.centerY();
		} else {
			// Without an epicenter, the root's center is used, so offsets across the edge are
			// measured from the middle.
			epicenterX = (left + right) / 2;
			epicenterY = (top + bottom) / 2;
		}
		// Example with BOTTOM: root top 0 and height 900, view at y 600 directly below the
		// epicenter gives 600 / 900 = 0.667.
		float fraction = calculateSlideDistance(root, viewX, viewY,
				epicenterX, epicenterY, left, top,
				right, bottom)
				/ (float) getSlideLength(root);
		long duration = transition.getDuration();
		// A negative duration means none was set, so 300 ms is assumed.
		if (duration < 0) {
			duration = 300;
		}
		// With the example above: 300 * 1 / 3 * 0.667 ≈ 67 ms, or -67 when the direction is -1.
		return Math.round((duration * direction / scaleFactor * fraction));
	}

	private int calculateSlideDistance(View view, int viewX, int viewY,
									   int epicenterX, int epicenterY,
									   int left, int top, int right,
									   int bottom) {
		// A local copy is resolved so the stored START or END value stays unchanged for
		// getSlideLength().
		int gravity = this.gravity;

		// START and END resolve to LEFT or RIGHT by comparing ViewCompat.getLayoutDirection(view) with RTL. Any gravity
		// unmatched below gives distance 0.
		if (this.gravity == Gravity.START) {

			if (ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) {
				gravity = Gravity.RIGHT;
			} else {
				gravity = Gravity.LEFT;
			}
		} else if (this.gravity == Gravity.END) {

			if (ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) {
				gravity = Gravity.LEFT;
			} else {
				gravity = Gravity.RIGHT;
			}

		}


		switch (gravity) {
			case Gravity.LEFT:
				// For LEFT the distance is counted from the right edge, so views nearer the right
				// edge get a larger distance and a longer delay.
				return right - viewX + Math.abs(epicenterY - viewY);
			case Gravity.TOP:
				return bottom - viewY + Math.abs(epicenterX - viewX);
			case Gravity.RIGHT:
				return viewX - left + Math.abs(epicenterY - viewY);
			case Gravity.BOTTOM:
				return viewY - top + Math.abs(epicenterX - viewX);
			default:
				return 0;
		}
	}

	/**
	 * Reads the stored gravity, so START and END count as horizontal and divide by the width;
	 * every other value divides by the height.
	 */
	private int getSlideLength(ViewGroup root) {

		boolean horizontal = gravity == Gravity.START || gravity== Gravity.END
				|| gravity == Gravity.LEFT || gravity == Gravity.RIGHT;

		if (horizontal) {
			return root.getWidth();
		} else {
			return root.getHeight();
		}
	}
}
