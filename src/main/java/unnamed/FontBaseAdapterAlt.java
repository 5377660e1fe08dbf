/*
 * Generic adapter base like FontBaseAdapter, used by VideoAlbumAdapter. It serves items by
 * position, keeps the starting list in originalItems and holds a typeface that the subclass
 * assigns before it binds text. The subclass must supply getView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class FontBaseAdapterAlt<T> extends BaseAdapter {
    public ArrayList<T> items;
    ArrayList<T> originalItems;
    protected Context context;
    protected Activity activity;
    protected int columnWidth;
    protected LayoutInflater inflater;
    /**
     * Null until a subclass such as VideoAlbumAdapter assigns it during binding.
     */
    protected Typeface typeface;

    public FontBaseAdapterAlt(Activity activity, Context context, ArrayList<T> files) {
        this.items = files;
        // items and originalItems start as one list object.
        this.originalItems = files;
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
        // Item ids are plain positions, so they shift when the list changes.
        return position;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * Clears the list and context references, after which getCount and getItem must not run.
     */
    public void release() {
        items = null;
        context = null;
        activity = null;
    }
}
