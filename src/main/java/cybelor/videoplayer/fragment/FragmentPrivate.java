/*
 * Gates a private area behind a four-digit PIN and shows hidden photo and video lists once it is
 * unlocked. The lock state is read from preferences under "isLockStatus": 0 shows a hint with a
 * set-security button, 1 shows the keypad, and 2 shows tabs that swap a photo fragment and a video
 * fragment into a frame. Keypad clicks go through onClick to enterDigit, which fills one dot per
 * digit and hands four digits to enteredValue. enteredValue checks them either against the stored
 * "currentPassword" list or, when "useMasterPassword" is 1, against the masterPasswords lists; the
 * step field then drives new-password entry and confirmation. Every successful path writes status
 * 2 and calls changeLockView, and onResume calls it again so the view always follows the stored
 * state.
 */
package cybelor.videoplayer.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cybelor.videoplayer.ForgetPassword;
import cybelor.videoplayer.HiddenVideos;
import cybelor.videoplayer.HomeActivity;
import cybelor.videoplayer.R;
import cybelor.videoplayer.SecurityQuetion;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferencesManager;
import unnamed.DigitListProvider;
import android.support.v4.app.FragmentTransaction;

/**
 * One onClick serves every button that findViewsbyId registers, so each new button needs its id
 * added to the switch there.
 */
public class FragmentPrivate extends BaseFragment implements View.OnClickListener {
    /**
     * The four pinDot buttons mirror the size of enteredPassword: dot n shows the filled drawable
     * while the list holds at least n digits.
     */
    private Button pinDot1, pinDot2, pinDot3, pinDot4, numberButton0, numberButton1, numberButton2, numberButton3, numberButton4, numberButton5, numberButton6, numberButton7, numberButton8, numberButton9;


    private Button setSecurityButton;
    private Typeface typeface;
    /**
     * Digits typed so far, one string per digit; enterDigit evaluates the list when it reaches
     * four entries, and the failure and step-change paths empty it again.
     */
    private ArrayList<String> enteredPassword;
    private ArrayList<String> savedPassword;
    private DigitListProvider masterPasswords;
    private TextView hintText, forgetPasswordText;
    private ImageView btnClearNumber;
    private LinearLayout hintLayout, pinLockLayout, layoutShakeAnimation, tabContainer;
    private TextView txtLockHint;
    /**
     * Local copy of the "isLockStatus" preference; changeLockView re-reads it before each use, so
     * the preference is the real source of truth.
     */
    private int isLockStatus = 0;
    private PreferencesManager mPref = null;
    // 0 = unlock, 1 = enter new password, 2 = confirm new password
    private int step = 0;
    private TabLayout tab;
    /**
     * Both tab fragments are created once in initTabLayout and reused on every tab switch.
     */
    private HidePhotoFragment hidePhotoFragment;
    private HideVideoFragment hideVideoFragment;
    Context context;
    private ArrayList<String> tempPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: the typeface must exist before findViewsbyId applies it, views must
        // be found before changeLockView toggles them, and tabs must exist before the listener is
        // attached.
        View view = inflater.inflate(R.layout.fragment_private_test, container, false);
        // Takes the context from the container, so this fragment expects to be inflated into a
        // non-null parent.
        context = container.getContext();
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Cairo-SemiBold.ttf");
        mPref = new PreferencesManager(getActivity());
        isLockStatus = mPref.getInt("isLockStatus", 0);
        savedPassword = new ArrayList<>();
        tempPassword = new ArrayList<>();
        masterPasswords = new DigitListProvider();
        enteredPassword = new ArrayList<>();

        findViewsbyId(view);

        changeLockView();
        initTabLayout();
        tabSelectListener();
        return view;
    }

    private void initTabLayout() {
        hidePhotoFragment = new HidePhotoFragment();
        hideVideoFragment = new HideVideoFragment();
        // Passing true selects the Photos tab as it is added; the listener is not attached yet, so
        // initTabLayout loads the photo fragment itself.
        tab.addTab(tab.newTab().setText("Photos"), true);
        tab.addTab(tab.newTab().setText("Videos"));
        // fill gravity
        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        // Runs after both tabs are added so that their text views already exist to receive the
        // font.
        tapLayoutFont(tab);
        replacefragment(hidePhotoFragment);
    }

    /**
     * Replaces whatever sits in private_frame_layout by using the activity's fragment manager; the
     * commit is queued and runs after this method returns.
     */
    public void replacefragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.private_frame_layout, fragment);
        // fragment open transition
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    private void tabSelectListener() {
        // Only a new selection swaps fragments; reselecting the current tab leaves it as it is.
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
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
     * Position 0 loads the photo fragment and 1 the video fragment; any other position is ignored.
     */
    private void selectTab(int tabNumber) {
        switch (tabNumber) {
            case 0:
                replacefragment(hidePhotoFragment);
                break;
            case 1:
                replacefragment(hideVideoFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Walks the TabLayout's first child, taken to be the strip that holds one ViewGroup per tab,
     * and sets the Cairo typeface on every TextView found inside each tab. With two tabs,
     * tabsCount is 2.
     */
    private void tapLayoutFont(TabLayout tab) {
        ViewGroup vg = (ViewGroup) tab.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void changeLockView() {
        // Re-reads the preference so that a status written elsewhere, for example by another
        // activity, is shown on resume.
        isLockStatus = mPref.getInt("isLockStatus", 0);
        try {
            // Status 0: no PIN set yet, so only the hint layout with the set-security button is
            // visible.
            if (isLockStatus == 0) {
                tabContainer.setVisibility(View.GONE);
                pinLockLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.VISIBLE);

            } else if (isLockStatus == 1) {
                tabContainer.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                pinLockLayout.setVisibility(View.VISIBLE);
            } else if (isLockStatus == 2) {
                HiddenVideos.toolLayout.setVisibility(View.VISIBLE);
                hintLayout.setVisibility(View.GONE);
                pinLockLayout.setVisibility(View.GONE);
                tabContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view and registers this fragment as their click listener; it must run before
     * any method that touches these fields.
     */
    private void findViewsbyId(View view) {
        layoutShakeAnimation = (LinearLayout) view.findViewById(R.id.layoutShakeAnimation);
        hintLayout = (LinearLayout) view.findViewById(R.id.layoutHintLockView);
        pinLockLayout = (LinearLayout) view.findViewById(R.id.pinLockViewLayout);
        tabContainer = (LinearLayout) view.findViewById(R.id.tabLayout);
        tab = (TabLayout) view.findViewById(R.id.tab);
        pinLockLayout = (LinearLayout) view.findViewById(R.id.pinLockViewLayout);

        hintText = (TextView) view.findViewById(R.id.txtHintTextPassword);
        hintText.setTypeface(typeface);
        setSecurityButton = view.findViewById(R.id.btnSetSecurity);
        setSecurityButton.setTypeface(typeface);

        txtLockHint = (TextView) view.findViewById(R.id.lock_hint_text);
        txtLockHint.setTypeface(typeface);

        // The dot buttons also get this listener, but onClick has no case for their ids, so
        // tapping a dot does nothing.
        pinDot1 = (Button) view.findViewById(R.id.hidePin1);
        pinDot2 = (Button) view.findViewById(R.id.hidePin2);
        pinDot3 = (Button) view.findViewById(R.id.hidePin3);
        pinDot4 = (Button) view.findViewById(R.id.hidePin4);

        numberButton1 = (Button) view.findViewById(R.id.btnNumber1);
        numberButton2 = (Button) view.findViewById(R.id.btnNumber2);
        numberButton3 = (Button) view.findViewById(R.id.btnNumber3);
        numberButton4 = (Button) view.findViewById(R.id.btnNumber4);
        numberButton5 = (Button) view.findViewById(R.id.btnNumber5);
        numberButton6 = (Button) view.findViewById(R.id.btnNumber6);
        numberButton7 = (Button) view.findViewById(R.id.btnNumber7);
        numberButton8 = (Button) view.findViewById(R.id.btnNumber8);
        numberButton9 = (Button) view.findViewById(R.id.btnNumber9);
        numberButton0 = (Button) view.findViewById(R.id.btnNumber0);
        btnClearNumber = (ImageView) view.findViewById(R.id.btnClearNumber);
        forgetPasswordText = view.findViewById(R.id.btnForgetPassword);
        forgetPasswordText.setTypeface(typeface);

        setSecurityButton.setOnClickListener(this);
        pinDot1.setOnClickListener(this);
        pinDot2.setOnClickListener(this);
        pinDot3.setOnClickListener(this);
        pinDot4.setOnClickListener(this);

        numberButton1.setOnClickListener(this);
        numberButton2.setOnClickListener(this);
        numberButton3.setOnClickListener(this);
        numberButton4.setOnClickListener(this);
        numberButton5.setOnClickListener(this);
        numberButton6.setOnClickListener(this);
        numberButton7.setOnClickListener(this);
        numberButton8.setOnClickListener(this);
        numberButton9.setOnClickListener(this);
        numberButton0.setOnClickListener(this);
        btnClearNumber.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each digit button sends its digit as a one-character string, which keeps enteredPassword
        // comparable with the stored string lists.
        switch (view.getId()) {
            case R.id.btnNumber0:
                enterDigit("0");
                break;
            case R.id.btnNumber1:
                enterDigit("1");
                break;
            case R.id.btnNumber2:
                enterDigit("2");
                break;
            case R.id.btnNumber3:
                enterDigit("3");
                break;
            case R.id.btnNumber4:
                enterDigit("4");
                break;
            case R.id.btnNumber5:
                enterDigit("5");
                break;
            case R.id.btnNumber6:
                enterDigit("6");
                break;
            case R.id.btnNumber7:
                enterDigit("7");
                break;
            case R.id.btnNumber8:
                enterDigit("8");
                break;
            case R.id.btnNumber9:
                enterDigit("9");
                break;
            case R.id.btnClearNumber:
                backspaceNumber();
                break;
            case R.id.btnForgetPassword:
                openForgetActivity();
                break;
            case R.id.btnSetSecurity:
                // Opens SecurityQuetion from the set-security button shown in lock status 0.
                startActivity(new Intent(getActivity(), SecurityQuetion.class));
                break;
        }
    }

    /**
     * Empties the dot that matches the current count, then drops the last digit. With three
     * digits, pinDot3 is emptied and the list shrinks to two. An empty list only resets the hint,
     * and a size above four falls through unchanged.
     */
    private void backspaceNumber() {
        if (enteredPassword.size() == 0) {
            hintText.setText("Enter Password.");
            enteredPassword.clear();
        } else if (enteredPassword.size() == 1) {
            pinDot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
            enteredPassword.remove(enteredPassword.size() - 1);
        } else if (enteredPassword.size() == 2) {
            pinDot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
            enteredPassword.remove(enteredPassword.size() - 1);
        } else if (enteredPassword.size() == 3) {
            pinDot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
            enteredPassword.remove(enteredPassword.size() - 1);
        } else if (enteredPassword.size() == 4) {
            pinDot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
            enteredPassword.remove(enteredPassword.size() - 1);
        }
    }

    private void openForgetActivity() {
        startActivity(new Intent(getActivity(), ForgetPassword.class));

    }

    /**
     * Adds the digit first, so the new size picks the dot to fill. Typing 1, 2, 3 fills dots 1 to
     * 3, and the fourth digit fills dot 4 and triggers evaluation.
     */
    private void enterDigit(String number) {
        enteredPassword.add(number);
        if (enteredPassword.size() == 1) {
            pinDot1.setBackground(getResources().getDrawable(R.drawable.fill_password));
        } else if (enteredPassword.size() == 2) {
            pinDot2.setBackground(getResources().getDrawable(R.drawable.fill_password));
        } else if (enteredPassword.size() == 3) {
            pinDot3.setBackground(getResources().getDrawable(R.drawable.fill_password));
        } else if (enteredPassword.size() == 4) {
            pinDot4.setBackground(getResources().getDrawable(R.drawable.fill_password));
            enteredValue();
        }
    }

    @SuppressLint("WrongConstant")
    private void enteredValue() {
        // Reads the stored PIN list; List.equals compares element by element in order, so
        // ["1","2","3","4"] matches only the same digits in the same order.
        List saveEnteredPassword = new ArrayList();
        saveEnteredPassword = mPref.getStringList("currentPassword");
        // Mode 0 is a plain unlock against the stored PIN. In mode 1, a master code starts a PIN
        // change. Any other value does nothing, leaving all four dots filled.
        if (mPref.getInt("useMasterPassword", 0) == 0) {

            if (enteredPassword.equals(saveEnteredPassword)) {
                mPref.putInt("isLockStatus", 2);
                changeLockView();
            } else {
                Toast.makeText(getActivity(), "Invalid Password.", Toast.LENGTH_SHORT).show();
                hintText.setText("Enter Password.");
                startIncorrectAnimation();
            }
        } else if (mPref.getInt("useMasterPassword", 0) == 1) {
            // An entry that matches any of the three masterPasswords lists goes to
            // validatePassword; every other entry goes to handlePasswordStep, which acts on step.
            if (enteredPassword.equals(masterPasswords.getFirstList())) {
                validatePassword();
            } else if (enteredPassword.equals(masterPasswords.getSecondList())) {
                validatePassword();
            } else if (enteredPassword.equals(masterPasswords.getThirdList())) {
                validatePassword();
            } else {
                handlePasswordStep();
            }

        }
    }

    @SuppressLint("WrongConstant")
    private void handlePasswordStep() {
        if (step == 1) {
            // Saves the first entry in preferences before the list is cleared for the confirmation
            // round.
            mPref.putStringList("tempPassword", enteredPassword);
            enteredPassword.clear();
            hintText.setText("Confirm Password.");
            pinDot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
            pinDot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
            pinDot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
            pinDot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
            step = 2;
        } else if (step == 2) {

            ArrayList<String> passwordList = new ArrayList<>();
            String savedP = "";
            String enteredP = "";
            passwordList = mPref.getStringList("tempPassword");
            // Both sides are joined into strings before comparing, so ["1","2","3","4"] becomes
            // "1234" on each side.
            savedP = concatString(passwordList);
            enteredP = concatString(enteredPassword);
            if (savedP.equals(enteredP)) {
                // Stores the new PIN, unlocks, and resets useMasterPassword to 0, so later unlocks
                // take the plain branch of enteredValue.
                mPref.putStringList("currentPassword", enteredPassword);
                mPref.putInt("isLockStatus", 2);
                mPref.putInt("useMasterPassword", 0);
                changeLockView();
            } else {
                if (step == 2) {
                    // A mismatch returns to step 1, so the next four digits are taken as a fresh
                    // new PIN rather than another confirmation try.
                    step = 1;
                    Toast.makeText(getActivity(), "Invalid Confirm Password.", Toast.LENGTH_SHORT).show();
                    hintText.setText("Enter New Password.");
                } else {
                    step = 0;
                }
                startIncorrectAnimation();
            }
        } else {
            List saveEnteredPassword = new ArrayList();
            saveEnteredPassword = mPref.getStringList("currentPassword");
            if (enteredPassword.equals(saveEnteredPassword)) {
                mPref.putInt("isLockStatus", 2);
                changeLockView();
            } else {
                Toast.makeText(getActivity(), "Invalid Password.", Toast.LENGTH_SHORT).show();
                hintText.setText("Enter Password.");
                startIncorrectAnimation();
            }
        }

    }

    @SuppressLint("WrongConstant")
    public void validatePassword() {
        if (step == 0) {

            savedPassword = enteredPassword;
            enteredPassword.clear();
            hintText.setText("Enter New Password.");
            pinDot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
            pinDot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
            pinDot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
            pinDot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
            step = 1;
        } else {
            if (enteredPassword.equals(masterPasswords.getFirstList())) {
                Toast.makeText(getActivity(), "You can't use this password, Please try another password.", Toast.LENGTH_SHORT).show();
                startSameAsDefault();
            } else if (enteredPassword.equals(masterPasswords.getSecondList())) {
                Toast.makeText(getActivity(), "You can't use this password, Please try another password.", Toast.LENGTH_SHORT).show();
                startSameAsDefault();
            } else if (enteredPassword.equals(masterPasswords.getThirdList())) {
                Toast.makeText(getActivity(), "You can't use this password, Please try another password.", Toast.LENGTH_SHORT).show();
                startSameAsDefault();
            }
        }

    }

    /**
     * Rejects a master code offered as a new PIN: it shakes the keypad, vibrates for 800 ms,
     * clears the digits and dots, and leaves step unchanged so entry of the new PIN continues.
     */
    @SuppressLint("WrongConstant")
    private void startSameAsDefault() {
        hintText.setText("Enter New Password.");
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        layoutShakeAnimation.startAnimation(shake); // starts animation
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(800);
        enteredPassword.clear();
        pinDot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
        pinDot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
        pinDot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
        pinDot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
    }

    @SuppressLint("WrongConstant")
    private void startIncorrectAnimation() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        layoutShakeAnimation.startAnimation(shake); // starts animation
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(800);
        enteredPassword.clear();
        pinDot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
        pinDot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
        pinDot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
        pinDot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
    }

    /**
     * Joins the digits in order with no separator; an empty list gives an empty string.
     */
    public String concatString(ArrayList<String> digits) {

        String concat = "";
        for (String digit : digits
                ) {
            concat = concat + digit;

        }
        return concat;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lifecycle trace only; it changes no state.
        Log.e("FragmentPrivate", "onStart: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("FragmentPrivate", "onResume: ");
        // Re-applies the lock view so that returning from another activity shows the latest stored
        // status.
        changeLockView();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
