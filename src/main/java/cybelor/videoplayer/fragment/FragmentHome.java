/*
 * Hosts a two-tab bar, Videos and Photos, and swaps FragmentVideo or FragmentPhoto into the host
 * activity's frame_layout when a tab is chosen. onCreateView inflates the layout, builds the tabs
 * with Videos selected and then attaches the tab listener. It overrides BaseFragment's
 * onCreateView without calling it and keeps its own typeface for the tab labels. A FragmentPrivate
 * is also created, but no tab leads to it.
 */
package cybelor.videoplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;

public class FragmentHome extends BaseFragment implements NavigationView.OnNavigationItemSelectedListener {
    private View rootView;
    private Typeface typeface;
    private TabLayout tabLayout;
    private FragmentPhoto photoFragment;
    private FragmentVideo videoFragment;
    private FragmentPrivate privateFragment;
    private int selectedTab = 0;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is taken from the container, so this fragment must be added with a non-null
        // container.
        this.rootView = inflater.inflate(cybelor.videoplayer.R.layout.fragment_home, container, false);
        this.context = container.getContext();
        this.typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Cairo-SemiBold.ttf");
        this.tabLayout = this.rootView.findViewById(cybelor.videoplayer.R.id.tab);
        setupTabs();
        setTabListener();
        return this.rootView;
    }

    private void setupTabs() {
        this.photoFragment = new FragmentPhoto();
        this.videoFragment = new FragmentVideo();
        this.privateFragment = new FragmentPrivate();
        // Videos is selected as it is added. The listener is attached only after setupTabs, so
        // this selection does not call showTab; the video fragment is shown directly at the end of
        // setupTabs.
        this.tabLayout.addTab(this.tabLayout.newTab().setText("Videos"), true);
        this.tabLayout.addTab(this.tabLayout.newTab().setText("Photos"));
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        applyTypefaces(this.tabLayout);
        showFragment(this.videoFragment);
    }
    private void applyTypefaces(TabLayout tabLayout) {
        // Relies on TabLayout's view layout, where child 0 is the tab strip and each tab is a
        // ViewGroup. Only direct TextView children of each tab get the font, so this must run
        // after the tabs are added.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabCount = tabStrip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            ViewGroup tab = (ViewGroup) tabStrip.getChildAt(i);
            int linearCount = tab.getChildCount();
            for (int j = 0; j < linearCount; j++) {
                View tabView = tab.getChildAt(j);
                if (tabView instanceof TextView) {
                    ((TextView) tabView).setTypeface(this.typeface);
                }
            }
        }
    }

    private void setTabListener() {
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentHome.this.showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Position 0 shows videos and 1 shows photos; any other position does nothing.
     */
    private void showTab(int index) {
        if (index == 0) {
            showFragment(this.videoFragment);
            return;
        }  else if (index == 1) {
            showFragment(this.photoFragment);
            return;
        }
    }

    /**
     * Uses the activity's fragment manager, not a child manager, and replaces whatever is in
     * frame_layout. The same fragment instances are reused on every switch.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(cybelor.videoplayer.R.id.frame_layout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Always returns false, so no navigation item is marked selected through this listener.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
}
