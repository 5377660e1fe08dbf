/*
 * Exit screen that shows a grid of promoted apps and, on back press, a dialog with an optional
 * native ad and exit, rate and home buttons. The app list comes from JSON text cached in
 * preferences. checkExitTimer reuses the cache for six hours after the last successful fetch;
 * after that, it fetches a fresh copy on a new thread when a network is up. A successful fetch
 * stores the text and the time, then reruns checkExitTimer, which now parses the cache. Parsing
 * fills the static iconUrls, appNames and appLinks lists that back the grid's adapter.
 */
package cybelor.videoplayer;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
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

import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.AppStoreAdapter;
import unnamed.PreferencesManager;

public class Back_Activity extends AppCompatActivity {

    /**
     * Three parallel lists in which index i of each describes the same app. They are static, so
     * they outlive this activity, and they are cleared only when a non-empty array is parsed.
     */
    public static ArrayList<String> iconUrls = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> appLinks = new ArrayList<String>();

    private long lastTime = 0;
    /**
     * fetched becomes true after a successful fetch, and parseExitJson starts a fetch only while
     * it is false.
     */
    private boolean hasApps = false, fetched = false;
    private PreferencesManager prefs;
    RecyclerView appGrid;
    /**
     * Whole hours since the last successful fetch, or 0 when no time is stored or the stored time
     * cannot be parsed.
     */
    private int hoursSinceExit;
    private NativeAd nativeAd;

    LinearLayout adContainer;
    private String logTag = "sdswd";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = new PreferencesManager(this);

        setupGrid();
        checkExitTimer();

    }


    private void setupGrid() {
        appGrid = (RecyclerView) findViewById(R.id.grid_More_Apps);

        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);

        appGrid.setLayoutManager(gridLayout);


    }

    /**
     * Formats the current time and parses it back with the same pattern, so both values carry
     * whole-second precision, then integer-divides the gap by 3,600,000 ms. A gap of 5 h 59 min is
     * 21,540,000 ms and gives 5, which reuses the cache; a gap of 6 h gives 6 and refetches. A
     * missing or unreadable stored time throws and counts as 0. A stored time at least an hour
     * ahead gives a negative value and takes the fetch branch.
     */
    private void checkExitTimer() {
        Calendar currentCal = Calendar.getInstance();
        SimpleDateFormat currentDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedCurrentDate = currentDate.format(currentCal.getTime());
        String prevDate = prefs.getString("time_of_get_app_EXIT");

        try {
            Date date1 = currentDate.parse(formattedCurrentDate);
            Date date2 = currentDate.parse(prevDate);
            long difference = date1.getTime() - date2.getTime();
            hoursSinceExit = (int) (difference / 3600000);
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit = 0;
        }


        if (hoursSinceExit >= 0 && hoursSinceExit < 6) {

            parseExitJson();

        } else {
            // Without a network the stale cache is parsed instead.
            if (isNetworkAvailable()) {
                fetchExitJson();
            } else {
                parseExitJson();
            }

        }

    }

    /**
     * The adapter is set through runOnUiThread so that this method also works when reached from
     * the fetch callback. The static lists are written from whichever thread calls it.
     */
    private void parseExitJson() {
        String dialogJson = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(dialogJson)) {
            try {
                JSONObject json = new JSONObject(dialogJson);
                // optString returns an empty string for a missing key, so only non-empty values
                // replace the links in AppConstants.
                if (json.optString("ac_link") != null && !TextUtils.isEmpty(json.optString("ac_link"))) {
                    AppConstants.moreAppsLink = json.optString("ac_link");
                }
                if (json.optString("privacy_link") != null && !TextUtils.isEmpty(json.optString("privacy_link"))) {
                    AppConstants.privacyLink = json.optString("privacy_link");
                }


                // getJSONArray throws when "data" is missing or is not an array. The catch below
                // then leaves the lists and the grid as they were.
                JSONArray eventArray = json.getJSONArray("data");
                if (eventArray.length() != 0) {
                    hasApps = true;
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < eventArray.length(); i++) {
                        JSONObject jsonObjectData = eventArray.getJSONObject(i);

                        String appName = jsonObjectData.getString("application_name");
                        String appLink = jsonObjectData.getString("application_link");
                        String appIcon = jsonObjectData.getString("icon");

                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);
                        Log.e(" data ", "photo_name -" + appName);
                        Log.e(" data ", "photo_link -" + appLink);
                        Log.e(" data ", "photo_icon -" + appIcon);

                        // Each icon value is a file name appended to a fixed base URL.
                        iconUrls.add("http://catalog.example/images/" + appIcon);
                        appNames.add(appName);
                        appLinks.add(appLink);

                    }
                    // A new adapter over the static lists is built on each non-empty parse and
                    // replaces any earlier one.
                    final AppStoreAdapter appStoreAdapter = new AppStoreAdapter(this, appLinks, iconUrls, appNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appGrid.setAdapter(appStoreAdapter);
                        }
                    });

                } else {
                    // fetched is set by a successful fetch. An empty array therefore triggers
                    // at most one fetch per instance, which stops a fetch, parse, fetch loop.
                    if (!fetched) {
                        fetchExitJson();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if (!fetched) {
            fetchExitJson();
        }
    }

    /**
     * Saved with the same pattern that checkExitTimer parses, so the two patterns must change
     * together.
     */
    void saveExitTime() {
        Calendar currentCal = Calendar.getInstance();

        SimpleDateFormat currentDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedCurrentDate = currentDate.format(currentCal.getTime());

        prefs.putString("time_of_get_app_EXIT", formattedCurrentDate);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnectedOrConnecting also counts a network that is still connecting as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Each call starts a new thread. onFailure does nothing, so a failed fetch leaves the cache
     * and the grid untouched until the next check.
     */
    private void fetchExitJson() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                ApiClient.request("", "exit_32/" + AppConstants.splashId, false, new ApiClient.ResponseListener() {
                    @Override
                    public void onSuccess(int code, String response) {
                        fetched = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);

                        // Stores the raw response, then the time, then rechecks. With the fresh
                        // time the gap is 0 hours, so checkExitTimer parses what was just stored.
                        prefs.putString("exit_json", response);
                        saveExitTime();

                        checkExitTimer();


                    }

                    @Override
                    public void onFailure(int code, String error) {


                    }
                });

            }
        });
        thread.start();

    }


    /**
     * Replaces the default back action: super is not called, so back only opens the dialog.
     * Leaving then happens through its buttons; cancelling the dialog keeps this screen open.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adContainer = dialog.findViewById(R.id.native_ad_container);
        // The ad area is shown only when a network is up. Otherwise it is set to GONE so it takes
        // no space.
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);


            // A new ad object is created and loaded on each back press, and its listener fills the
            // container when the ad arrives.
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(logTag,
                            "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                    // Looked up again from this dialog because adContainer is a field that a later
                    // back press reassigns to a newer dialog.
                    adContainer = dialog.findViewById(R.id.native_ad_container);

                    LayoutInflater inflater = LayoutInflater.from(Back_Activity.this);
                    // Add the Native Ad View to your ad container.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, adContainer, false);
                    adContainer.addView(adView);

                    LinearLayout adChoicesContainer = adView
                            .findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(Back_Activity.this, nativeAd,
                            true);
                    // Inserted at index 0, so the AdChoices view comes first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // When the ad has no call to action, the button is hidden but keeps its space.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the button are passed as clickable; the media and icon
                    // views are handed over separately in the call below.
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad arg0) {
                    Log.d(logTag, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad arg0) {
                    Log.d(logTag, "Native ad impression logged!");
                }
            });
            nativeAd.loadAd();
        } else {
            adContainer.setVisibility(View.GONE);
        }

        Button dialogButton = dialog.findViewById(R.id.btn_exit);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish closes this activity, and finishAffinity, on API 16 and above, also
                // closes the activities below it in the task that share its affinity.
                finish();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
                dialog.dismiss();

            }
        });
        Button dialogRate = dialog.findViewById(R.id.btn_rate);
        dialogRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRateApp();
            }
        });
        Button homeButton = dialog.findViewById(R.id.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main screen, closes the dialog before finishing, and then finishes
                // this activity.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }


    public void openRateApp() {
        // Opens this app's own store page through the market: scheme, and the two flags start it
        // at the root of a new, emptied task. When no app handles that scheme, startActivity
        // throws ActivityNotFoundException and a toast is shown instead.
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
