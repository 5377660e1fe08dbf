/*
 * Shows a list of images full screen in a swipeable ViewPager and lets the user delete, share, set
 * as wallpaper or inspect the image on screen, change the page transition, or run a timed slide
 * show. onCreate takes the list from a static field of the screen named in an intent extra. It
 * keeps that same list object, so removals here also change it there. A page-change listener keeps
 * imagePath and the counter text on the visible page, and delete, share, wallpaper and details all
 * act on imagePath. The slide show uses a java.util.Timer whose ticks post SlideShowTask to a
 * main-thread Handler, while the playing and stopped flags, set by taps on the pager, decide when
 * it ends and when the controls return.
 */
package cybelor.videoplayer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import cybelor.videoplayer.fragment.HidePhotoFragment;
import cybelor.videoplayer.model.Image;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccordionTransformer;
import unnamed.BackgroundToForegroundTransformer;
import unnamed.CubeInTransformer;
import unnamed.CubeOutTransformer;
import unnamed.DefaultTransformer;
import unnamed.DepthPageTransformer;
import unnamed.DrawerTransformer;
import unnamed.ZoomInTransformer;
import unnamed.FileUtils;
import unnamed.FlipHorizontalTransformer;
import unnamed.FlipVerticalTransformer;
import unnamed.ForegroundToBackgroundTransformer;
import unnamed.ImagePagerAdapter;
import android.support.v7.app.AlertDialog;
import unnamed.RotateDownTransformer;
import unnamed.TabletTransformer;
import unnamed.RotateUpTransformer;
import unnamed.ScaleInOutTransformer;
import unnamed.StackTransformer;
import unnamed.ZoomOutTransformer;
import unnamed.ZoomOutSlideTransformer;

/**
 * One listener serves every button. onClick dispatches on the view id, so a new button needs both
 * a setOnClickListener(this) in initViews and a case in onClick.
 */
public class ImageEditor extends BaseActivity implements View.OnClickListener
{
    ImageSwitcher imageSwitcher;
    private String imagePath;
    private VideoView videoView;
    private ImageView btnDeleteView,btnBackView,btnEffectView,btnSlideShowView,btnEditView,btnDetailsView;
    private LinearLayout btnShareView,btnWallpaperView,controlsLayout;
    private int extraRequestCode = 222;
    /**
     * Request code passed with the chooser started by setAsWallpaper.
     */
    private int setWallpaperRequestCode = 111;
    /**
     * Assigned by reference in onCreate, not copied, so it is the very list held by the opening
     * screen. Removing an item in deleteImage changes that screen's list as well.
     */
    public static ArrayList<Image> images;
    private ImagePagerAdapter imageAdapter;
    private ViewPager viewPager;
    private String activityName = "null";
    private String arrayType = "null";
    /**
     * Holds the intent's zero-based index at first and becomes index plus one once the counter is
     * set in onCreate. After that, onPageSelected stores the zero-based index of each page chosen.
     */
    private int currentPosition = 1;
    private int totalImages = 0;
    private TextView imageCountText;
    private Toolbar toolbar;
    Timer timer;

    Handler handler;
    /**
     * Next pager index the slide show will move to. It is set in startSlideShow and advanced by
     * each SlideShowTask tick.
     */
    int index = 0;
    /**
     * Only meaningful while playing. The first tap during a show sets it, and a tap while it is
     * set ends the show.
     */
    boolean stopped = false;
    private Typeface typeface;
    private AlertDialog effectDialog = null;
    /**
     * True from startSlideShow until the show is ended by a tap, by stopSlideShow, or by reaching
     * the last image.
     */
    boolean playing = false;
    RadioGroup radioGroup;
    /**
     * Period of the slide show timer in milliseconds. The slide show dialog sets it to 1000
     * through 5000, and it keeps the last choice between shows.
     */
    public int slideDelayMs = 1000;

    private InterstitialAd interstitialAd;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.image_editor);



        // The ad is requested only while the opener's flag is set. Dismissing the ad clears the
        // flag, so later openings skip the ad until something sets it again.
        if(InnerImageSelectActivity.openingEditor ){

            // Instantiate an interstitial ad object.
            interstitialAd = new InterstitialAd(this,getResources().getString(R.string.fb_interstitial2));

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    Log.e("TAG", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    Log.e("TAG", "Interstitial ad dismissed.");
                    InnerImageSelectActivity.openingEditor=false;
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                    // The ad appears as soon as loading completes, from inside the load callback.
                    // If loading fails, onError only logs and nothing is shown.
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                    Log.d("TAG", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    Log.d("TAG", "Interstitial ad impression logged!");
                }
            });
            // Loading runs asynchronously. onCreate carries on building the screen, and the ad is
            // shown later in onAdLoaded.
            interstitialAd.loadAd();
        }

        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        btnBackView = (ImageView) toolbar.findViewById(R.id.btnBack);
        btnBackView.setOnClickListener(this);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        if (intent == null)
        {
            finish();
        }

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");

        // initialize the views
        initViews();

        // setup the adapter
        imagePath = intent.getStringExtra("imagePath");
        // The opener must pass these extras under these exact keys. A missing int extra reads as
        // 0.
        totalImages = intent.getIntExtra("totalimage",0);
        currentPosition = intent.getIntExtra("currenrtPosition", 0);
        arrayType = intent.getStringExtra("arrayType");
        activityName = intent.getStringExtra("activityname");
        HashMap pathsByName = new HashMap<>();

        // The activityname extra selects which shared list to show. Any other name leaves images
        // holding whatever list it held before.
        if(activityName.equals("InnerImageSelectActivity"))
        {
            images=InnerImageSelectActivity.selectedImages;
        }
        else if(activityName.equals("InnerVideoSelectActivity"))
        {
            images=InnerVideoSelectActivity.playlistImages;
        }
        else if(activityName.equals("HidePhotoFragment"))
        {
            images=HidePhotoFragment.currentImages;
        }

        for (int i = 0; i < images.size(); i++) {
            pathsByName.put(images.get(i).name, images.get(i).path);
        }
        imageAdapter = new ImagePagerAdapter(getApplicationContext(), images);
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(imageAdapter);
        // Selects the page for the passed index, then turns the index into a one-based number for
        // the counter. For example, an index of 2 with 5 images displays "3/5".
        viewPager.setCurrentItem(currentPosition);
        currentPosition = currentPosition+1;
        imageCountText.setText(currentPosition+"/"+totalImages);
        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);

        // Keeping imagePath in step here matters because delete, share, wallpaper and details read
        // imagePath rather than asking the pager. Without this they would act on the first image
        // opened.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                Log.e("ImageEditor", "onPageScrolled: "+i );
            }

            @Override
            public void onPageSelected(int i) {
                Log.e("ImageEditor", "onPageSelected: "+i );
                currentPosition = i;
                imagePath = images.get(currentPosition).path;
                imageCountText.setText((i+1)+"/"+totalImages);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

                    Log.e("ImageEditor", "onPageScrollStateChanged: "+i );
            }
        });

        // Returning false lets the ViewPager still receive the touch, so swiping keeps working
        // during a slide show.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // during a slide show the second tap stops it and shows the controls again
                if(event.getAction()== MotionEvent.ACTION_DOWN)
                {
                    // This handler only affects a running show, since taps while not playing
                    // change nothing. It cancels the timer itself instead of calling
                    // stopSlideShow, then sets the field to null so a later stopSlideShow call
                    // finds nothing to cancel.
                    if(playing)
                    {
                        if(stopped)
                        {
                            stopped = false;
                            playing = false;
                            showControls();
                            if(timer!=null)
                            {
                                timer.cancel();
                                timer.purge();
                                timer = null;
                            }
                        }
                        else
                        {
                            stopped = true;
                            hideControls();
                        }
                    }


                }

                return false;
            }
        });
    }

    /**
     * Must run before onCreate writes the counter text, since it is what binds imageCountText.
     */
    @SuppressLint("ResourceType")
    private void initViews()
    {
        imageCountText = (TextView)findViewById(R.id.txtCurrentImageNo);
        btnShareView = (LinearLayout)findViewById(R.id.btnShareImage);
        videoView = (VideoView) findViewById(R.id.videoview);
        btnDeleteView = (ImageView)findViewById(R.id.btnDeleteImage);
        btnEffectView = (ImageView)findViewById(R.id.btnImageEffect);
        btnWallpaperView = (LinearLayout)findViewById(R.id.btnSetWallpaper);
        btnSlideShowView = (ImageView)findViewById(R.id.btnSlideShow);
        btnEditView = (ImageView)findViewById(R.id.btnEditImnage);
        btnDetailsView = (ImageView)findViewById(R.id.btnImageDetails);
        controlsLayout = (LinearLayout)findViewById(R.id.linearLayout2);

        applyTypefaceToTextViews((ViewGroup)findViewById(android.R.id.content));

        btnShareView.setOnClickListener(this);
        btnDeleteView.setOnClickListener(this);
        btnEffectView.setOnClickListener(this);
        btnWallpaperView.setOnClickListener(this);
        btnSlideShowView.setOnClickListener(this);
        btnEditView.setOnClickListener(this);
        btnDetailsView.setOnClickListener(this);
        controlsLayout .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view whose id has no case here, such as the edit button or the controls bar, is
        // ignored on click.
        switch (v.getId())
        {
            case R.id.btnDeleteImage:
                deleteImage(imagePath);
                break;
            case R.id.btnImageEffect:
                showEffectDialog();
                break;
            case R.id.btnSetWallpaper:
                setAsWallpaper();
                break;
            case R.id.btnShareImage:
                shareImage();
                break;
            case R.id.btnImageDetails:
                showImageDetails();
                break;
            case R.id.btnSlideShow:
                showSlideShowDialog();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;

        }
    }

    private void deleteImage(String path)
    {
        ContentResolver resolver = this.getContentResolver();
        // Removes the MediaStore row whose DATA column equals this path. When a row went, the
        // image also leaves the list, and the pager shows the image now in its place (the one
        // before it when it was the last); deleting the only image closes the screen.
        int deleted = resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?",
                new String[] { new File(path).getPath() });
        currentPosition = currentPosition -1;
        if (deleted > 0) {
            // The row to remove is taken from the pager's current item, not from currentPosition,
            // so it matches the image actually on screen.
            int position = viewPager.getCurrentItem();
            images.remove(position);
            totalImages = images.size();
            // Setting the adapter again makes the pager rebuild its pages from the shortened list.
            // The position is therefore chosen and set explicitly on the following lines.
            viewPager.setAdapter(imageAdapter);
            if (totalImages == 0) {
                finish();
            } else {
                // The position is clamped to the last index. For example, deleting index 2 of 3
                // images leaves 2, clamps to 1 and shows "2/2", while deleting index 0 of 3 keeps
                // 0, shows the former second image and displays "1/2".
                position = Math.min(position, totalImages - 1);
                viewPager.setCurrentItem(position);
                imagePath = images.get(position).path;
                imageCountText.setText((position+1)+"/"+totalImages);
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * The delay is chosen in a dialog, and OK both stores the delay and starts the show. Cancel
     * only closes the dialog.
     */
    private void showSlideShowDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.slide_show_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitleView = (TextView)dialog.findViewById(R.id.txtTitle);
        txtTitleView.setTypeface(typeface);

        radioGroup = (RadioGroup)dialog.findViewById(R.id.radioGroup);

        RadioButton radioButton1 = (RadioButton)radioGroup.findViewById(R.id.radio1);
        radioButton1.setTypeface(typeface);

        RadioButton radioButton2 = (RadioButton)radioGroup.findViewById(R.id.radio2);
        radioButton2.setTypeface(typeface);

        RadioButton radioButton3 = (RadioButton)radioGroup.findViewById(R.id.rado3);
        radioButton3.setTypeface(typeface);

        RadioButton radioButton4 = (RadioButton)radioGroup.findViewById(R.id.radio4);
        radioButton4.setTypeface(typeface);

        RadioButton radioButton5 = (RadioButton)radioGroup.findViewById(R.id.radio5);
        radioButton5.setTypeface(typeface);

        Button setButton = (Button)dialog.findViewById(R.id.btnOkSlideShowDailog);
        setButton.setTypeface(typeface);
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // The choice is matched on the button's displayed text, so the labels in
                // slide_show_dialog must read exactly "1 Sec." to "5 Sec.". Any other label leaves
                // slideDelayMs unchanged; for example, "3 Sec." sets 3000, giving one page every
                // three seconds.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);

                if(radioButton.getText().equals("1 Sec."))
                {
                    slideDelayMs = 1000;
                }
                else if(radioButton.getText().equals("2 Sec."))
                {
                    slideDelayMs = 2000;
                }
                else if(radioButton.getText().equals("3 Sec."))
                {
                    slideDelayMs = 3000;
                }
                else if(radioButton.getText().equals("4 Sec."))
                {
                    slideDelayMs = 4000;
                }
                else if(radioButton.getText().equals("5 Sec."))
                {
                    slideDelayMs = 5000;
                }
                dialog.dismiss();
                startSlideShow();
            }
        });

        Button cancelButton = (Button)dialog.findViewById(R.id.btnCancelSlideShowDialog);
        cancelButton.setTypeface(typeface);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The index of each entry must match the same label in showEffectDialog's effectList, because
     * the tapped row's position is used directly as an index into this list. Both currently hold
     * 18 items in the same order.
     */
    private static final ArrayList<EffectEntry> effectEntries = new ArrayList<>();

    /**
     * Pairs a transformer class with its simple name, which toString returns. The transformer is
     * created by reflection only when picked, so each class listed needs an accessible no-argument
     * constructor.
     */
    static final class EffectEntry {
        final String simpleName;
        final Class<? extends ViewPager.PageTransformer> transformerClass;

        public EffectEntry(Class<? extends ViewPager.PageTransformer> transformerClass) {
            this.transformerClass = transformerClass;
            this.simpleName = transformerClass.getSimpleName();
        }

        @Override
        public String toString() {
            return simpleName;
        }
    }

    /**
     * Runs once when the class loads, so the list is shared by every instance of the activity.
     */
    static
    {
        effectEntries.add(new EffectEntry(DefaultTransformer.class));
        effectEntries.add(new EffectEntry(AccordionTransformer.class));
        effectEntries.add(new EffectEntry(BackgroundToForegroundTransformer.class));
        effectEntries.add(new EffectEntry(CubeInTransformer.class));
        effectEntries.add(new EffectEntry(CubeOutTransformer.class));
        effectEntries.add(new EffectEntry(DepthPageTransformer.class));
        effectEntries.add(new EffectEntry(FlipHorizontalTransformer.class));
        effectEntries.add(new EffectEntry(FlipVerticalTransformer.class));
        effectEntries.add(new EffectEntry(ForegroundToBackgroundTransformer.class));
        effectEntries.add(new EffectEntry(RotateDownTransformer.class));
        effectEntries.add(new EffectEntry(RotateUpTransformer.class));
        effectEntries.add(new EffectEntry(ScaleInOutTransformer.class));
        effectEntries.add(new EffectEntry(StackTransformer.class));
        effectEntries.add(new EffectEntry(TabletTransformer.class));
        effectEntries.add(new EffectEntry(ZoomInTransformer.class));
        effectEntries.add(new EffectEntry(ZoomOutSlideTransformer.class));
        effectEntries.add(new EffectEntry(ZoomOutTransformer.class));
        effectEntries.add(new EffectEntry(DrawerTransformer.class));

    }

    private void showEffectDialog()
    {

        // These labels are what the user sees. Their positions select entries in effectEntries, so
        // tapping "CubeIn" at position 3 applies CubeInTransformer.
        String[] effectList = new String[] { "Default","Accordion","BackgroundToForeground","CubeIn","CubeOut","DepthPage",
        "FlipHorizontal","FlipVertical","ForegroundToBackground","RotateDown","RotateUp","ScaleInOut","Stack","Tablet","ZoomIn",
                "ZoomOutSlide","ZoomOut","Drawer"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.effect_dialog_listview, null);
        builder.setView(v);

        TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);

        ListView list = (ListView) v.findViewById(R.id.listView1);
        // Overrides getView so each row built by the stock layout gets the app typeface, black
        // text and 14sp size.
        list.setAdapter(new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, effectList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTypeface(typeface);
                text.setTextColor(getResources().getColor(R.color.black));
                text.setTextSize(14);
                return view;
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                applyPageTransformer(position);
                effectDialog.dismiss();
            }
        });
        // The dialog is shown and kept in effectDialog so the item click handler can dismiss it.
        effectDialog = builder.show();

    }

    /**
     * A fresh transformer instance is made on each pick, and the true flag tells the pager to draw
     * its pages in reverse order. If instantiation throws, the error is only printed and the pager
     * keeps its previous transformer.
     */
    private void applyPageTransformer(int position)
    {
        try {
            viewPager.setPageTransformer(true, effectEntries.get(position).transformerClass.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Timer runs on its own thread, where views must not be touched. Each tick therefore posts
     * the task to a Handler created here, which is bound to the main thread because this method is
     * reached from a click handler.
     */
    private void startSlideShow()
    {
        try
        {
            playing = true;
            if(imageAdapter!=null)
            {
                // Starts from the page after the visible one, so the first tick moves forward
                // instead of reselecting the current page. If imageAdapter is null, index keeps
                // its previous value.
                index = viewPager.getCurrentItem()+1;
            }

            hideControls();
            handler = new Handler();

            final Runnable task = new SlideShowTask();

             timer = new Timer();
            // An initial delay of 0 makes the first advance happen at once, and later ones every
            // slideDelayMs.
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    handler .post(task);
                }
            }, 0, slideDelayMs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread, once per timer tick. It shows page index and increments it, and
     * when index reaches the list size it resets index to 0 and ends the show. For example, with 4
     * images started on page 1 at 1000 ms, it shows page 2 immediately, page 3 one second later,
     * and stops on the next tick.
     */
    class SlideShowTask implements Runnable {

        @Override
        public void run() {

            if (index == images.size())
            {
                index = 0;
                stopSlideShow();
            }
            else
            {
                viewPager.setCurrentItem(index++, true);
            }
        }
    }

    /**
     * playing and stopped are cleared and the controls return only when a timer was running. A
     * second call does nothing.
     */
    public void stopSlideShow()
    {
        try
        {
            if(timer!=null)
            {
                timer.cancel();
                timer.purge();
                timer = null;
                playing = false;
                stopped = false;
                showControls();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public void showControls()
    {
        toolbar.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the toolbar and controls from layout instead of just hiding them, so the pager
     * gets the whole screen while the show runs. showControls restores both.
     */
    @SuppressLint("WrongConstant")
    public void hideControls()
    {
        toolbar.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
    }

    private void setAsWallpaper()
    {
        try
        {
            File imageFileToShare = new File(imagePath);
            Uri uri = Uri.fromFile(imageFileToShare);
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("jpg", "image/*");
            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as));
            startActivityForResult(chooserIntent, setWallpaperRequestCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current file as an EXTRA_STREAM file Uri through a chooser. A failure is only
     * printed.
     */
    public void shareImage()
    {
        try
        {
            File imageFileToShare = new File(imagePath);
            Uri uri = Uri.fromFile(imageFileToShare);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the dialog from the file at imagePath. If the file does not exist, the four value
     * fields keep whatever text the layout gives them.
     */
    public void showImageDetails()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.image_detail_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitleView = (TextView)dialog.findViewById(R.id.txtTitle);
        txtTitleView.setTypeface(typeface);

        TextView txtImageNameView = (TextView)dialog.findViewById(R.id.txtImageName);
        txtImageNameView.setTypeface(typeface);

        TextView txtImagePathView = (TextView)dialog.findViewById(R.id.txtImagePath);
        txtImagePathView.setTypeface(typeface);

        TextView txtImageSizeView = (TextView)dialog.findViewById(R.id.txtImageSize);
        txtImageSizeView.setTypeface(typeface);

        TextView txtImageDateView = (TextView)dialog.findViewById(R.id.txtImageDate);
        txtImageDateView.setTypeface(typeface);

        TextView cancelButton = (TextView)dialog.findViewById(R.id.btnCloseDialog);
        cancelButton.setTypeface(typeface);

        try
        {
            File file = new File(imagePath);
            if(file.exists())
            {
                Date lastModDate = new Date(file.lastModified());

                // The size is whole kilobytes, truncated by integer division, so a 1536-byte file
                // counts as 1 KB.
                int size = (int)(file.length()/1024);
                String name =  FileUtils.getFileName(imagePath);

                txtImageNameView.setText(name);
                txtImagePathView.setText(imagePath);
                txtImageSizeView.setText(""+formatFileSize(size));
                // The date prints through Date.toString in the device's default time zone.
                txtImageDateView.setText(""+lastModDate);
                Log.e("ImageEditor","date: "+lastModDate);
                Log.e("ImageEditor","length: "+size);
                Log.e("ImageEditor","filename: "+name);
                Log.e("ImageEditor","imagePath: "+imagePath);
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Switches to megabytes only above 1 MB, using two decimals with the default locale's
     * separator. For example, 2048 KB gives "2.00 MB", while exactly 1024 KB is not above 1 MB and
     * gives "1024.00 KB", and 500 gives "500.00 KB".
     */
    public String formatFileSize(int sizeInKB)
    {
        double sizeMb = sizeInKB / 1024.0;

        String format;

        DecimalFormat df = new DecimalFormat("0.00");

        if (sizeMb > 1)
            format = df.format(sizeMb).concat(" MB");
        else
            format = df.format(sizeInKB).concat(" KB");
        return format;
    }

    /**
     * Cancels the timer so no further ticks are posted after leaving. Because the field is then
     * null, the stopSlideShow call in onDestroy does nothing.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        if(timer!=null)
        {
            timer.cancel();
            timer.purge();
            timer = null;
        }

    }

    /**
     * However the screen goes, a slide show still running stops with it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSlideShow();
    }

    /**
     * Pauses the VideoView with the activity and starts it again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(videoView!=null)
        {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(videoView!=null)
        {
            videoView.start();
        }
    }



}
