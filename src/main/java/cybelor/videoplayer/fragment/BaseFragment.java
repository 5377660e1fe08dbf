/*
 * Gives fragments shared helpers: a Cairo typeface and PreferencesManager set in onCreateView,
 * wallpaper and share intents, and a MediaStore query by bucket. loadVideos and loadImages list
 * one storage directory each. Each subdirectory becomes a folder entry holding its files as
 * children. Loose files are kept only with a matching extension. Empty subdirectories are deleted
 * along the way.
 */
package cybelor.videoplayer.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cybelor.videoplayer.model.Image;

import java.io.File;
import java.util.ArrayList;

import unnamed.PreferencesManager;
import unnamed.StoragePaths;

public class BaseFragment extends Fragment {
    private Typeface typeface;
    /**
     * The request code passed with the wallpaper chooser in setAsWallpaper.
     */
    private int requestCode = 111;

    PreferencesManager prefs;
    /**
     * Only sets up prefs and typeface and leaves the view to the superclass.
     * applyTypefaceToTextViews depends on this having run, since the typeface is set only here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = new PreferencesManager(getActivity());
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Cairo-SemiBold.ttf");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Walks the tree depth first. Nested groups are recursed into, and each TextView leaf gets the
     * typeface; Buttons are included because they extend TextView.
     */
    public void applyTypefaceToTextViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyTypefaceToTextViews((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    public void setAsWallpaper(String path) {
        try {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("jpg", "image/*");
            startActivityForResult(Intent.createChooser(intent, getString(cybelor.videoplayer.R.string.set_as)), this.requestCode);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Resolves the path against the working directory first, so "/a/b/c.jpg" gives "/a/b" and a
     * relative path also gets an absolute parent. "/" has no parent, and null is returned.
     */
    public String getParentPath(String path) {
        return new File(path).getAbsoluteFile().getParent();
    }


    /**
     * Returns the file paths of every external image whose BUCKET_ID equals bucketID, in the
     * provider's default order. The bucket name is read only for logging.
     */
    public ArrayList<String> getImagePathsInBucket(String bucketID) {
        ArrayList<String> entities = new ArrayList<>(); // Result to return
        ContentResolver cr = getActivity().getContentResolver();
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                new String[]{bucketID},
                null);
        // An empty result skips the loop and returns an empty list.
        if (cur.moveToFirst()) {
            int dataColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketNameColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            String data;
            do {
                data = cur.getString(dataColumn);
                String name =  cur.getString(bucketNameColumn);
                Log.e("data",data+"=="+name);
                entities.add(data);
            } while (cur.moveToNext());
        }
        cur.close();
        return entities;
    }

    /**
     * Turns each Image path into a file URI and shares them together through a chooser. Failures
     * are only printed.
     */
    public void shareImages(ArrayList<Image> selectedImages) {
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            File file = new File(selectedImages.get(i).path);
            Uri imageUri = Uri.fromFile(file);
            imageUris.add(imageUri);
        }
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            // The action set in the constructor is replaced here, so the intent is sent as
            // SEND_MULTIPLE with the whole URI list.
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM",imageUris);
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Lists StoragePaths.videoDirThumb one level deep. Each subdirectory with contents becomes a
     * folder entry, and loose video files become plain entries. Order follows listFiles, which
     * does not promise an order. A missing or unreadable directory gives an empty list.
     */
    public ArrayList<Image> loadVideos(FragmentActivity fragmentActivity) {
        // Replaces prefs with one built from the given activity, so this method does not depend on
        // onCreateView having run.
        prefs = new PreferencesManager(fragmentActivity);
        ArrayList<Image> arrayList = new ArrayList<>();
        File[] fileList = new File(StoragePaths.videoDirThumb).listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file != null) {
                    String name;
                    if (file.isDirectory()) {
                        Image entity = new Image();
                        String path = file.getParent();
                        // The name after the last slash: "/x/thumbs/Trip" gives "Trip".
                        String folderName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);

                        ArrayList<Image> entities = new ArrayList<>();
                        // Every entry inside the subdirectory becomes a child, with no extension
                        // filter.
                        for (File inFile : file.listFiles()) {
                            String inPath = inFile.getParent();
                            name = inFile.getPath().substring(inFile.getPath().lastIndexOf("/") + 1);

                            Image entityIn = new Image();
                            entityIn.isFolder = false;
                            entityIn.parentPath = inPath;
                            entityIn.size = 0;
                            entityIn.name = name;
                            entityIn.folderName = folderName;
                            entityIn.folderPath = inPath;
                            entityIn.path = inFile.getPath();
                            entityIn.albumPath = "";
                            entityIn.selected = false;
                            entities.add(entityIn);
                        }
                        // A subdirectory with entries becomes a folder entry. One with none is
                        // deleted instead and left out of the result.
                        if (entities.size() > 0) {
                            entity.setChildren(entities);
                            entity.parentPath = path;
                            entity.isFolder = true;
                            entity.size = 0;
                            entity.name = folderName;
                            entity.folderName = folderName;
                            entity.folderPath = file.getPath();
                            // The folder entry takes its path from the first child listed.
                            entity.path = entities.get(0).path;
                            entity.albumPath = file.getPath();
                            entity.selected = false;
                            arrayList.add(entity);
                        } else {
                            file.delete();
                            Log.e("BaseFragment", "Delete Empty Directory: " + path);
                        }
                    } else {
                        name = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
                        File parentDir = new File(file.getParent());
                        String folderName = parentDir.getPath().substring(parentDir.getPath().lastIndexOf("/") + 1);
                        // Only all-lowercase or all-uppercase .mp4, .3gp and .mkv endings match;
                        // "clip.Mp4" is skipped.
                        if (name.endsWith(".mp4") || name.endsWith(".MP4") || name.endsWith(".3gp") || name.endsWith(".3GP") || name.endsWith(".mkv") || name.endsWith(".MKV")) {
                            Image entity = new Image();
                            entity.size = 0;
                            entity.name = name;
                            entity.path = file.getPath();
                            entity.folderName = folderName;
                            entity.folderPath = parentDir.getPath();
                            entity.albumPath = "";
                            entity.parentPath = "";
                            entity.isFolder = false;
                            entity.selected = false;
                            arrayList.add(entity);
                        }
                    }
                }
            }
            return arrayList;
        }
        return arrayList;
    }

    /**
     * Follows the same steps as loadVideos, over StoragePaths.imageDirTemp with image extensions.
     * The same folder, child and empty-directory rules apply.
     */
    public ArrayList<Image> loadImages(FragmentActivity fragmentActivity) {
        prefs = new PreferencesManager(fragmentActivity);
        ArrayList<Image> arrayList = new ArrayList<>();
        File[] fileList = new File(StoragePaths.imageDirTemp).listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file != null) {
                    String name;
                    if (file.isDirectory()) {
                        Image entity = new Image();
                        String path = file.getParent();
                        String folderName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);

                        ArrayList<Image> entities = new ArrayList<>();
                        for (File inFile : file.listFiles()) {
                            String inPath = inFile.getParent();
                            name = inFile.getPath().substring(inFile.getPath().lastIndexOf("/") + 1);

                            Image entityIn = new Image();
                            entityIn.isFolder = false;
                            entityIn.parentPath = inPath;
                            entityIn.size = 0;
                            entityIn.name = name;
                            entityIn.folderName = folderName;
                            entityIn.folderPath = inPath;
                            entityIn.path = inFile.getPath();
                            entityIn.albumPath = "";
                            entityIn.selected = false;
                            entities.add(entityIn);
                        }
                        if (entities.size() > 0) {
                            entity.setChildren(entities);
                            entity.parentPath = path;
                            entity.isFolder = true;
                            entity.size = 0;
                            entity.name = folderName;
                            entity.folderName = folderName;
                            entity.folderPath = file.getPath();
                            entity.path = entities.get(0).path;
                            entity.albumPath = file.getPath();
                            entity.selected = false;
                            arrayList.add(entity);
                        } else {
                            file.delete();
                            Log.e("BaseFragment", "Delete Empty Directory: " + path);
                        }
                    } else {
                        name = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
                        File parentDir = new File(file.getParent());
                        String folderName = parentDir.getPath().substring(parentDir.getPath().lastIndexOf("/") + 1);
                        // Accepts .jpg, .jpeg, .png and .gif, only in all-lowercase or
                        // all-uppercase form.
                        if (name.endsWith(".jpg") || name.endsWith(".JPG") || name.endsWith(".jpeg") || name.endsWith(".JPEG") || name.endsWith(".png") || name.endsWith(".PNG") || name.endsWith(".gif") || name.endsWith(".GIF")) {
                            Image entity = new Image();
                            entity.size = 0;
                            entity.name = name;
                            entity.path = file.getPath();
                            entity.folderName = folderName;
                            entity.folderPath = parentDir.getPath();
                            entity.albumPath = "";
                            entity.parentPath = "";
                            entity.isFolder = false;
                            entity.selected = false;
                            arrayList.add(entity);
                        }
                    }
                }
            }
            return arrayList;
        }
        return arrayList;
    }
}
