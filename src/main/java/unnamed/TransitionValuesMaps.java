package unnamed;

import android.support.transition.TransitionValues;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;

/**
 * Holds one hierarchy's views under four separate lookups; the same view may appear in several.
 */
public class TransitionValuesMaps {
    /**
     * Map of view -> TransitionValues.
     */
    public final ArrayMap<View, TransitionValues> viewValues = new ArrayMap<>();

    // Views by id
    public final SparseArray<View> viewsById = new SparseArray<>();

    // Views that have item ids
    public final LongSparseArray<View> viewsByTransitionId = new LongSparseArray<>();

    // Views by transition name
    public final ArrayMap<String, View> viewsByName = new ArrayMap<>();

}
