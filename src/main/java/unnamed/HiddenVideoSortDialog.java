/*
 * Shows a sort dialog over a list of Image entries and delivers the reordered list to a
 * VideoListCallback through onImagesFiltered(). Construction fills in missing stored choices.
 * show() checks the radio buttons that match the stored strings. The confirm button reads the
 * checked labels and calls applySort(), which sorts the shared list in place with one of four
 * comparators and saves the labels for the next time the dialog opens.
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

public class HiddenVideoSortDialog {
	ArrayList<Image> images = new ArrayList<>();
	Activity activity;
	private Typeface typeface;
	VideoListCallback listener;
	/**
	 * These are the same key strings HiddenImageSortDialog uses, so a choice made in either dialog
	 * shows up in the other.
	 */
	public static  String sortNameKey = "Nameofsorting";
	public static  String sortTypeKey = "Typeofsorting";

	public HiddenVideoSortDialog(Activity activity, ArrayList<Image> images,VideoListCallback listener) {
		this.activity = activity;
		// The caller's list itself is sorted, not a copy.
		this.images = images;
		this.listener=listener;
		// Runs before any show() call so the equalsIgnoreCase checks there never see a null stored
		// value.
		this.initDefaults();
	}



	public void show() {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sortingdialog);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Created per show() and used for the title and confirm button.
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");

		TextView title = (TextView) dialog.findViewById(R.id.txtTitle);
		title.setTypeface(typeface);


		final RadioGroup nameGroup = (RadioGroup) dialog.findViewById(R.id.myRadioGroup);
		RadioButton lastModifiedDate = (RadioButton) dialog.findViewById(R.id.lastmodified);
		RadioButton name = (RadioButton) dialog.findViewById(R.id.name);
		
		// If the stored text fits neither case, no button here is checked from code.
		if (GalleryPrefs.getString(activity, sortNameKey).equalsIgnoreCase("Name")) {
			name.setChecked(true);
			
		}else if(GalleryPrefs.getString(activity, sortNameKey).equalsIgnoreCase("Last modifyDate")) {
			lastModifiedDate.setChecked(true);

		}

		
		final RadioGroup sortGroup = (RadioGroup) dialog.findViewById(R.id.mySortGroup);
		RadioButton ascending = (RadioButton) dialog.findViewById(R.id.ascending);
		RadioButton descending = (RadioButton) dialog.findViewById(R.id.descending);
		
		
		if (GalleryPrefs.getString(activity, sortTypeKey).equalsIgnoreCase("Asending")) {
			ascending.setChecked(true);
		}else if(GalleryPrefs.getString(activity, sortTypeKey).equalsIgnoreCase("Desending")) {
			descending.setChecked(true);
		}

		
		Button btnSelectSort = (Button) dialog.findViewById(R.id.btnSelectSort);
		btnSelectSort.setTypeface(typeface);
		btnSelectSort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				int nameId = nameGroup.getCheckedRadioButtonId();
				RadioButton nameButton = (RadioButton) nameGroup.findViewById(nameId);
				int sortId = sortGroup.getCheckedRadioButtonId();
				RadioButton sortButton = (RadioButton) sortGroup.findViewById(sortId);
				// applySort() receives the visible button text, so it must read "Name"/"Last
				// modifyDate" and "Asending"/"Desending", case aside.
				applySort(nameButton.getText().toString(), sortButton.getText().toString());
			}
		});

		dialog.show();
	}

	/**
	 * Four label pairs select four comparators, e.g. ("Last modifyDate", "Asending") orders oldest
	 * file first. An empty list or any other pair leaves the list untouched and skips the
	 * callback. Exceptions are swallowed, which also means the preference writes below are
	 * skipped.
	 */
	public void applySort(String name, String sort) {
		try {
			
			if (name.equalsIgnoreCase("Name") && sort.equalsIgnoreCase("Asending")) {
				if (images.size() > 0 && images != null) {
					Collections.sort(images,new NameAscComparator());
					listener.onImagesFiltered(images);
					
				}

			}else if (name.equalsIgnoreCase("Name") && sort.equalsIgnoreCase("Desending")) {
				if (images.size() > 0 && images != null) {
					Collections.sort(images,new NameDescComparator());
					listener.onImagesFiltered(images);
					
				}

			}else if (name.equalsIgnoreCase("Last modifyDate") && sort.equalsIgnoreCase("Asending")) {
				if (images.size() > 0 && images != null) {

					Collections.sort(images,new LastModifiedAscComparator());
					listener.onImagesFiltered(images);
				}

			}else if (name.equalsIgnoreCase("Last modifyDate") && sort.equalsIgnoreCase("Desending")) {
				if (images.size() > 0 && images != null) {

					Collections.sort(images,new LastModifiedDescComparator());
					listener.onImagesFiltered(images);
				}
			}

			

			// Stored after the sort whatever the outcome of the branches, so unmatched labels are
			// saved too.
			GalleryPrefs.setString(activity, sortNameKey, name);
			GalleryPrefs.setString(activity, sortTypeKey, sort);

		} catch (Exception e) {

		}
	}
	/**
	 * Only fills keys that are still null, with "Name" and "Asending".
	 */
	public void initDefaults(){
		if (GalleryPrefs.getString(activity, sortNameKey)==null) {
			GalleryPrefs.setString(activity, sortNameKey, "Name");

		}
		if (GalleryPrefs.getString(activity, sortTypeKey)==null) {
			GalleryPrefs.setString(activity, sortTypeKey, "Asending");

		}
	}
	/**
	 * Compares File.getName() of each path, case-insensitively, with name2 first so the order runs
	 * Z to A.
	 */
	class NameDescComparator implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {

			return compareNameDesc((Image)arg0,(Image)arg1);
		}
		public int compareNameDesc(Image i1, Image i2){



			String name1 = new File(i1.path).getName();
			String name2 = new File(i2.path).getName();

			return name2.compareToIgnoreCase(name1);
		}
	}

	/**
	 * Compares file names without their directories, ignoring case, so "B.mp4" lands after
	 * "a.mp4".
	 */
	class NameAscComparator implements Comparator{
		public int compare(Object a1, Object a2){
			return compareNameAsc((Image)a1,(Image)a2);
		}
		public int compareNameAsc(Image i1, Image i2){



			String name1 = new File(i1.path).getName();
			String name2 = new File(i2.path).getName();

			return name1.compareToIgnoreCase(name2);

		}
	}

	class LastModifiedDescComparator implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {

			return compareLastModifiedDesc((Image)arg0,(Image)arg1);
		}
		/**
		 * Newest first. A file that cannot be read reports 0 from File.lastModified() and ends up
		 * last. Both dates are logged on each call.
		 */
		public int compareLastModifiedDesc( Image i1,Image i2) {
			Log.e("SortingDialogue", "compare 1 L Desending: "+new Date(new File(i2.path).lastModified()));
			Log.e("SortingDialogue", "compare 2 L Desending: "+new Date(new File(i1.path).lastModified()));
			return new Date(new File(i2.path).lastModified()).compareTo(new Date(new File(i1.path).lastModified()));
		}
	}

	class LastModifiedAscComparator implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {

			return compareLastModifiedAsc((Image)arg0,(Image)arg1);
		}
		/**
		 * Oldest first, comparing the same millisecond timestamps without logging.
		 */
		public int compareLastModifiedAsc( Image i1,Image i2) {
			return new Date(new File(i1.path).lastModified()).compareTo(new Date(new File(i2.path).lastModified()));
		}
	}

}
