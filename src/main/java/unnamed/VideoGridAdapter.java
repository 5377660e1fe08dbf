/*
 * Grid of an album's videos for InnerVideoSelectActivity. getView inflates album_video_grid_row on
 * every call and loads the item's path with Glide, at 200x200 px and center-cropped. It sizes the
 * cell to imageSize and dims the cell when the item is selected. getItem returns the position
 * rather than the Image.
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

import cybelor.videoplayer.InnerVideoSelectActivity;
import cybelor.videoplayer.R;
import cybelor.videoplayer.model.Image;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {

    ArrayList<Image> images;
    Activity activity;

    /**
     * Static, so it is shared by all instances and replaced by each constructor.
     */
    private static LayoutInflater inflater = null;

    protected int imageSize;

    @SuppressLint("WrongConstant")
    public VideoGridAdapter(InnerVideoSelectActivity activity, ArrayList<Image> images) {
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

    public class VideoViewHolder {
        ImageView thumbnail;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        VideoViewHolder viewHolder = new VideoViewHolder();

        // A new row is inflated on each call; convertView is ignored and no holder is saved.
        rowView = inflater.inflate(R.layout.album_video_grid_row, null);


        viewHolder.thumbnail = (ImageView) rowView
                .findViewById(R.id.image_view_image_select);

        // Clears any request still tied to the view before the thumbnail loads over white.
        Glide.clear(viewHolder.thumbnail);
        Glide.with(activity)
                .load(images.get(position).path)
                .placeholder(R.color.white)
                .override(200, 200).centerCrop()
                .crossFade()
                .into(viewHolder.thumbnail);

        // The square side comes from setImageSize and is 0 until that call.
        viewHolder.thumbnail.getLayoutParams().width = imageSize;
        viewHolder.thumbnail.getLayoutParams().height = imageSize;
        // Selected items are drawn at half opacity and all others fully opaque, so alpha is set on
        // every call.
        viewHolder.thumbnail.setAlpha(images.get(position).selected ? 0.5f : 1f);

        return rowView;
    }

}
