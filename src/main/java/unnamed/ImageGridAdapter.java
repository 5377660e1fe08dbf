/*
 * Grid of an album's images for InnerImageSelectActivity. getView inflates album_image_grid_row on
 * every call and loads the image at the item's path with Glide, at 200x200 px and center-cropped.
 * It sizes the cell square to imageSize, which setImageSize provides. getItem returns the
 * position, not the Image, so callers read images themselves.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cybelor.videoplayer.InnerImageSelectActivity;
import cybelor.videoplayer.R;
import cybelor.videoplayer.model.Image;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference; getCount and getView read it directly.
     */
    ArrayList<Image> images;
    Activity activity;

    /**
     * The inflater of the activity that built this adapter.
     */
    private LayoutInflater inflater = null;

    protected int imageSize;

    @SuppressLint("WrongConstant")
    public ImageGridAdapter(InnerImageSelectActivity activity, ArrayList<Image> images) {
        this.images = images;
        this.activity = activity;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setImageSize(int size) {
        imageSize = size;
    }

    public class ImageViewHolder {
        ImageView thumbnail;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        ImageViewHolder viewHolder = new ImageViewHolder();

        // A new row is inflated on each call and convertView is not reused, so no holder is kept
        // as the tag.
        rowView = inflater.inflate(R.layout.album_image_grid_row, null);


        viewHolder.thumbnail = (ImageView) rowView
                .findViewById(R.id.image_view_image_select);

        // Clears any earlier Glide request on this view before the thumbnail loads over a white
        // placeholder.
        Glide.clear(viewHolder.thumbnail);
        Glide.with(activity)
                .load(images.get(position).path)
                .placeholder(R.color.white)
                .override(200, 200).centerCrop()
                .crossFade()
                .into(viewHolder.thumbnail);

        // If imageSize is left at 0, the thumbnail is laid out at zero size.
        viewHolder.thumbnail.getLayoutParams().width = imageSize;
        viewHolder.thumbnail.getLayoutParams().height = imageSize;

        return rowView;
    }

}
