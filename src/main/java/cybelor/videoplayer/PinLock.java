/*
 * Sets a four-digit PIN in two rounds. The first four digits are stored in preferences under
 * "currentPassword", the dots are cleared, and the same screen asks for confirmation. A second
 * entry equal to the stored list sets "isLockStatus" to 1, finishes the screen named by the
 * "activityname" extra, writes the digits to a file and opens HomeActivity. A mismatch shakes the
 * layout, vibrates, clears the dots and returns to the first round. addDigit, removeDigit and
 * showConfirmStep move between the rounds through the shared confirming flag and enteredPin list;
 * preferences comes from BaseActivity.
 */
package cybelor.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileWriter;
import java.util.ArrayList;

public class PinLock extends BaseActivity implements View.OnClickListener {

    /**
     * Digits entered in the current round, in order, one string per digit; its size equals the
     * number of filled dots.
     */
    private ArrayList<String> enteredPin;
    /**
     * False in the first round and true while confirming. showConfirmStep sets it; a mismatch, or
     * clearing on an empty entry, resets it.
     */
    private boolean confirming = false;
    private Button button1, button2, button3, button4, button5, button6, button7, button8, button9, button0;
    private Button dot1, dot2, dot3, dot4;
    private ImageView clearButton;
    private ImageView backButton;
    private Toolbar toolbar;
    private TextView titleText;
    private TextView hintText;
    private LinearLayout shakeLayout;
    private LinearLayout pinLayout;
    /**
     * Value of the "activityname" extra. On a confirmed match it decides whether SecurityQuetion
     * or ForgetPassword is finished.
     */
    private String activityName;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinlock);
        enteredPin = new ArrayList<>();
        initViews();
        // initViews must run first, because hintText is assigned there.
        hintText.setText("Add new Password.");

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        activityName = intent.getStringExtra("activityname");

        // Called after setContentView and initViews, so the content view tree it receives is
        // complete.
        applyTypefaceToTextViews((ViewGroup) findViewById(android.R.id.content));
    }

    @Override
    public void onClick(View v) {

        // Taps on the four dots also arrive here but match no case, so they do nothing.
        switch (v.getId()) {
            case R.id.btnNumber1:
                addDigit("1");
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnNumber2:
                addDigit("2");
                break;
            case R.id.btnNumber3:
                addDigit("3");
                break;
            case R.id.btnNumber4:
                addDigit("4");
                break;
            case R.id.btnNumber5:
                addDigit("5");
                break;
            case R.id.btnNumber6:
                addDigit("6");
                break;
            case R.id.btnNumber7:
                addDigit("7");
                break;
            case R.id.btnNumber8:
                addDigit("8");
                break;
            case R.id.btnNumber9:
                addDigit("9");
                break;
            case R.id.btnNumber0:
                addDigit("0");
                break;
            case R.id.btnClearNumber:
                removeDigit();
                break;
        }
    }

    /**
     * Clears the dot for the last digit and drops that digit. The dot is chosen by the size before
     * removal; for example, size 3 clears dot3. On an empty entry it returns to the first round,
     * so clearing past zero while confirming restarts the setup. The stored first entry remains
     * until a new one overwrites it.
     */
    private void removeDigit() {

        if (enteredPin.size() == 0) {
            hintText.setText("Add New Password.");
            enteredPin.clear();
            confirming = false;
        } else if (enteredPin.size() == 1) {
            dot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
            enteredPin.remove(enteredPin.size() - 1);
        } else if (enteredPin.size() == 2) {
            dot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
            enteredPin.remove(enteredPin.size() - 1);
        } else if (enteredPin.size() == 3) {
            dot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
            enteredPin.remove(enteredPin.size() - 1);
        } else if (enteredPin.size() == 4) {
            dot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
            enteredPin.remove(enteredPin.size() - 1);
        }
        Log.e("PinLockView", "checkPassword: " + enteredPin.size());
    }

    @SuppressLint("WrongConstant")
    private void addDigit(String digit) {

        // The digit is added first, so the size after adding picks the dot to fill: the first
        // digit fills dot1 and the fourth fills dot4.
        enteredPin.add(digit);
        if (enteredPin.size() == 1) {
            dot1.setBackground(getResources().getDrawable(R.drawable.fill_password));
        } else if (enteredPin.size() == 2) {
            dot2.setBackground(getResources().getDrawable(R.drawable.fill_password));
        } else if (enteredPin.size() == 3) {
            dot3.setBackground(getResources().getDrawable(R.drawable.fill_password));
        } else if (enteredPin.size() == 4) {
            dot4.setBackground(getResources().getDrawable(R.drawable.fill_password));
            // Each branch at four digits either clears the list or leaves the screen, so the next
            // round starts from zero.
            if (confirming) {
                ArrayList<String> savedPassword = new ArrayList<>();
                savedPassword = preferences.getStringList("currentPassword");
                Log.e("PinLockView", " oldPassord check password : " + enteredPin.size());
                // ArrayList.equals compares the size and each element in order. A saved 1,2,3,4
                // against an entry of 1,2,4,3 is a mismatch.
                if (enteredPin.equals(savedPassword)) {
                    Toast.makeText(this, "Complate set Lock", Toast.LENGTH_SHORT).show();
                    preferences.putInt("isLockStatus", 1);
                    // Finishes the screen that opened this one through its static instance, so it
                    // does not stay in the back stack.
                    if (activityName.equals("SecurityQuetion")) {
                        SecurityQuetion.instance.finish();
                    } else if (activityName.equals("ForgetPassword")) {
                        ForgetPassword.instance.finish();
                    }
                    saveEnteredPassword(enteredPin);
                    startActivity(new Intent(this, HomeActivity.class));
                    this.finish();
                } else {
                    Toast.makeText(this, "No match Password.", Toast.LENGTH_SHORT).show();
                    hintText.setText("Add New Password.");
                    enteredPin.clear();
                    final Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    shakeLayout.startAnimation(shakeAnim);
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate((long) 800);
                    dot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
                    dot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
                    dot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
                    dot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
                    // Back to the first round; the next four digits overwrite "currentPassword".
                    confirming = false;
                }
            } else {
                // The first entry is stored before the list is cleared for the confirm round.
                preferences.putStringList("currentPassword", enteredPin);
                Log.e("PinLockView", "save password: " + enteredPin.size());
                enteredPin.clear();
                hintText.setText("Confirm Password.");
                showConfirmStep();
            }
        }
    }

    /**
     * Joins the digits into one string and hands it to writePasswordFile; for example,
     * "1","2","3","4" becomes "1234".
     */
    private void saveEnteredPassword(ArrayList<String> password) {

        StringBuilder stringBuilder = new StringBuilder();
        for (String number : password) {
            stringBuilder.append(number);
        }
        String strPassword = stringBuilder.toString();
        writePasswordFile(strPassword);
    }

    public void writePasswordFile(String data) {

        try {
            // A dot-named file in the app's internal files directory. FileWriter without append
            // replaces any earlier contents.
            FileWriter fileWriter = new FileWriter(getFilesDir() + "/.password.txt");
            fileWriter.write(data);
            fileWriter.flush();
            fileWriter.close();
            Log.e("PinLockView", "createFile: Sucsess " + fileWriter.toString());
        } catch (Exception e) {
            // Write errors are only printed; the setup still completes and HomeActivity opens.
            e.printStackTrace();
        }
    }

    /**
     * Empties all four dots and switches addDigit to comparing against the stored entry; the
     * caller clears enteredPin before this.
     */
    public void showConfirmStep() {
        dot1.setBackground(getResources().getDrawable(R.drawable.null_circle));
        dot2.setBackground(getResources().getDrawable(R.drawable.null_circle));
        dot3.setBackground(getResources().getDrawable(R.drawable.null_circle));
        dot4.setBackground(getResources().getDrawable(R.drawable.null_circle));
        confirming = true;
    }

    @SuppressLint("WrongConstant")
    private void initViews() {

        toolbar = findViewById(R.id.my_toolbar);
        backButton = toolbar.findViewById(R.id.btnBack);
        titleText = toolbar.findViewById(R.id.toolbarTitle);
        titleText.setText("Set Password");
        titleText.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        setSupportActionBar(toolbar);

        shakeLayout = (LinearLayout) findViewById(R.id.layoutShakeAnimation);
        pinLayout = (LinearLayout) findViewById(R.id.pinLockViewLayout);
        hintText = (TextView) findViewById(R.id.txtHintTextPassword);

        dot1 = (Button) findViewById(R.id.hidePin1);
        dot2 = (Button) findViewById(R.id.hidePin2);
        dot3 = (Button) findViewById(R.id.hidePin3);
        dot4 = (Button) findViewById(R.id.hidePin4);

        button1 = (Button) findViewById(R.id.btnNumber1);
        button2 = (Button) findViewById(R.id.btnNumber2);
        button3 = (Button) findViewById(R.id.btnNumber3);
        button4 = (Button) findViewById(R.id.btnNumber4);
        button5 = (Button) findViewById(R.id.btnNumber5);
        button6 = (Button) findViewById(R.id.btnNumber6);
        button7 = (Button) findViewById(R.id.btnNumber7);
        button8 = (Button) findViewById(R.id.btnNumber8);
        button9 = (Button) findViewById(R.id.btnNumber9);
        button0 = (Button) findViewById(R.id.btnNumber0);
        clearButton = (ImageView) findViewById(R.id.btnClearNumber);

        dot1.setOnClickListener(this);
        dot2.setOnClickListener(this);
        dot3.setOnClickListener(this);
        dot4.setOnClickListener(this);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button0.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs, then HomeActivity opens and this screen finishes.
        // Leaving mid-setup therefore goes to HomeActivity, keeping any first entry already
        // stored.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
