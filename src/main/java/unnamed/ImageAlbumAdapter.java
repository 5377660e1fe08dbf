/*
 * Binds each MediaAlbum to a grid cell that shows its cover, name, image count and a selection
 * overlay, and passes touches to an OnClickCallback. Rows are recycled through a holder kept in
 * the view tag. Each bind reads the album at that position from items and attaches fresh listeners
 * that capture that position. A tap on the row, a tap on the more button and a long press on the
 * cover each call a different callback method, and the more button also passes the tapped view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cybelor.videoplayer.R;
import cybelor.videoplayer.callback.OnClickCallback;

import java.io.File;
import java.util.ArrayList;

public class ImageAlbumAdapter extends FontBaseAdapter<MediaAlbum> {
    /**
     * Null until setClickCallback runs; every listener checks it first and only logs when it is
     * missing.
     */
    private OnClickCallback<ArrayList<MediaAlbum>, Integer, View> clickCallback;

    public ImageAlbumAdapter(Activity activity, Context context, ArrayList<MediaAlbum> files) {
        super(activity, context, files);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageAlbumViewHolder holder;
        // Loaded from the app assets again on every bind, then applied to both text views below.
        typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/Cairo-SemiBold.ttf");
        if (convertView == null) {
            // Inflated without a parent. The holder built here is stored in the tag, so a recycled
            // row skips the findViewById lookups.
            convertView = inflater.inflate(R.layout.image_album_grid_row, null);
            holder = new ImageAlbumViewHolder();
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.image_view_album_image);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.text_view_album_name);
            holder.sizeText = (TextView) convertView
                    .findViewById(R.id.text_view_album_size);
            holder.alphaOverlay = (ImageView) convertView
                    .findViewById(R.id.view_alpha);
            holder.moreButton = (ImageView) convertView
                    .findViewById(R.id.btnMoreDetails);
            holder.fullLayout = (LinearLayout) convertView.findViewById(R.id.lin_full);
            convertView.setTag(holder);
        } else {
            holder = (ImageAlbumViewHolder) convertView.getTag();
        }
        // Each field is bound inside its own try, so a failure such as a null imagePaths list is
        // logged and the rest of the row still binds.
        try {
            // Recycled rows keep their old visibility, so both branches set it explicitly.
            if (items.get(position).selected) {
                holder.alphaOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.alphaOverlay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("ImageAlbumAdapter", "getView: " + e);
        }
        try {
            holder.nameText.setText(items.get(position).getName());
            holder.nameText.setTypeface(typeface);
        } catch (Exception e) {
            Log.e("ImageAlbumAdapter", "getView: " + e);
        }
        try {
            // Shows the size of imagePaths; twelve paths give "Images :12".
            holder.sizeText.setText("Images :" + items.get(position).imagePaths.size());
            holder.sizeText.setTypeface(typeface);
        } catch (Exception e) {
            Log.e("ImageAlbumAdapter", "getView: " + e);
        }
        try {
            // The "Take Photo" entry loads its cover as a bitmap with disk and memory caching both
            // off, so the cover is fetched again on every bind.
            if (items.get(position).getName().equals("Take Photo")) {
                Glide.with(context).load(items.get(position).getCoverPath()).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.image_place_holder).into(holder.thumbnail);
            } else {
                // Other covers load from their file path, resized to 200 by 200 and
                // centre-cropped, with white shown until the image arrives.
                Glide.with(context).load(Uri.fromFile(new File(items.get(position).getCoverPath())))
                        .placeholder(R.color.white).override(200, 200).centerCrop().crossFade().into(holder.thumbnail);
            }
        } catch (Exception e) {
            Log.e("ImageAlbumAdapter", "getView: " + e);
        }
        // Listeners are replaced on each bind because a recycled row must report its new position.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClickMore(items, position, v);
                } else {
                    Log.e("ImageAlbumAdapter", "onClick: ");
                }
            }
        });
        holder.fullLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClickCallBack(items, position);
                } else {
                    Log.e("ImageAlbumAdapter", "onClick: ");
                }
            }
        });
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (clickCallback != null) {
                    clickCallback.onClickSelect(items, position);
                } else {
                    Log.e("ImageAlbumAdapter", "onLongClick: ");
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return convertView;
    }

    /**
     * Raw parameter type, so any OnClickCallback is accepted and assigned unchecked to the typed
     * field.
     */
    public void setClickCallback(OnClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * Holds one inflated row's child views, so each row looks them up only once.
     */
    static class ImageAlbumViewHolder {
        ImageView thumbnail;
        ImageView alphaOverlay;
        ImageView moreButton;
        TextView nameText;
        TextView sizeText;
        LinearLayout fullLayout;

        private ImageAlbumViewHolder() {
        }
    }

}
