/*
 * Offers the same sort choices for a list of Image items. showSortDialog checks the stored
 * options, and the select button passes the checked labels to applySort. applySort reorders the
 * caller's list, reports it through ImageListListener.onImagesLoaded and then saves the labels.
 * The constructor must seed missing stored values first, because the preselection reads call
 * equalsIgnoreCase on them. The comparators read each image's path field, and the date comparators
 * log every comparison.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cybelor.videoplayer.R;
import cybelor.videoplayer.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Image counterpart of AlbumSortDialog using the same layout and the same stored sort keys.
 */
public class ImageSortDialog {

    /**
     * Shared with AlbumSortDialog, so a choice made for images also preselects the album dialog.
     */
    public static String sortNameKey = "Nameofsorting";
    public static String sortTypeKey = "Typeofsorting";

    /**
     * Replaced in the constructor by the caller's list, which sorting then reorders in place.
     */
    ArrayList<Image> items = new ArrayList<Image>();
    Activity activity;
    ImageListListener callback;

    public ImageSortDialog(Activity activity, ArrayList<Image> items, ImageListListener callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        // Seeds both keys before showSortDialog reads them, which keeps those reads from returning
        // null.
        initDefaults();
    }

    /**
     * Set only on the title and the select button; the four options here keep the layout's own
     * font.
     */
    private Typeface typeface;

    public void showSortDialog() {


        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortingdialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);    // bold font

        final RadioGroup myRadioGroup = (RadioGroup) dialog.findViewById(R.id.myRadioGroup);
        RadioButton lastmodifyDate = (RadioButton) dialog.findViewById(R.id.lastmodified);
        RadioButton name = (RadioButton) dialog.findViewById(R.id.name);

        // The comparison ignores case, so a stored "name" still checks the Name option.
        if (GalleryPrefs.getString(activity, sortNameKey).equalsIgnoreCase("Name")) {
            name.setChecked(true);
        } else if (GalleryPrefs.getString(activity, sortNameKey).equalsIgnoreCase("Last modifyDate")) {
            lastmodifyDate.setChecked(true);
        }


        final RadioGroup mySortGroup = (RadioGroup) dialog.findViewById(R.id.mySortGroup);
        RadioButton Asending = (RadioButton) dialog.findViewById(R.id.ascending);
        RadioButton Desending = (RadioButton) dialog.findViewById(R.id.descending);


        if (GalleryPrefs.getString(activity, sortTypeKey).equalsIgnoreCase("Asending")) {
            Asending.setChecked(true);
        } else if (GalleryPrefs.getString(activity, sortTypeKey).equalsIgnoreCase("Desending")) {
            Desending.setChecked(true);
        }


        Button BtnSelectSort = (Button) dialog.findViewById(R.id.btnSelectSort);
        BtnSelectSort.setTypeface(typeface);
        BtnSelectSort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();


                int nameId = myRadioGroup.getCheckedRadioButtonId();
                RadioButton nameButton = (RadioButton) myRadioGroup.findViewById(nameId);
                // The label text becomes the key that applySort matches, so the layout labels must
                // equal its literals apart from case.
                String NameType = nameButton.getText().toString();


                int sortId = mySortGroup.getCheckedRadioButtonId();
                RadioButton sortButton = (RadioButton) mySortGroup.findViewById(sortId);
                String SortingType = sortButton.getText().toString();

                applySort(NameType, SortingType);


            }
        });

        dialog.show();


    }


    /**
     * Runs one of four sorts only for a non-empty list and a recognised pair, then calls
     * onImagesLoaded with the reordered list; the strings are saved whether or not a sort ran. For
     * example, "Last modifyDate" with "Asending" picks ModifiedAscComparator. An exception
     * anywhere in the block is caught and skips the saves.
     */
    public void applySort(String name, String type) {
        try {
            if (name.equalsIgnoreCase("Name")) {
                if (type.equalsIgnoreCase("Asending")) {
                    if (items.size() > 0 && items != null) {
                        // Collections.sort is stable, so images whose file names compare equal
                        // keep their prior order.
                        Collections.sort(items, new NameAscComparator());
                        callback.onImagesLoaded(items);
                    }
                } else if (type.equalsIgnoreCase("Desending")) {
                    if (items.size() > 0 && items != null) {
                        Collections.sort(items, new NameDescComparator());
                        callback.onImagesLoaded(items);
                    }
                }
            } else if (name.equalsIgnoreCase("Last modifyDate")) {
                if (type.equalsIgnoreCase("Asending")) {
                    if (items.size() > 0 && items != null) {
                        Collections.sort(items, new ModifiedAscComparator());
                        callback.onImagesLoaded(items);
                    }
                } else if (type.equalsIgnoreCase("Desending")) {
                    if (items.size() > 0 && items != null) {
                        Collections.sort(items, new ModifiedDescComparator());
                        callback.onImagesLoaded(items);
                    }
                }
            }

            // Written last, under the keys the album dialog also reads.
            GalleryPrefs.setString(activity, sortNameKey, name);
            GalleryPrefs.setString(activity, sortTypeKey, type);
        } catch (Exception e) {
        }

    }

    /**
     * Orders by the file name taken from the path field, descending and ignoring case, by
     * comparing the second name to the first.
     */
    class NameDescComparator implements Comparator {
        @Override
        public int compare(Object s1, Object s2) {
            return compareItems((Image) s1, (Image) s2);
        }

        public int compareItems(Image i1, Image i2) {
            File f1 = new File(i1.path);
            File f2 = new File(i2.path);
            return f2.getName().compareToIgnoreCase(f1.getName());
        }
    }

    /**
     * Natural case-insensitive order, so "apple.jpg" comes before "Beach.jpg".
     */
    class NameAscComparator implements Comparator {
        @Override
        public int compare(Object s1, Object s2) {
            return compareItems((Image) s1, (Image) s2);
        }

        public int compareItems(Image i1, Image i2) {
            File f1 = new File(i1.path);
            File f2 = new File(i2.path);
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
    }

    /**
     * Newest first: f1 holds the second image's time and f2 the first's.
     */
    class ModifiedDescComparator implements Comparator {
        @Override
        public int compare(Object s1, Object s2) {
            return compareItems((Image) s1, (Image) s2);
        }

        public int compareItems(Image i1, Image i2) {
            Date f1 = new Date(new File(i2.path).lastModified());
            Date f2 = new Date(new File(i1.path).lastModified());
            // Logs both times at error level under the tag SortingDialogue for every comparison
            // the sort makes.
            Log.e("SortingDialogue", "compare 1 L Desending: " + f1);
            Log.e("SortingDialogue", "compare 2 L Desending: " + f2);
            return f1.compareTo(f2);
        }
    }

    /**
     * Oldest first even though the variables are swapped: f1 is the second image's time, f2 the
     * first's, and f2.compareTo(f1) restores i1 against i2.
     */
    class ModifiedAscComparator implements Comparator {
        @Override
        public int compare(Object s1, Object s2) {
            return compareItems((Image) s1, (Image) s2);
        }

        public int compareItems(Image i1, Image i2) {
            // File.lastModified gives 0 for a missing path, so such images count as oldest.
            Date f1 = new Date(new File(i2.path).lastModified());
            Date f2 = new Date(new File(i1.path).lastModified());
            Log.e("SortingDialogue", "compare 1 L Asending: " + f1);
            Log.e("SortingDialogue", "compare 2 L Asending: " + f2);
            // With i1 at time 100 and i2 at 200, f2 (100) compared to f1 (200) is negative, so i1
            // sorts first.
            return f2.compareTo(f1);
        }
    }

    /**
     * Fills each key with its default only when it reads null, leaving any stored choice
     * untouched.
     */
    public void initDefaults() {
        if (GalleryPrefs.getString(activity, sortNameKey) == null) {
            GalleryPrefs.setString(activity, sortNameKey, "Name");
        }
        if (GalleryPrefs.getString(activity, sortTypeKey) == null) {
            GalleryPrefs.setString(activity, sortTypeKey, "Asending");
        }
    }

}
