package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one hierarchy's views under four separate lookups; the same view may appear in several.
 */
public class ViewHierarchyState {
    /**
     * Map of view -> eq values.
     */
    public final il<View, eq> viewValues = new il<>();

    // Views by id
    public final SparseArray<View> viewsById = new SparseArray<>();

    // Views that have item ids
    public final iq<View> viewsByTransitionId = new iq<>();

    // Views by transition name
    public final il<String, View> viewsByName = new il<>();

}
