/*
 * Selection grid built on BaseImageAdapter, where each cell shows an Image thumbnail and a
 * full-cover background that appears when the item is selected. Rows from image_select_row are
 * recycled through a holder stored in the tag. Every call resizes both views to imageSize and
 * reloads the thumbnail for the current position.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import cybelor.videoplayer.R;
import cybelor.videoplayer.model.Image;

import java.util.ArrayList;

public class ImageSelectAdapter extends BaseImageAdapter<Image> {
    public ImageSelectAdapter(Activity activity, Context context, ArrayList<Image> images) {
        super(activity, context, images);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageViewHolder viewHolder;
        // A new row is inflated only when none is offered for reuse; its holder is kept as the tag
        // and fetched back on later calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_select_row, null);

            viewHolder = new ImageViewHolder();

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view_image_select);
            viewHolder.background = (RelativeLayout) convertView.findViewById(R.id.relativelayout_bg);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) convertView.getTag();
        }

        // The image and the background share one square side, so the background covers the image
        // exactly.
        viewHolder.imageView.getLayoutParams().width = imageSize;
        viewHolder.imageView.getLayoutParams().height = imageSize;

        viewHolder.background.getLayoutParams().width = imageSize;
        viewHolder.background.getLayoutParams().height = imageSize;

        //display full alpha-background if this item is selected
        try {
            if (items.get(position).selected) {
                viewHolder.background.setVisibility(View.VISIBLE);
            } else {
                viewHolder.background.setVisibility(View.GONE);
            }
        }catch(Exception ex){}


        try {
            // Clearing first cancels the request left on a recycled view, so an earlier item's
            // image cannot land on this cell. The new image is decoded at 200x200 px and
            // center-cropped.
            Glide.clear(viewHolder.imageView);
            Glide.with(context).load(items.get(position).path)
                    .placeholder(R.color.white)
                    .override(200,200).centerCrop()
                    .crossFade().into(viewHolder.imageView);
        } catch (Exception e) {
        }

        return convertView;
    }

    static class ImageViewHolder {
        public ImageView imageView;
        public RelativeLayout background;

        private ImageViewHolder() {}
    }

}
