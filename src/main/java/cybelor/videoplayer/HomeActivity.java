/*
 * Runs the app's main screen: it hosts a drawer, a toolbar and a content area that starts with
 * FragmentHome, and it drives two interstitial ad paths. In onCreate a Google full-screen ad is
 * created and loaded, and it reloads itself after each close; showFullScreenAd lets other code
 * display it once it is ready. A Facebook interstitial loads at startup only while
 * MainActivity.openedFromStart is set, and a fresh one loads on two of the drawer items; each
 * shows itself as soon as it loads. A stored "isLockStatus" preference, read once into lockStatus,
 * hides or allows the security-related drawer items.
 */
package cybelor.videoplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import cybelor.videoplayer.fragment.FragmentHome;
import cybelor.videoplayer.utills.CustomTypefaceSpan;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import unnamed.PreferencesManager;

/**
 * Drawer item taps arrive through onNavigationItemSelected; onClick from View.OnClickListener has
 * an empty body.
 */
public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Holds the latest Facebook interstitial; onCreate and each ad-showing drawer tap assign a new
     * instance here.
     */
    private InterstitialAd interstitialAd;
    public static boolean adsPending=false;
    /**
     * These public static views are assigned in onCreate, so they point at the views of the most
     * recently created instance.
     */
    public static Toolbar toolbar;
    public static TextView titleView;
    ImageView drawerButton;
    public static ImageView addAlbumButton;
    public static ImageView sortAlbumButton;
    public static ImageView selectAllButton;
    private ProgressDialog progressDialog;
    private Typeface cairoTypeface;
    DrawerLayout drawerLayout;
    public static Activity sActivity = null;
    public static Context appContext = null;
    /**
     * Copy of the "isLockStatus" preference taken once in onCreate; 0 is treated as no security
     * set, and any other value unlocks the hidden files item and hides set_security.
     */
    private int lockStatus=0;
    private PreferencesManager prefs;

    /**
     * Static so that the static showFullScreenAd can reach it; loadAdRequest also reads this field
     * rather than a parameter.
     */
    public static com.google.android.gms.ads.InterstitialAd fullScreenAdManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flag is set before super.onCreate and setContentView, so the
        // layout is inflated into a window that already has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Load full screen ad before check condition
        fullScreenAdManager = createFullScreenAd();
        // This must follow the assignment above, because loadAdRequest loads whatever ad is held
        // in the static field.
        loadAdRequest();

        // The flag is cleared only when the ad is dismissed, so if loading fails the startup ad is
        // tried again the next time this activity is created.
        if(MainActivity.openedFromStart) {
            interstitialAd = new InterstitialAd(HomeActivity.this, getResources().getString(R.string.fb_interstitial));
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("TAG", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("TAG", "Interstitial ad dismissed.");
                    // Clearing the shared flag stops later onCreate calls from requesting another
                    // startup ad.
                    MainActivity.openedFromStart=false;
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // Ad error callback
                    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                // This reads the interstitialAd field, not the instance this listener was set on,
                // so if a navigation tap has since replaced the field, show() is called on the newer
                // object.
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");

                    // Show the ad
                    interstitialAd.show();

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    // Ad clicked callback
                    Log.d("TAG", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    // Ad impression logged callback
                    Log.d("TAG", "Interstitial ad impression logged!");
                }
            });

            // Loading is asynchronous; onCreate continues at once, and the ad appears through
            // onAdLoaded whenever it arrives.
            interstitialAd.loadAd();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Recover file..");
        progressDialog.setCancelable(false);

        cairoTypeface = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");

        appContext = getApplicationContext();
        sActivity = this;

        prefs = new PreferencesManager(getApplicationContext());

        // Cached here and used by the menu check below and by the hidden_files branch; later
        // changes to the preference are not seen until the activity is recreated.
        lockStatus = prefs.getInt("isLockStatus",0);

        toolbar = (Toolbar) findViewById(R.id.drawerToolbar);
        setSupportActionBar(toolbar);

        // Rewrites any nonzero stored value as exactly 1, so for example a stored 5 becomes 1
        // while 0 stays 0.
        if(prefs.getInt("isLockStatus",0) != 0){
            prefs.putInt("isLockStatus",1);
        }

        titleView = (TextView) findViewById(R.id.tootbatTitle);
        titleView.setText(R.string.app_name);
        titleView.setTypeface(cairoTypeface);

        drawerButton = (ImageView) toolbar.findViewById(R.id.opendrawer);
        addAlbumButton = (ImageView) toolbar.findViewById(R.id.btnAddAlbum);
        sortAlbumButton = (ImageView) toolbar.findViewById(R.id.btnSortAlbum);
        selectAllButton = (ImageView) toolbar.findViewById(R.id.btnSelectAll);

        // Only on first creation; on recreation the fragment manager restores the fragment already
        // in flContent, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            Class fragmentClass = FragmentHome.class;
            Fragment fragment = null;

            try {
                // If instantiation throws, the stack trace is printed and fragment stays null.
                fragment = (Fragment) fragmentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Insert the fragment into the content frame
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit();
        }

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout) ;
        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        Menu menuNav = navigationView.getMenu();
        // Once security is set, the menu no longer offers set_security.
        if(lockStatus != 0){
            // find MenuItem you want to change
            MenuItem setSecurity = menuNav.findItem(R.id.set_security);
            // hide the MenuItem
            setSecurity.setVisible(false);
        }

        navigationView.setNavigationItemSelectedListener(this);
        applyFontToMenu(navigationView.getMenu());

        drawerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

    }

    /**
     * Walks only the items of the given menu, not any submenus, and replaces each title with a
     * span in the Cairo font.
     */
    private void applyFontToMenu(Menu m) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");
            SpannableString spanString = new SpannableString(mi.getTitle());
            // The span runs from index 0 to the title's full length, so the whole title uses the
            // font.
            spanString.setSpan(new CustomTypefaceSpan("", tf), 0 ,spanString.length(), 12);
            mi.setTitle(spanString);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A back press first closes an open drawer and leaves the activity only when the drawer is
     * already closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    /**
     * action_sort is consumed and returns true with no further action; every other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_sort) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true for every item, so the drawer always marks the tapped item as handled,
     * including ids with no branch.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_changepassword) {
            // Uses the second Facebook unit id and replaces the field, so the onAdLoaded below
            // shows whichever instance the field holds when it fires.
            interstitialAd = new InterstitialAd(HomeActivity.this, getResources().getString(R.string.fb_interstitial2));
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("TAG", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("TAG", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // Ad error callback
                    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");

                    // Show the ad
                    interstitialAd.show();

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    // Ad clicked callback
                    Log.d("TAG", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    // Ad impression logged callback
                    Log.d("TAG", "Interstitial ad impression logged!");
                }
            });

            interstitialAd.loadAd();
            if(drawerLayout.isDrawerOpen(GravityCompat.START)){
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            // Reads the preference again rather than lockStatus: with 0 the user goes to
            // SecurityQuetion to set up security, and otherwise to ChangePassword.
            if(prefs.getInt("isLockStatus",0)==0){
                Intent intent = new Intent(this,SecurityQuetion.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this,ChangePassword.class);
                startActivity(intent);
            }

            drawerLayout.closeDrawer(GravityCompat.START);

        }

        else if(id==R.id.hidden_files){
            // Starts the same second-unit interstitial as the change password branch before
            // deciding where to go.
            interstitialAd = new InterstitialAd(HomeActivity.this, getResources().getString(R.string.fb_interstitial2));
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("TAG", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("TAG", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // Ad error callback
                    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");

                    // Show the ad
                    interstitialAd.show();

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    // Ad clicked callback
                    Log.d("TAG", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    // Ad impression logged callback
                    Log.d("TAG", "Interstitial ad impression logged!");
                }
            });

            interstitialAd.loadAd();
            if(drawerLayout.isDrawerOpen(GravityCompat.START)){
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            // Unlike the change password branch, this uses lockStatus as cached in onCreate; with
            // 0 it shows a toast and opens nothing.
            if(lockStatus==0){
                Toast.makeText(this,"Please Set Security First",Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(this,HiddenVideos.class);
                startActivity(intent);
            }
        }

        else if(id==R.id.set_security){
            if(drawerLayout.isDrawerOpen(GravityCompat.START)){
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            Intent intent = new Intent(this,SetSecurity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so leaving SetSecurity does not
            // return here.
            finish();
        }
        return true;
    }

    // Create the full screen ad
    private com.google.android.gms.ads.InterstitialAd createFullScreenAd() {
        // This local shadows the static field of the same name; onCreate assigns the returned
        // object to the field.
        com.google.android.gms.ads.InterstitialAd fullScreenAdManager = new com.google.android.gms.ads.InterstitialAd(this);
        fullScreenAdManager.setAdUnitId(getString(R.string.interstitial_full_screen));

        fullScreenAdManager.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            // Requesting a new ad on close keeps an ad loading for the next call to
            // showFullScreenAd.
            @Override
            public void onAdClosed() {
                // onAdClosed requests a new ad, so the manager starts loading again each time it
                // fires.
                loadAdRequest();
            }
        });

        return fullScreenAdManager;
    }

    // Load an ad request
    private void loadAdRequest() {
        fullScreenAdManager.loadAd(new AdRequest.Builder().build());
    }

    // Show the ad if it is loaded
    public static void showFullScreenAd() {
        if (fullScreenAdManager != null && fullScreenAdManager.isLoaded()) {
            fullScreenAdManager.show();
        }
    }

}
