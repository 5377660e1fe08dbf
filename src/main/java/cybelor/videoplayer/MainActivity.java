/*
 * Runs the launch screen: it sets up a native ad (or a banner when offline) and an interstitial,
 * records a one-time first-run flag, asks for runtime permissions, and fills a three-column grid
 * of other apps from a cached JSON payload. checkTime uses the stored fetch time to decide whether
 * the cached payload is fresh (under six hours) or must be fetched again. A successful fetch
 * stores the response and the time, then calls checkTime again so that loadJsonData parses it. The
 * parsed entries go into three static parallel lists that back the grid adapter. The start image
 * opens HomeActivity, and the overflow image opens a popup with rate, more apps, privacy and share
 * actions.
 */
package cybelor.videoplayer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.ads.AdRequest;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.AppStoreAdapter;
import unnamed.FirstRunTask;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import android.support.v7.widget.PopupMenu;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;
import unnamed.PreferencesManager;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener {

    private SharedPreferences prefs;
    /**
     * Static editor that firstRun uses when it marks the first-run task as started; the initial
     * seeding in firstRun uses a local editor instead.
     */
    static SharedPreferences.Editor editor;
    /**
     * Static lists live as long as the process, so they keep entries across new instances of this
     * activity; gridEntries is emptied in each onCreate.
     */
    public static ArrayList<String> gridEntries = new ArrayList<String>();
    /**
     * iconUrls, appTitles and appLinks are parallel: index i of each describes the same app.
     * loadJsonData fills them together and hands them to AppStoreAdapter.
     */
    public static ArrayList<String> iconUrls = new ArrayList<String>();
    public static ArrayList<String> appTitles = new ArrayList<String>();
    public static ArrayList<String> appLinks = new ArrayList<String>();
    /**
     * firstRun compares this with 0 to decide whether the stored first-run flag should be seeded.
     */
    int firstRunState = 0;
    /**
     * Holds the "gm" preference. It is empty before seeding, "0" until the first-run task has been
     * started while online, and "1" after that.
     */
    private String gmFlag;
    private PreferencesManager admobs;
    /**
     * Whole hours since the last successful fetch, as computed by checkTime; it is 0 when the
     * stored time cannot be parsed.
     */
    private int splashHours;
    private long interval1 = 0;
    /**
     * Set when a fetch succeeds. loadJsonData starts a fetch only while this is false, so a
     * successful response whose data is empty does not start another fetch from this activity.
     */
    private boolean loadSplash = false;
    private boolean json = false;
    public ImageView start, overflow_background;
    public RecyclerView appstoreList;
    LinearLayout nativeAdContainer, bannerLayout;
    private NativeAd nativeAd;
    private InterstitialAd interstitialAd;
    /**
     * Static, so it can be read without a reference to this activity; it is set true only when the
     * start image is clicked.
     */
    public static boolean openedFromStart = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The interstitial field must be assigned before loadInterstitial runs, because that
        // method loads into this field.
        interstitialAd = createInterstitial();
        loadInterstitial();

        // Registers the device id from resources as a test device with the native ad library.
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        gridEntries.clear();
        // admobs must exist before checkTime, which reads and writes the cached payload and the
        // fetch time through it.
        admobs = new PreferencesManager(this);

        firstRun(getResources().getString(R.string.app_name));

        loadNativeAd();
        // The grid must have its layout manager before checkTime runs. When the cache is fresh,
        // loadJsonData sets the adapter immediately on this thread.
        initRecyclerView();

        checkTime();

        /** Runtime Permission */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the seven permissions is missing, all seven are requested at once with
            // request code 10. Before M they are granted at install, so nothing is asked.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CHANGE_CONFIGURATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.GET_ACCOUNTS,
                                android.Manifest.permission.CHANGE_CONFIGURATION,
                                android.Manifest.permission.READ_PHONE_STATE,
                                android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
                                android.Manifest.permission.CAMERA},
                        10);

        }

        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before launching, so the flag is already true when HomeActivity starts.
                openedFromStart = true;
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);

            }
        });

        // The overflow image is routed to this activity's onClick, which opens the popup menu.
        overflow_background = findViewById(R.id.overflow);
        overflow_background.setOnClickListener(this);
    }

    /**
     * Seeds the "gm" preference with "0" when it is empty. If the device is online and the flag is
     * still "0", it starts FirstRunTask with the app name and stores "1", so the task is started
     * only once. Offline, the flag stays "0" and the task is tried again on the next launch. If
     * starting the task throws, the exception is swallowed and "1" is not written.
     */
    private void firstRun(String app_name) {

        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gmFlag = prefs.getString("gm", "");
        if (firstRunState == 0) {
            if (gmFlag.equals("")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("gm", "0");
                editor.commit();
                // Re-read so that gmFlag holds "0" for the online check below.
                gmFlag = prefs.getString("gm", "");
            }
        }
        boolean online = isOnline();
        if (online) {
            try {
                if (gmFlag.equals("0")) {
                    FirstRunTask downloadJSON = new FirstRunTask(getApplicationContext());
                    downloadJSON.execute(app_name);
                    editor = prefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }
    }

    private void initRecyclerView() {

        appstoreList = (RecyclerView) findViewById(R.id.grid_More_Apps);
        // Three equal columns that scroll vertically; loadJsonData attaches the adapter later.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        appstoreList.setLayoutManager(mLayoutManager);
    }

    /**
     * Online, it hides the banner (INVISIBLE, so it still takes space) and requests a native ad
     * whose views are built only in onAdLoaded. Offline, it shows the banner and removes the
     * native container from the layout with GONE. Failures, clicks and impressions are only
     * logged.
     */
    private void loadNativeAd() {

        nativeAdContainer = (LinearLayout)findViewById(R.id.native_ad_container);
        bannerLayout = findViewById(R.id.banner_layout);
        if (isOnline()) {

            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {

                    Log.e("TAG", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                    Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                    Log.d("TAG", "Native ad is loaded and ready to be displayed!");
                    // The container is looked up again in the callback. ad_unit is inflated
                    // against it with attachToRoot false, then added explicitly.
                    nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);
                    // The AdChoices container is found on the activity, not inside adView. The
                    // AdChoices view goes in at index 0 so it sits first.
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE keeps the button's space when the ad has no call to action; its
                    // text is set either way.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                    // Only the title and the call-to-action button respond to taps; the media and
                    // icon views are passed separately for the library to fill.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    Log.d("TAG", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    Log.d("TAG", "Native ad impression logged!");
                }
            });

            nativeAd.loadAd();

        } else {

            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);

        }

    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns false when there is no active network. A connection that is still being set up
        // already counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Chooses between the cached payload and a new fetch. It formats the current time, re-parses
     * it with the same pattern as the saved time, and divides the difference by 3,600,000 ms.
     * Example: saved 10:00:00 and now 15:59:59 gives 21,599,000 ms, which is 5 hours, so the cache
     * is used. At 16:00:00 the result is 6, and a fetch starts if the device is online. Offline,
     * stale data is still shown from the cache.
     */
    private void checkTime() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Formatting and then re-parsing drops the milliseconds, so both dates have the same
        // one-second precision.
        String currentTime = simpleDateFormat.format(calendar.getTime());
        String getTime = admobs.getString("time_of_get_app_splash");

        Date currentDate = null;
        Date savedDate = null;
        try {
            currentDate = simpleDateFormat.parse(currentTime);
            savedDate = simpleDateFormat.parse(getTime);
            interval1 = currentDate.getTime() - savedDate.getTime();
            splashHours = (int) (interval1 / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            splashHours = 0;
        }
        // Negative hours, from a saved time in the future, fall to the fetch branch. A difference
        // between -1 and 0 hours truncates to 0 and uses the cache.
        if (splashHours >= 0 && splashHours < 6) {
            loadJsonData();
        } else {

            boolean online = isOnline();
            if (online) {
                // The request runs on a new thread. onSuccess stores the body as the cached
                // payload, stamps the time and calls checkTime again, which now sees about 0 hours
                // and parses the new payload. onFailure does nothing, so the grid is not filled on
                // this launch.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        ApiClient.request("", "splash_32/" + AppConstants.splashId, false, new ApiClient.ResponseListener() {
                            @Override
                            public void onSuccess(int responseCode, String response) {
                                loadSplash = true;
                                System.out.println("Response-" + response);
                                System.out.println("Code-" + responseCode);
                                admobs.putString("splash1_json", response);
                                saveTime();
                                checkTime();
                            }
                            @Override
                            public void onFailure(int responseCode, String response) {
                            }
                        });
                    }
                }).start();

            } else {
                loadJsonData();
            }
        }
    }

    /**
     * Parses the cached payload. Optional "ac_link" and "privacy_link" values replace the shared
     * links only when non-empty. Each "data" entry needs the application_name, application_link
     * and icon strings. A non-empty array rebuilds the three parallel lists and installs a new
     * adapter on the UI thread. An empty array or an empty cache starts a fetch only while
     * loadSplash is false, and a successful fetch comes back here through checkTime.
     */
    private void loadJsonData() {

        String splashLoadJson = admobs.getString("splash1_json");
        if (!TextUtils.isEmpty(splashLoadJson)) {
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(splashLoadJson);

                if (jObj.optString("ac_link") != null && !TextUtils.isEmpty(jObj.optString("ac_link"))) {
                    AppConstants.moreAppsLink = jObj.optString("ac_link");
                }

                if (jObj.optString("privacy_link") != null && !TextUtils.isEmpty(jObj.optString("privacy_link"))) {
                    AppConstants.privacyLink = jObj.optString("privacy_link");
                }

                // A missing "data" key, or an entry that lacks any of the three keys, throws
                // JSONException. The catch only prints it, so no adapter is set from this payload.
                JSONArray jsonArray = jObj.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    json = true;
                    // Cleared together so the three lists stay the same length and stay aligned by
                    // index.
                    iconUrls.clear();
                    appTitles.clear();
                    appLinks.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String appName = object.getString("application_name");
                        String appLink = object.getString("application_link");
                        String appIcon = object.getString("icon");
                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);
                        Log.e(" data ", "photo_name -" + appName);
                        Log.e(" data ", "photo_link -" + appLink);
                        Log.e(" data ", "photo_icon -" + appIcon);
                        // Each icon value is appended to a fixed base to form its image URL.
                        String publishIconUrl = "http://assets.example/images/" + appIcon;
                        iconUrls.add(publishIconUrl);
                        appTitles.add(appName);
                        appLinks.add(appLink);
                    }
                    final AppStoreAdapter adapter = new AppStoreAdapter(MainActivity.this, appLinks,
                            iconUrls, appTitles);
                    // When called on the main thread this runs at once. When reached from a
                    // request callback thread, it is posted to the main thread, which the
                    // RecyclerView needs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appstoreList.setAdapter(adapter);
                        }
                    });
                } else {
                    // loadSplash stops a loop: once a fetch has succeeded and its data is still
                    // empty, no further request is made.
                    if (loadSplash == false) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ApiClient.request("", "splash_32/" + AppConstants.splashId,false, new ApiClient.ResponseListener() {

                                    @Override
                                    public void onSuccess(int responseCode, String response) {
                                        loadSplash = true;
                                        System.out.println("Response-" + response);
                                        System.out.println("Code-" + responseCode);
                                        admobs.putString("splash1_json", response);
                                        saveTime();
                                        checkTime();
                                    }

                                    @Override
                                    public void onFailure(int responseCode, String response) {}
                                });
                            }
                        }).start();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; no fetch is started from here.
                e.printStackTrace();
            }

        } else if (loadSplash == false) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ApiClient.request("", "splash_32/" + AppConstants.splashId,false, new ApiClient.ResponseListener() {

                        @Override
                        public void onSuccess(int responseCode, String response) {
                            loadSplash = true;
                            System.out.println("Response-" + response);
                            System.out.println("Code-" + responseCode);
                            admobs.putString("splash1_json", response);
                            saveTime();
                            checkTime();
                        }
                        @Override
                        public void onFailure(int responseCode, String response) {

                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Stores the current time in the same dd-MM-yyyy HH:mm:ss pattern that checkTime parses. With
     * a different pattern, every check would fall back to 0 hours and use the cache.
     */
    void saveTime() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = simpleDateFormat.format(calendar.getTime());
        admobs.putString("time_of_get_app_splash", currentTime);
    }

    /**
     * Shares the app title and creator text together with the banner drawable. EXTRA_STREAM needs
     * a URI, so the bitmap is first inserted into the media store to get a content URI. Each share
     * adds another image there.
     */
    private void shareApp() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.appTitle + " Created By :" + AppConstants.creatorName);
        String image = MediaStore.Images.Media.insertImage(
                getContentResolver(), BitmapFactory.decodeResource(getResources(),
                        R.drawable.banner), null, null);
        // insertImage gives null when the media store cannot save the image; nothing is shared then.
        if (image == null) {
            return;
        }
        Uri uri = Uri.parse(image);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));

    }

    private void openAcLink() {
        // moreAppsLink may have been replaced by the "ac_link" value from the cached payload.
        Uri uri = Uri.parse(AppConstants.moreAppsLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void openPlayStore() {
        // The market: scheme with this app's package name opens its store listing; NEW_TASK
        // together with CLEAR_TASK starts it in a fresh task.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. Then Back_Activity opens and this activity
        // finishes, so back leads to that screen instead of simply leaving.
        super.onBackPressed();
        Intent intent = new Intent(MainActivity.this, Back_Activity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {

        // Only the overflow image is registered with this listener; the popup reuses the options
        // menu resource.
        if (view.getId() == R.id.overflow) {
            PopupMenu menu = new PopupMenu(MainActivity.this, view);
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    switch (menuItem.getItemId()) {
                        case R.id.rate:
                            openPlayStore();
                            break;
                        case R.id.more:
                            // Both link actions need a connection; offline they only show a toast.
                            if (isOnline()){
                                openAcLink();
                            }else {
                                Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.privacy_policy:
                            if (isOnline()) {
                                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                                startActivity(intent);
                            }else {
                                Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case R.id.share:
                            // From M on, sharing needs READ_EXTERNAL_STORAGE at runtime. If it is
                            // missing, it is requested with code 100, and the user must choose
                            // Share again, because nothing here shares after the grant.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    shareApp();
                                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},100);
                                }
                            }else {
                                shareApp();
                            }

                    }
                    // Returning false reports the item as not consumed; the chosen action has
                    // already run by then.
                    return false;
                }
            });
            menu.inflate(R.menu.main_menu);
            menu.show();
        }
    }

    /**
     * Builds the interstitial with the unit id from resources. Closing it starts loading the next
     * one, so a loaded ad is ready again.
     */
    private InterstitialAd createInterstitial() {

        InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        return interstitial;
    }

    private void loadInterstitial() {
        // A plain request with no targeting. It is sent once from onCreate and again after each
        // close.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }
}
