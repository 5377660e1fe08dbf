/*
 * Shows hidden photos and folders in a grid, where each Image is either a single photo or a folder
 * (isFolder) with its own list of images. Rows come from hide_photo_grid_row1 and are reused
 * through a view holder stored as the row's tag. Each getView call sizes the photo and its overlay
 * to imageSize, and it shows the overlay and tick when the item is selected. The album strip with
 * name and count appears only for folders. Taps, long presses and the more button all go to the
 * OnClickHideCallback given to setCallback, which must be set before the grid is touched.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cybelor.videoplayer.R;
import cybelor.videoplayer.callback.OnClickHideCallback;
import cybelor.videoplayer.model.Image;

import java.util.ArrayList;

public class HiddenPhotoListAdapter extends BaseAdapter {

    /**
     * Public, and read by the listeners at gesture time, so a change to this list changes what the
     * callback receives.
     */
    public ArrayList<Image> images;
    protected Context context;
    protected Activity activity;

    protected LayoutInflater inflater;

    protected int imageSize;
    /**
     * One listener for every gesture in the grid; the listeners reach it only through getCallback.
     */
    private OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View> callback;


    public HiddenPhotoListAdapter(Activity activity, Context context, ArrayList<Image> images) {
        this.images = images;

        this.context = context;
        this.activity = activity;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setImageSize(int size) {
        imageSize = size;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HiddenPhotoViewHolder hiddenViewHolder;

        // No row to recycle: inflate one, look up every child once and store the holder as the
        // tag, so later calls skip findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.hide_photo_grid_row1, null);

            hiddenViewHolder = new HiddenPhotoViewHolder();

            hiddenViewHolder.photo = (ImageView) convertView.findViewById(R.id.hide_photo_row_image);
            hiddenViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.img22);
            hiddenViewHolder.alphaView = (RelativeLayout) convertView.findViewById(R.id.view_alpha);
            hiddenViewHolder.albumLayout = (RelativeLayout) convertView.findViewById(R.id.albumViewLayout);
            hiddenViewHolder.albumName = (TextView) convertView.findViewById(R.id.text_view_album_name);
            hiddenViewHolder.albumSize = (TextView) convertView.findViewById(R.id.text_view_album_size);
            hiddenViewHolder.moreButton = (ImageView) convertView.findViewById(R.id.btnMoreDetails);


            convertView.setTag(hiddenViewHolder);
        } else {

            hiddenViewHolder = (HiddenPhotoViewHolder) convertView.getTag();

        }

        // The photo and the overlay get the same square side, so the overlay covers the photo
        // exactly. With imageSize still 0, both are zero-sized.
        hiddenViewHolder.photo.getLayoutParams().width = imageSize;
        hiddenViewHolder.photo.getLayoutParams().height = imageSize;

        hiddenViewHolder.alphaView.getLayoutParams().width = imageSize;
        hiddenViewHolder.alphaView.getLayoutParams().height = imageSize;

        // Both branches set visibility because a recycled row still shows whatever state the
        // previous item left.
        if (images.get(position).selected) {
            hiddenViewHolder.alphaView.setVisibility(View.VISIBLE);
            hiddenViewHolder.selectIcon.setVisibility(View.VISIBLE);

        } else {
            hiddenViewHolder.alphaView.setVisibility(View.GONE);
            hiddenViewHolder.selectIcon.setVisibility(View.GONE);

        }

        // Loads the photo from its path with white shown until it arrives. No override size is
        // given, so Glide sizes the image to the view.
        Glide.with(context).load(images.get(position).path)
                .placeholder(R.color.white)
                .into(hiddenViewHolder.photo);

        // Listeners are replaced on every call, so a recycled row reports its current position and
        // not the one it first showed.
        hiddenViewHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from the lookup or the callback, including a callback never
                    // set, is printed and the tap is dropped.
                    Log.e("HidePhotoAdapter", "onClick: ");
                    // For an album the callback gets that album's own images from its first; for a
                    // photo it gets the whole list and the position in this adapter's list.
                    if (HiddenPhotoListAdapter.this.images.get(position).isFolder) {


                        getCallback(HiddenPhotoListAdapter.this).onClickCallBack(HiddenPhotoListAdapter.this.images.get(position).getImages(), 0, true, v);
                    } else {
                        getCallback(HiddenPhotoListAdapter.this).onClickCallBack(HiddenPhotoListAdapter.this.images, position, false, v);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        // For a folder with 7 images, the strip shows the folder name and "(7)"; photo rows hide
        // the strip.
        if (images.get(position).isFolder) {
            hiddenViewHolder.albumLayout.setVisibility(View.VISIBLE);
            hiddenViewHolder.albumSize.setText("(" +  images.get(position).getImages().size() + ")");
            hiddenViewHolder.albumName.setText(images.get(position).folderName);
        } else {
            hiddenViewHolder.albumLayout.setVisibility(View.GONE);
        }
        // A long press always gets the full list and the position, and the flag tells the callback
        // whether that entry is a folder. Returning true consumes the event, so no tap follows it.
        hiddenViewHolder.photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    Log.e("HidePhotoAdapter", "onLongClick: ");
                    if (HiddenPhotoListAdapter.this.images.get(position).isFolder) {
                        getCallback(HiddenPhotoListAdapter.this).onClickSelectHide(HiddenPhotoListAdapter.this.images, position, true, v);
                    } else {
                        getCallback(HiddenPhotoListAdapter.this).onClickSelectHide(HiddenPhotoListAdapter.this.images, position, false, v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });
        // Passes the full list, the position and the view, with false as the last argument. This
        // call is not wrapped in a try block.
        hiddenViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(HiddenPhotoListAdapter.this).onClickMore(HiddenPhotoListAdapter.this.images, position, v, false);
            }
        });
        return convertView;
    }

    static class HiddenPhotoViewHolder {
        public ImageView photo;
        public ImageView selectIcon;
        ImageView moreButton;

        public RelativeLayout albumLayout;
        public RelativeLayout alphaView;
        public TextView albumName;
        public TextView albumSize;

        private HiddenPhotoViewHolder() {}
    }

    /**
     * Accepts the raw callback type; the field stores it typed as list, position, flag and view.
     */
    public void setCallback(OnClickHideCallback callback) {
        this.callback = callback;
    }

    /**
     * Static accessor the anonymous listeners use to reach the callback of the adapter they belong
     * to.
     */
    public static OnClickHideCallback getCallback(HiddenPhotoListAdapter adapter) {
        return adapter.callback;
    }


}
