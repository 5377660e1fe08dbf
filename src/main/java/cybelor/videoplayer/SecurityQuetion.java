/*
 * Runs the security-question setup screen, where the user picks a question from a spinner and
 * enters an answer and an email. onCreate wires the toolbar back button and the submit button to
 * onClick and fills the spinner. The spinner listener records the chosen text in selectedQuestion.
 * On submit, onClick checks the question, the answer and then the email, in that order. Only when
 * all pass does it store the three values in PreferencesManager, open PinLock and finish this
 * activity.
 */
package cybelor.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.PreferencesManager;

/**
 * Handles clicks for both the toolbar back button and the submit button, told apart by view id in
 * onClick.
 */
public class SecurityQuetion extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate to the activity being created, so other code can reach the live screen
     * through the class.
     */
    public static SecurityQuetion instance;
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView titleView;
    private EditText answerField;
    private Button submitButton;
    /**
     * Holds the display text of the current spinner item, not its index; onClick compares it with
     * the placeholder "Select Question".
     */
    private String selectedQuestion = "null";
    private String extraValue = "null";
    private EditText emailField;
    private PreferencesManager prefs ;
    /**
     * Views must be found before listeners are attached. The spinner is filled last, after the
     * content tree exists.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen window flag is set before super.onCreate so the window has
        // it from the start.
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_question);
        // Set as soon as the layout is in place so the static reference points to this instance.
        instance = this;
        toolbar = findViewById(R.id.my_toolbar);
        backButton = toolbar.findViewById(R.id.btnBack);
        titleView = toolbar.findViewById(R.id.toolbarTitle);
        titleView.setText("Security Quetion");
        titleView.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        setSupportActionBar(toolbar);
        submitButton = findViewById(R.id.btnSubmit);
        answerField = findViewById(R.id.editAnswer);
        emailField = findViewById(R.id.editEmail);
        submitButton.setOnClickListener(this);
        prefs= new PreferencesManager(getApplicationContext());
        // Runs on the whole content root, so every view from the layout above is covered.
        applyTypefaceToTextViews((ViewGroup) findViewById(android.R.id.content));
        populateQuestions();
    }

    /**
     * Index 0 is a placeholder prompt, and the six real questions follow it; the submit check
     * relies on that exact placeholder text.
     */
    private void populateQuestions() {
        Spinner spinner = (Spinner) findViewById(R.id.spinnerCustom);
        ArrayList<String> items = new ArrayList<>();
        items.add("Select Question");
        items.add("What was your childhood nickname?");
        items.add("In what city or town did your parent meet?");
        items.add("What is your favorite movie?");
        items.add("What was your favorite food as a child?");
        items.add("Who is your childhood sports hero?");
        items.add("In what town was your first job?");
        SecurityQuetion.QuestionAdapter adapter = new SecurityQuetion.QuestionAdapter(this, items);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Selecting position 0 stores "Select Question", which onClick then rejects with a
                // toast.
                selectedQuestion = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * For submit, each failed check shows one toast and stops; nothing is saved until every check
     * passes.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                return;
            case R.id.btnSubmit:
                // The first check only rejects the placeholder text; any other stored value
                // passes.
                if (selectedQuestion.equals("Select Question")) {
                    Toast.makeText(SecurityQuetion.this, "Please select question.", Toast.LENGTH_SHORT).show();
                } else if (answerField.getText() == null) {
                    Toast.makeText(SecurityQuetion.this, "Please enter answer.", Toast.LENGTH_SHORT).show();
                } else if (answerField.getText().length() <= 2){
                    Toast.makeText(SecurityQuetion.this, "more character", Toast.LENGTH_SHORT).show();
                }
                else if (isValidEmail(emailField.getText())){
                    // Stored under the keys "question", "questionanswer" and "email". The answer
                    // and email are trimmed before saving.
                    prefs.putString("question", selectedQuestion);
                    prefs.putString("questionanswer", answerField.getText().toString().trim());
                    prefs.putString("email", emailField.getText().toString().trim());
                    // The "activityname" extra tells PinLock which screen opened it. Finishing
                    // here removes this screen from the back stack.
                    intent = new Intent(this, PinLock.class);
                    intent.putExtra("activityname", "SecurityQuetion");
                    startActivity(intent);
                    finish();
                }
                else{
                    Toast.makeText(this, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                }
                return;

            default:
                return;
        }
    }

    /**
     * Returns false for null; otherwise the whole sequence must match the platform email pattern,
     * and a partial match does not count.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The superclass call runs first and ends this screen as usual; HomeActivity is then started
     * explicitly and finish is called.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    /**
     * An inner class, so it can use the enclosing activity's assets and resources. The context
     * argument is not kept, and the list is held by reference rather than copied.
     */
    public class QuestionAdapter extends BaseAdapter implements SpinnerAdapter {
        private ArrayList<String> items;

        public QuestionAdapter(Context context, ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply its position in the list.
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");
            TextView textView = new TextView(SecurityQuetion.this);
            textView.setPadding(18, 18, 18, 18);
            textView.setTextSize(15.0f);
            textView.setTypeface(typeface);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(items.get(position));
            textView.setTextColor(getResources().getColor(R.color.spinner_text_color));
            return textView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");
            TextView textView = new TextView(SecurityQuetion.this);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(18, 18, 18, 18);
            textView.setTextSize(15.0f);
            textView.setTypeface(typeface);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdownarrow, 0);
            textView.setText(items.get(position));
            textView.setTextColor(getResources().getColor(R.color.spinner_text_color));
            return textView;
        }
    }
}
