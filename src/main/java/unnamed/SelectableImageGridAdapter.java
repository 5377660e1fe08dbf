/*
 * Shows Image items as square grid thumbnails with a selection overlay and a second marker image,
 * sends taps and long presses to an OnClickCallback, and filters the list by name. Filtering
 * builds a new list from originalItems and swaps it into items, so positions given to the callback
 * refer to the filtered list. An empty query restores originalItems. Every bind sizes the
 * thumbnail and overlay to columnWidth, so setColumnWidth must be called before the grid lays out.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import cybelor.videoplayer.R;
import cybelor.videoplayer.callback.OnClickCallback;
import cybelor.videoplayer.model.Image;

import java.util.ArrayList;

public class SelectableImageGridAdapter extends BaseListAdapter<Image>
        implements Filterable {
    /**
     * Created lazily by getFilter and reused after that.
     */
    ImageFilter filter;
    private OnClickCallback<ArrayList<Image>, Integer, View> clickCallback;

    public SelectableImageGridAdapter(Activity activity, Context context, ArrayList<Image> files) {
        super(activity, context, files);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageGridViewHolder  holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_grid_row_img, null);
            holder = new ImageGridViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_view_image_select);
            holder.secondaryImage = (ImageView) convertView.findViewById(R.id.img2);
            holder.overlayLayout = (RelativeLayout) convertView.findViewById(R.id.view_alpha);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }

        // Cell size comes from columnWidth on every bind; with the default of 0 the thumbnail and
        // overlay get zero size.
        holder.thumbnail.getLayoutParams().width = columnWidth;
        holder.thumbnail.getLayoutParams().height = columnWidth;

        holder.overlayLayout.getLayoutParams().width = columnWidth;
        holder.overlayLayout.getLayoutParams().height = columnWidth;
        try {
            // The overlay and the marker show together only for selected images, and both branches
            // run so recycled cells are reset.
            if (items.get(position).selected) {
                holder.overlayLayout.setVisibility(View.VISIBLE);
                holder.secondaryImage.setVisibility(View.VISIBLE);
            } else {
                holder.overlayLayout.setVisibility(View.GONE);
                holder.secondaryImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("InnerAlbumGenericAdapte", "getView: " + e);
        }
        try {
            // Loads the image path scaled to 150 by 150 and centre-cropped, showing the
            // placeholder in the meantime.
            Glide.with(context).load(items.get(position).path).placeholder(R.drawable.image_place_holder)
                    .override(150,150)
                    .centerCrop().crossFade().into(holder.thumbnail);
        } catch (Exception e) {
            Log.e("InnerAlbumGenericAdapte", "getView Size: " + e);
        }

        // Listeners are attached again on each bind so the captured position matches the recycled
        // cell.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Any exception from the callback is caught and printed, including the one raised
                // when setClickCallback has not run.
                try {
                    clickCallback.onClickCallBack(items, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    clickCallback.onClickSelect(items, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // for it.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Raw parameter type, so any OnClickCallback is assigned unchecked to the typed field.
     */
    public void setClickCallback(OnClickCallback callback) {
        this.clickCallback = callback;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ImageFilter();
        }
        return filter;
    }

    /**
     * Holds one inflated cell's child views, so each cell looks them up only once.
     */
    static class ImageGridViewHolder {
        public ImageView thumbnail;
        public ImageView secondaryImage;
        public RelativeLayout overlayLayout;

        private ImageGridViewHolder() {
        }
    }

    class ImageFilter extends Filter {
        private ImageFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Image> filterList = new ArrayList<Image>();
                for (int i = 0; i < originalItems.size(); i++) {
                    if (originalItems.get(i).name.toUpperCase().
                            contains(constraint.toString().toUpperCase())) {
                        // Matches are the Image objects of originalItems, so selecting a filtered
                        // entry selects it in originalItems too.
                        filterList.add(originalItems.get(i));
                    }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                filterResults.count = originalItems.size();
                filterResults.values = originalItems;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and replaces only items, so originalItems remains the base for
            // the next query.
            items = (ArrayList<Image>) results.values;
            notifyDataSetChanged();
        }
    }

}
