/*
 * Runs a three-stage PIN change on a four-dot keypad: the user re-enters the stored PIN, types a
 * new one, then types the new one again to confirm. Keypad taps reach onClick, which calls
 * addDigit or clearLastDigit. addDigit fills one dot per digit in enteredPassword and calls
 * verifyPassword once the fourth digit arrives. verifyPassword reads the step field to know the
 * stage and keeps the first new entry under the "tempPassword" preference between stages. On a
 * matching confirmation it stores the PIN as "currentPassword", sets "isLockStatus" to 2, writes
 * the digits to a private file and closes the screen.
 */
package cybelor.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileWriter;
import java.util.ArrayList;

import unnamed.PreferencesManager;

public class ChangePassword extends BaseActivity implements View.OnClickListener {
    /**
     * Digits typed in the current stage, one string per digit. Its size (0 to 4) equals the number
     * of filled dots, and every stage change or rejection clears it.
     */
    private ArrayList<String> enteredPassword;
    private TextView hintView;
    private Button numberButton0;
    private Button numberButton1;
    private Button numberButton2;
    private Button numberButton3;
    private Button numberButton4;
    private Button numberButton5;
    private Button numberButton6;
    private Button numberButton7;
    private Button numberButton8;
    private Button numberButton9;
    private Button pinDot1;
    private Button pinDot2;
    private Button pinDot3;
    private Button pinDot4;
    // 0: entering old password, 1: entering new password, 2: confirming new password
    private int step = 0;
    private ArrayList<String> savedPassword;
    private ImageView backButton;
    private ImageView clearButton;
    private LinearLayout pinLayout;
    /**
     * Target of the shake animation played whenever an entry is rejected.
     */
    private LinearLayout shakeLayout;
    private Toolbar toolbar;
    private TextView titleView;

    /**
     * The full-screen flag is set before the content view is inflated, and the digit list is
     * created before initViews attaches the listeners that append to it.
     */
    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.change_password);
        this.enteredPassword = new ArrayList();
        // Gives verifyPassword access to the stored PIN lists and to the lock status preference.
        this.preferences = new PreferencesManager(getApplicationContext());
        initViews();
        applyTypefaceToTextViews((ViewGroup) findViewById(android.R.id.content));
    }

    @SuppressLint({"WrongConstant"})
    private void initViews() {
        this.toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        this.backButton = (ImageView) this.toolbar.findViewById(R.id.btnBack);
        this.titleView = (TextView) this.toolbar.findViewById(R.id.toolbarTitle);
        this.titleView.setText("Change Password");
        this.titleView.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        setSupportActionBar(this.toolbar);
        this.shakeLayout = (LinearLayout) findViewById(R.id.layoutShakeAnimation);
        this.pinLayout = (LinearLayout) findViewById(R.id.pinLockViewLayout);
        this.hintView = (TextView) findViewById(R.id.txtHintTextPassword);
        this.pinDot1 = (Button) findViewById(R.id.hidePin1);
        this.pinDot2 = (Button) findViewById(R.id.hidePin2);
        this.pinDot3 = (Button) findViewById(R.id.hidePin3);
        this.pinDot4 = (Button) findViewById(R.id.hidePin4);
        this.numberButton1 = (Button) findViewById(R.id.btnNumber1);
        this.numberButton2 = (Button) findViewById(R.id.btnNumber2);
        this.numberButton3 = (Button) findViewById(R.id.btnNumber3);
        this.numberButton4 = (Button) findViewById(R.id.btnNumber4);
        this.numberButton5 = (Button) findViewById(R.id.btnNumber5);
        this.numberButton6 = (Button) findViewById(R.id.btnNumber6);
        this.numberButton7 = (Button) findViewById(R.id.btnNumber7);
        this.numberButton8 = (Button) findViewById(R.id.btnNumber8);
        this.numberButton9 = (Button) findViewById(R.id.btnNumber9);
        this.numberButton0 = (Button) findViewById(R.id.btnNumber0);
        this.clearButton = (ImageView) findViewById(R.id.btnClearNumber);
        // The dots get this listener too, but onClick has no case for their ids, so tapping a dot
        // falls to the default branch and does nothing.
        this.pinDot1.setOnClickListener(this);
        this.pinDot2.setOnClickListener(this);
        this.pinDot3.setOnClickListener(this);
        this.pinDot4.setOnClickListener(this);
        this.numberButton1.setOnClickListener(this);
        this.numberButton2.setOnClickListener(this);
        this.numberButton3.setOnClickListener(this);
        this.numberButton4.setOnClickListener(this);
        this.numberButton5.setOnClickListener(this);
        this.numberButton6.setOnClickListener(this);
        this.numberButton7.setOnClickListener(this);
        this.numberButton8.setOnClickListener(this);
        this.numberButton9.setOnClickListener(this);
        this.numberButton0.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        // The hint starts on the old-PIN prompt to match the initial step of 0.
        this.hintView.setText("Enter Old Password.");
    }

    @Override
    public void onClick(View view) {
        // Maps each keypad id to its digit string. Back, clear and the ten digits are the only ids
        // with an action.
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                return;
            case R.id.btnClearNumber:
                clearLastDigit();
                return;
            case R.id.btnNumber0:
                addDigit("0");
                return;
            case R.id.btnNumber1:
                addDigit("1");
                return;
            case R.id.btnNumber2:
                addDigit("2");
                return;
            case R.id.btnNumber3:
                addDigit("3");
                return;
            case R.id.btnNumber4:
                addDigit("4");
                return;
            case R.id.btnNumber5:
                addDigit("5");
                return;
            case R.id.btnNumber6:
                addDigit("6");
                return;
            case R.id.btnNumber7:
                addDigit("7");
                return;
            case R.id.btnNumber8:
                addDigit("8");
                return;
            case R.id.btnNumber9:
                addDigit("9");
                return;
            default:
                return;
        }
    }

    /**
     * Empties the dot whose position equals the current count, then drops the last digit. For
     * example, with three digits entered dot 3 is emptied and the list shrinks to two. With
     * nothing entered it only switches the hint to a generic prompt.
     */
    private void clearLastDigit() {
        if (this.enteredPassword.size() == 0) {
            this.hintView.setText("Enter Password.");
            this.enteredPassword.clear();
        } else if (this.enteredPassword.size() == 1) {
            this.pinDot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.enteredPassword.remove(this.enteredPassword.size() - 1);
        } else if (this.enteredPassword.size() == 2) {
            this.pinDot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.enteredPassword.remove(this.enteredPassword.size() - 1);
        } else if (this.enteredPassword.size() == 3) {
            this.pinDot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.enteredPassword.remove(this.enteredPassword.size() - 1);
        } else if (this.enteredPassword.size() == 4) {
            this.pinDot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.enteredPassword.remove(this.enteredPassword.size() - 1);
        }
    }

    /**
     * Appends first, then uses the new size to pick the dot to fill, so the fourth digit both
     * fills dot 4 and triggers verifyPassword. A fifth or later digit matches no branch and is
     * kept with no dot and no check.
     */
    private void addDigit(String digit) {
        this.enteredPassword.add(digit);
        if (this.enteredPassword.size() == 1) {
            this.pinDot1.setBackground(getResources().getDrawable(R.drawable.fill_password));
        } else if (this.enteredPassword.size() == 2) {
            this.pinDot2.setBackground(getResources().getDrawable(R.drawable.fill_password));
        } else if (this.enteredPassword.size() == 3) {
            this.pinDot3.setBackground(getResources().getDrawable(R.drawable.fill_password));
        } else if (this.enteredPassword.size() == 4) {
            this.pinDot4.setBackground(getResources().getDrawable(R.drawable.fill_password));
            verifyPassword();
        }
    }

    /**
     * Chooses a path from step and from whether the entry equals the stored "currentPassword" list
     * element by element. In step 0, the right PIN moves to step 1 and a wrong PIN shows "Invalid
     * Password." while staying at 0. In steps 1 and 2, an entry equal to the current PIN is
     * refused and step becomes 1. Any other entry in step 1 is saved as "tempPassword" and moves
     * to step 2. In step 2 the entry is saved if it matches tempPassword, and otherwise step
     * returns to 1.
     */
    @SuppressLint({"WrongConstant"})
    private void verifyPassword() {
        if (this.enteredPassword.equals(this.preferences.getStringList("currentPassword"))) {
            if (this.step == 0) {
                this.savedPassword = this.enteredPassword;
                this.enteredPassword.clear();
                this.hintView.setText("Enter New Password.");
                this.pinDot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
                this.pinDot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
                this.pinDot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
                this.pinDot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
                // Returning here skips the refusal path below, which handles the same match when
                // step is 1 or 2.
                this.step = 1;
                return;
            }
            // Reached in step 1 or 2 when the new PIN equals the current one. The user is sent
            // back to choosing a new PIN, with the shake and vibration feedback.
            this.step = 1;
            Toast.makeText(this, "You can't use old Password as current Password.", Toast.LENGTH_SHORT).show();
            Toast.makeText(this, "Set Diffrent Password.", Toast.LENGTH_SHORT).show();
            resetPinWithShake();
        } else if (this.step == 1) {
            // The first new entry is written to preferences rather than kept in memory. The step 2
            // confirmation is compared against this stored copy.
            this.preferences.putStringList("tempPassword", this.enteredPassword);
            this.enteredPassword.clear();
            this.hintView.setText("Confirm Password.");
            this.pinDot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.pinDot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.pinDot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.pinDot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.step = 2;
        } else if (this.step != 2) {
            Toast.makeText(getApplicationContext(), "Invalid Password.", Toast.LENGTH_SHORT).show();
            this.hintView.setText("Enter old Password.");
            this.enteredPassword.clear();
            this.shakeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(800);
            this.pinDot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.pinDot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.pinDot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
            this.pinDot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
        } else if (joinList(this.preferences.getStringList("tempPassword")).equals(joinList(this.enteredPassword))) {
            this.preferences.putStringList("currentPassword", this.enteredPassword);
            this.preferences.putInt("isLockStatus", 2);
            savePassword(this.enteredPassword);
            finish();
        } else {
            // Here step is 2, so a mismatched confirmation sends the user back to enter a new PIN
            // from the start.
            if (this.step == 2) {
                this.step = 1;
                Toast.makeText(getApplicationContext(), "Invalid Confirm Password.", Toast.LENGTH_SHORT).show();
                this.hintView.setText("Enter New Password.");
            } else {
                this.step = 0;
            }
            resetPinWithShake();
        }
    }

    /**
     * Shared rejection feedback: empties the entry, shakes the dot row, vibrates for 800 ms and
     * blanks all four dots. Callers set the hint and the step themselves.
     */
    @SuppressLint({"WrongConstant"})
    private void resetPinWithShake() {
        this.enteredPassword.clear();
        this.shakeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(800);
        this.pinDot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
        this.pinDot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
        this.pinDot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
        this.pinDot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
    }

    /**
     * Concatenates the digit strings, so ["1","2","3","4"] becomes "1234".
     * ForgetPassword.readSavedPassword reads this text back from the same path.
     */
    private void savePassword(ArrayList<String> password) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String digit : password) {
            stringBuilder.append(digit);
        }
        writePasswordFile(stringBuilder.toString());
    }

    /**
     * Overwrites .password.txt in the app's internal files directory with the given text. Any
     * exception is printed and swallowed, so verifyPassword still finishes the activity even if
     * the write fails. The log line prints the writer's object string, not the path.
     */
    public void writePasswordFile(String data) {
        try {
            FileWriter fileWriter = new FileWriter(getFilesDir() + "/.password.txt");
            fileWriter.write(data);
            fileWriter.flush();
            fileWriter.close();
            Log.e("ChangePassword", "createFile: Sucsess " + fileWriter.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
