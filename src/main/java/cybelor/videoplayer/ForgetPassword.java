/*
 * Lets a locked-out user recover the app PIN by proving either the security answer or the account
 * email, each compared with a value held in PreferencesManager. Two text watchers keep the inputs
 * from both holding text, and submit checks whichever field is enabled. On a match it joins the
 * stored "currentPassword" digits and passes them, with the stored email, to sendRecoveryEmail.
 * That method builds an HTTP GET URL and runs RecoverPasswordTask off the main thread. A completed
 * request sets "useMasterPassword" to 1 and closes the activity, and onPostExecute reports the
 * outcome in a toast.
 */
package cybelor.videoplayer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cz.msebera.android.httpclient.client.ClientProtocolException;

import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import unnamed.AppConstants;
import unnamed.PreferencesManager;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;

public class ForgetPassword extends BaseActivity implements View.OnClickListener {
    /**
     * Static reference to the live activity, set in onCreate and used by sendRecoveryEmail as the
     * toast context.
     */
    public static ForgetPassword instance;
    private ImageView backButton;
    private Button submitButton;
    private EditText emailInput;
    private EditText answerInput;
    private EditText questionInput;
    private PreferencesManager storage;
    private Toolbar toolbar;
    private TextView titleView;
    private Typeface font;

    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.forget_password);
        this.font = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");
        instance = this;
        this.storage = new PreferencesManager(getApplicationContext());
        initViews();
        applyTypefaceToTextViews((ViewGroup) findViewById(android.R.id.content));
        // Prefills the question field with the stored security question.
        this.questionInput.setText(this.storage.getString("question"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this object, so destroying an older instance does not
        // wipe a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @SuppressLint({"WrongConstant"})
    private void initViews() {
        this.toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        this.backButton = (ImageView) this.toolbar.findViewById(R.id.btnBack);
        this.titleView = (TextView) this.toolbar.findViewById(R.id.toolbarTitle);
        this.titleView.setText("Forgot Password");
        this.titleView.setVisibility(View.VISIBLE);
        setSupportActionBar(this.toolbar);
        this.questionInput = (EditText) findViewById(R.id.edit_security_question);
        this.answerInput = (EditText) findViewById(R.id.edit_security_answer);
        this.emailInput = (EditText) findViewById(R.id.editEmail);
        this.submitButton = (Button) findViewById(R.id.btnSubmitForgetPassword);
        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        // Typing an answer clears and disables the email field, and emptying the answer re-enables
        // it. Clearing the email with setText("") fires the email watcher with length 0, which
        // only re-enables the answer field.
        this.answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                if (length > 0) {
                    ForgetPassword.this.emailInput.setText("");
                    ForgetPassword.this.emailInput.setEnabled(false);
                    Log.e("ForgetPassword", "answer beforeTextChanged: " + length);
                    return;
                }
                ForgetPassword.this.emailInput.setEnabled(true);
            }
        });
        // Mirror of the answer watcher: typing an email clears and disables the answer field.
        this.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                if (length > 0) {
                    ForgetPassword.this.answerInput.setText("");
                    ForgetPassword.this.answerInput.setEnabled(false);
                    Log.e("ForgetPassword", "answer beforeTextChanged: " + length);
                    return;
                }
                ForgetPassword.this.answerInput.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back and submit ids are handled. Any other view using this listener is ignored.
        int id = view.getId();
        if (id != R.id.btnBack) {
            if (id != R.id.btnSubmitForgetPassword) {
                return;
            }
            submit();
            return;
        }
        onBackPressed();
    }

    /**
     * Checks each enabled field in turn. When both fields are empty both are enabled, so the
     * "Enter Answer." and "Enter Email." toasts both appear. Inputs are trimmed and compared
     * exactly with the stored "questionanswer" or "email". Either success mails the PIN to the
     * stored address, not to the typed text.
     */
    @SuppressLint({"WrongConstant"})
    private void submit() {
        if (this.answerInput.isEnabled()) {
            if (this.answerInput.getText().toString().length() == 0) {
                Toast.makeText(this, "Enter Answer.", Toast.LENGTH_SHORT).show();
            } else if (this.answerInput.getText().toString().trim().equals(this.storage.getString("questionanswer"))) {
                // Rebuilds the PIN text from its digit list, so ["0","4","7","1"] gives "0471".
                ArrayList stringList = this.storage.getStringList("currentPassword");
                Log.e("ForgetPassword", "check password : " + stringList.size());
                StringBuilder stringBuilder = new StringBuilder();
                Iterator it = stringList.iterator();
                while (it.hasNext()) {
                    stringBuilder.append((String) it.next());
                }
                String password = stringBuilder.toString();
                Log.e("ForgetPassword", "recoverPassword");
                sendRecoveryEmail(this.storage.getString("email"), password);
            } else {
                Toast.makeText(this, "Invalid Answer.", Toast.LENGTH_SHORT).show();
            }
        }
        if (this.emailInput.isEnabled()) {
            if (this.emailInput.getText().toString().length() == 0) {
                Toast.makeText(this, "Enter Email.", Toast.LENGTH_SHORT).show();
            } else if (this.emailInput.getText().toString().trim().equals(this.storage.getString("email"))) {
                ArrayList stringList = this.storage.getStringList("currentPassword");
                Log.e("ForgetPassword", "check password : " + stringList.size());
                StringBuilder stringBuilder = new StringBuilder();
                Iterator it = stringList.iterator();
                while (it.hasNext()) {
                    stringBuilder.append((String) it.next());
                }
                String password = stringBuilder.toString();
                Log.e("ForgetPassword", "recoverPassword");
                sendRecoveryEmail(this.storage.getString("email"), password);
            } else {
                Toast.makeText(this, "Invalid Email.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With no connection nothing is sent, a toast explains why, and the activity stays open.
     */
    @SuppressLint({"WrongConstant"})
    private void sendRecoveryEmail(String email, String password) {
        if (ConnectivityReceiver.isConnected()) {
            // The email and PIN are URL-encoded as query parameters of a GET under
            // AppConstants.recoveryBaseUrl. The task receives the full URL in its constructor, so
            // execute is given no arguments.
            new RecoverPasswordTask(AppConstants.recoveryBaseUrl + "GameWebServices/ForgotPassword/SendForgotEmailPassword.php?email=" + encodeParameter(email) + "&password=" + encodeParameter(password)).execute(new String[0]);
            return;
        }
        Toast.makeText(instance, "No Internet Connected.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Percent-encodes in UTF-8. String.valueOf turns null into the text "null" before encoding,
     * and the catch returns the unencoded value.
     */
    private static String encodeParameter(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Reads the PIN text written by ChangePassword.writePasswordFile, using one read call of at
     * most 512 characters. An empty file makes read return -1, so the loop adds nothing. A missing
     * file or any other error also yields an empty string.
     */
    public String readSavedPassword() {
        int i;
        char[] buffer = new char[512];
        String password = "";
        try (FileReader reader = new FileReader(getFilesDir() + "/.password.txt")) {
            int read = reader.read(buffer);
            for (i = 0; i < read; i++) {
                password = password + buffer[i];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return password;
    }

    /**
     * Sends the recovery GET in doInBackground and reports the outcome in onPostExecute. response
     * stays null unless the request completed.
     */
    class RecoverPasswordTask extends AsyncTask {
        String response;
        HttpClient httpClient = new DefaultHttpClient();
        /**
         * Built when the task is constructed on the UI thread and tied to the enclosing activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(ForgetPassword.this);
        private String url;

        public RecoverPasswordTask(String url) {
            this.url = url;
        }

        /**
         * The non-cancelable spinner blocks the screen until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        public Void sendRecoveryRequest(String... strings) {
            try {
                // BasicResponseHandler returns the body for a 2xx status and throws
                // HttpResponseException, a ClientProtocolException, otherwise. As a result,
                // response and the lines below run only on success.
                this.response = this.httpClient.execute(new HttpGet(this.url), new BasicResponseHandler());
                // Records that a recovery mail was sent, then closes the activity.
                ForgetPassword.this.storage.putInt("useMasterPassword", 1);
                ForgetPassword.this.finish();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Picks the message by whether a response body arrived. On failure the activity was not
         * finished, so the user can try again.
         */
        @SuppressLint({"WrongConstant"})
        protected void showResult(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            Toast.makeText(ForgetPassword.this, this.response != null ? "Please check your mail, we have sent you mail." : "Mail not sent, please try again.", Toast.LENGTH_SHORT).show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The raw AsyncTask passes Object[], but execute(new String[0]) supplies a String[],
            // so the cast holds.
            return sendRecoveryRequest((String[]) params);
        }

        @Override
        @SuppressLint({"WrongConstant"})
        protected void onPostExecute(Object result) {
            showResult((Void) result);
        }
    }
}
