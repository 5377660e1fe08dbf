/*
 * Base class for grid adapters over a list of T. It stores the list, the context, the activity and
 * an inflater from that context, and it answers count and item lookups from items. Subclasses
 * supply getView and size their cells with imageSize.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseImageAdapter<T> extends BaseAdapter {
    protected ArrayList<T> items;
    ArrayList<T> allItems;

    protected Context context;
    protected Activity activity;

    protected LayoutInflater inflater;

    /**
     * Image size in pixels
     */
    protected int imageSize;

    public BaseImageAdapter(Activity activity, Context context, ArrayList<T> images) {
        // items and allItems start as the same list reference.
        items = images;
        allItems =  images;

        this.context = context;
        this.activity = activity;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setImageSize(int size) {
        imageSize = size;
    }

    /**
     * Once items is null, getCount and getItem throw, so this must be the last call made on the
     * adapter; allItems is left as it is.
     */
    public void release() {
        items = null;
        context = null;
        activity = null;
    }
}
