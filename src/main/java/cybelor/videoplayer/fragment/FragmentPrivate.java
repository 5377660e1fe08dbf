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

import unnamed.AppPreferences;
import unnamed.MasterPasswords;
import unnamed.fv;

public class FragmentPrivate extends BaseFragment implements View.OnClickListener {
    private Button pinDot1, pinDot2, pinDot3, pinDot4, numberButton0, numberButton1, numberButton2, numberButton3, numberButton4, numberButton5, numberButton6, numberButton7, numberButton8, numberButton9;


    private Button setSecurityButton;
    private Typeface typeface;
    private ArrayList<String> enteredPassword;
    private ArrayList<String> savedPassword;
    private MasterPasswords masterPasswords;
    private TextView hintText, forgetPasswordText;
    private ImageView btnClearNumber;
    private LinearLayout hintLayout, pinLockLayout, layoutShakeAnimation, tabContainer;
    private TextView txtLockHint;
    private int isLockStatus = 0;
    private AppPreferences mPref = null;
    // 0 = unlock, 1 = enter new password, 2 = confirm new password
    private int step = 0;
    private TabLayout tab;
    private HidePhotoFragment hidePhotoFragment;
    private HideVideoFragment hideVideoFragment;
    Context context;
    private ArrayList<String> tempPassword;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_test, container, false);
        context = container.getContext();
        typeface = Typeface.createFromAsset(l().getAssets(), "fonts/Cairo-SemiBold.ttf");
        mPref = new AppPreferences(l());
        isLockStatus = mPref.getInt("isLockStatus", 0);
        savedPassword = new ArrayList<>();
        tempPassword = new ArrayList<>();
        masterPasswords = new MasterPasswords();
        enteredPassword = new ArrayList<>();

        findViewsbyId(view);

        hideHomebtn();
        changeLockView();
        initTabLayout();
        tabSelectListener();
        return view;
    }

    private void initTabLayout() {
        hidePhotoFragment = new HidePhotoFragment();
        hideVideoFragment = new HideVideoFragment();
        tab.a(tab.a().a("Photos"), true);
        tab.a(tab.a().a("Videos"));
        // fill gravity
        tab.setTabGravity(0);
        tapLayoutFont(tab);
        replacefragment(hidePhotoFragment);
    }

    public void replacefragment(Fragment fragment) {
        fv fragmentTransaction = this.l().f().a();
        fragmentTransaction.a(R.id.private_frame_layout, fragment);
        // fragment open transition
        fragmentTransaction.a(4097);
        fragmentTransaction.b();
    }

    private void tabSelectListener() {
        tab.setOnTabSelectedListener(new TabLayout.c() {
            @Override
            public void a(TabLayout.f tab) {
                selectTab(tab.c());
            }

            @Override
            public void b(TabLayout.f tab) {

            }

            @Override
            public void c(TabLayout.f tab) {

            }
        });
    }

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
        isLockStatus = mPref.getInt("isLockStatus", 0);
        try {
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

    @SuppressLint("WrongConstant")
    private void hideHomebtn() {
        HomeActivity.homeButton.setVisibility(View.GONE);
        HomeActivity.privateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNumber0:
                eenNumber("0");
                break;
            case R.id.btnNumber1:
                eenNumber("1");
                break;
            case R.id.btnNumber2:
                eenNumber("2");
                break;
            case R.id.btnNumber3:
                eenNumber("3");
                break;
            case R.id.btnNumber4:
                eenNumber("4");
                break;
            case R.id.btnNumber5:
                eenNumber("5");
                break;
            case R.id.btnNumber6:
                eenNumber("6");
                break;
            case R.id.btnNumber7:
                eenNumber("7");
                break;
            case R.id.btnNumber8:
                eenNumber("8");
                break;
            case R.id.btnNumber9:
                eenNumber("9");
                break;
            case R.id.btnClearNumber:
                backspaceNumber();
                break;
            case R.id.btnForgetPassword:
                openForgetActivity();
                break;
            case R.id.btnSetSecurity:
                a(new Intent(l(), SecurityQuetion.class));
                break;
        }
    }

    private void backspaceNumber() {
        if (enteredPassword.size() == 0) {
            hintText.setText("Enter Password.");
            enteredPassword.clear();
        } else if (enteredPassword.size() == 1) {
            pinDot1.setBackground(m().getDrawable(R.drawable.null_circle));
            enteredPassword.remove(enteredPassword.size() - 1);
        } else if (enteredPassword.size() == 2) {
            pinDot2.setBackground(m().getDrawable(R.drawable.null_circle));
            enteredPassword.remove(enteredPassword.size() - 1);
        } else if (enteredPassword.size() == 3) {
            pinDot3.setBackground(m().getDrawable(R.drawable.null_circle));
            enteredPassword.remove(enteredPassword.size() - 1);
        } else if (enteredPassword.size() == 4) {
            pinDot4.setBackground(m().getDrawable(R.drawable.null_circle));
            enteredPassword.remove(enteredPassword.size() - 1);
        }
    }

    private void openForgetActivity() {
        a(new Intent(l(), ForgetPassword.class));

    }

    private void eenNumber(String number) {
        enteredPassword.add(number);
        if (enteredPassword.size() == 1) {
            pinDot1.setBackground(m().getDrawable(R.drawable.fill_password));
        } else if (enteredPassword.size() == 2) {
            pinDot2.setBackground(m().getDrawable(R.drawable.fill_password));
        } else if (enteredPassword.size() == 3) {
            pinDot3.setBackground(m().getDrawable(R.drawable.fill_password));
        } else if (enteredPassword.size() == 4) {
            pinDot4.setBackground(m().getDrawable(R.drawable.fill_password));
            enteredValue();
        }
    }

    @SuppressLint("WrongConstant")
    private void enteredValue() {
        List saveEnteredPassword = new ArrayList();
        saveEnteredPassword = mPref.getStringList("currentPassword");
        if (mPref.getInt("useMasterPassword", 0) == 0) {

            if (enteredPassword.equals(saveEnteredPassword)) {
                mPref.putInt2("isLockStatus", 2);
                changeLockView();
            } else {
                Toast.makeText(l(), "Invalid Password.", Toast.LENGTH_SHORT).show();
                hintText.setText("Enter Password.");
                startIncorrectAnimation();
            }
        } else if (mPref.getInt("useMasterPassword", 0) == 1) {
            if (enteredPassword.equals(masterPasswords.firstPassword())) {
                validatePassword();
            } else if (enteredPassword.equals(masterPasswords.secondPassword())) {
                validatePassword();
            } else if (enteredPassword.equals(masterPasswords.thirdPassword())) {
                validatePassword();
            } else {
                validatePassword2();
            }

        }
    }

    @SuppressLint("WrongConstant")
    private void validatePassword2() {
        if (step == 1) {
            mPref.putStringList("tempPassword", enteredPassword);
            enteredPassword.clear();
            hintText.setText("Confirm Password.");
            pinDot1.setBackground(m().getDrawable(R.drawable.null_circle));
            pinDot2.setBackground(m().getDrawable(R.drawable.null_circle));
            pinDot3.setBackground(m().getDrawable(R.drawable.null_circle));
            pinDot4.setBackground(m().getDrawable(R.drawable.null_circle));
            step = 2;
        } else if (step == 2) {

            ArrayList<String> passwordList = new ArrayList<>();
            String savedP = "";
            String enteredP = "";
            passwordList = mPref.getStringList("tempPassword");
            savedP = concatString(passwordList);
            enteredP = concatString(enteredPassword);
            if (savedP.equals(enteredP)) {
                mPref.putStringList("currentPassword", enteredPassword);
                mPref.putInt2("isLockStatus", 2);
                mPref.putInt2("useMasterPassword", 0);
                changeLockView();
            } else {
                if (step == 2) {
                    step = 1;
                    Toast.makeText(l(), "Invalid Confirm Password.", Toast.LENGTH_SHORT).show();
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
                mPref.putInt2("isLockStatus", 2);
                changeLockView();
            } else {
                Toast.makeText(l(), "Invalid Password.", Toast.LENGTH_SHORT).show();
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
            pinDot1.setBackground(m().getDrawable(R.drawable.null_circle));
            pinDot2.setBackground(m().getDrawable(R.drawable.null_circle));
            pinDot3.setBackground(m().getDrawable(R.drawable.null_circle));
            pinDot4.setBackground(m().getDrawable(R.drawable.null_circle));
            step = 1;
        } else {
            if (enteredPassword.equals(masterPasswords.firstPassword())) {
                Toast.makeText(l(), "You can't use this password, Please try another password.", Toast.LENGTH_SHORT).show();
                startSameAsDefault();
            } else if (enteredPassword.equals(masterPasswords.secondPassword())) {
                Toast.makeText(l(), "You can't use this password, Please try another password.", Toast.LENGTH_SHORT).show();
                startSameAsDefault();
            } else if (enteredPassword.equals(masterPasswords.thirdPassword())) {
                Toast.makeText(l(), "You can't use this password, Please try another password.", Toast.LENGTH_SHORT).show();
                startSameAsDefault();
            }
        }

    }

    @SuppressLint("WrongConstant")
    private void startSameAsDefault() {
        hintText.setText("Enter New Password.");
        Animation shake = AnimationUtils.loadAnimation(l(), R.anim.shake);
        layoutShakeAnimation.startAnimation(shake); // starts animation
        Vibrator v = (Vibrator) l().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(800);
        enteredPassword.clear();
        pinDot1.setBackground(m().getDrawable(R.drawable.null_circle));
        pinDot2.setBackground(m().getDrawable(R.drawable.null_circle));
        pinDot3.setBackground(m().getDrawable(R.drawable.null_circle));
        pinDot4.setBackground(m().getDrawable(R.drawable.null_circle));
    }

    @SuppressLint("WrongConstant")
    private void startIncorrectAnimation() {
        Animation shake = AnimationUtils.loadAnimation(l(), R.anim.shake);
        layoutShakeAnimation.startAnimation(shake); // starts animation
        Vibrator v = (Vibrator) l().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(800);
        enteredPassword.clear();
        pinDot1.setBackground(m().getDrawable(R.drawable.null_circle));
        pinDot2.setBackground(m().getDrawable(R.drawable.null_circle));
        pinDot3.setBackground(m().getDrawable(R.drawable.null_circle));
        pinDot4.setBackground(m().getDrawable(R.drawable.null_circle));
    }

    public String concatString(ArrayList<String> arrayList) {

        String concat = "";
        for (String str : arrayList
                ) {
            concat = concat + str;

        }
        return concat;
    }

    @Override
    public void e() {
        super.e();
        Log.e("FragmentPrivate", "onStart: ");
    }

    @Override
    public void s() {
        super.s();
        Log.e("FragmentPrivate", "onResume: ");
        changeLockView();
    }

    @Override
    public void a(Fragment fragment) {
        super.a(fragment);
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
    }
}
