/*
 * Pages through a list of images, one page per Image, where each page is a TouchImageView inflated
 * from pager_item. instantiateItem adds the page to the container and returns the page view itself
 * as the key. isViewFromObject is therefore an identity check, and destroyItem removes that same
 * view. Files with a gif extension go through Glide's animated GIF path with no caching; all other
 * files load as center-cropped still images.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cybelor.videoplayer.R;
import cybelor.videoplayer.model.Image;
import cybelor.videoplayer.view.TouchImageView;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    @SuppressLint("WrongConstant")
    LayoutInflater inflater;
    Context context;
    ArrayList<Image> images;

    @SuppressLint("WrongConstant")
    public ImagePagerAdapter(Context context,ArrayList<Image> images) {
        this.context = context;
        this.images =  images;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires pager_item's root view to be a LinearLayout, and destroyItem makes the
        // same cast.
        return view == ((LinearLayout) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false, so inflate returns the page itself, which is then added to the
        // container by hand.
        View itemView = inflater.inflate(R.layout.pager_item, container,
                false);
        TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.imageView);
        container.addView(itemView);
        final File file = new File(images.get(position).path);
        // getExtension gives the text after the last dot, or an empty string when there is none,
        // so a file named "clip" takes the still-image path.
        String extension = FilenameUtils.getExtension(file.getName());
        // Only all-lowercase or all-uppercase gif matches, so "photo.Gif" loads as a still image.
        if(extension.equals("gif") || extension.equals("GIF")){
            // The GIF skips both the disk and memory caches, so it is decoded from the file each
            // time its page is created.
            Glide.with(context).load(images.get(position).path)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.image_place_holder)
                    .into(imageView);
        }else{
            Glide.with(context)
                    .load(images.get(position).path)
                    .placeholder(R.drawable.image_place_holder)
                    .centerCrop()
                    .into(imageView);
        }
            return itemView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);}
}
