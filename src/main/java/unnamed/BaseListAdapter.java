/*
 * Generic list adapter base that serves items from an ArrayList and leaves getView to subclasses.
 * originalItems keeps the unfiltered list, so a filter can swap items and later restore it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	public ArrayList<T> items;
	ArrayList<T> originalItems;
	protected Context context;
	protected Activity activity;
	protected int columnWidth;
	protected LayoutInflater inflater;

	public BaseListAdapter(Activity activity, Context context,
			ArrayList<T> files) {
		this.items = files;
		// Both fields start as the same list object, and a filter that replaces items leaves
		// originalItems as it was.
		this.originalItems = files;
		this.context = context;
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return this.items.size();
	}

	public T getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Ids are just positions, so an id changes whenever the list order or contents change.
	 */
	public long getItemId(int position) {
		return (long) position;
	}

	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}
	
	/**
	 * After release, items is null, so getCount and getItem must not be called until a new list is
	 * assigned.
	 */
	public void release(){
		items = null;
		context = null;
		activity = null;
	}
}
