/*
 * Tests HiddenVideos' PIN gate and the ForgetPassword recovery path. A correct PIN hides the pad
 * and shows the tabs, with HidePhotoFragment first and HideVideoFragment on tab 1. Recovery shows
 * the stored question, accepts either the right answer or the stored email, and sends a mail
 * through the test backend, whose outbox records it. Afterwards the vault takes a code followed by
 * a new PIN twice. security() seeds prefs for the recovery tests, and awaitRequest waits while the
 * request's progress dialog is up.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cybelor.videoplayer.fragment.HidePhotoFragment;
import cybelor.videoplayer.fragment.HideVideoFragment;

/** Jobs 8 and 10: opening the vault with the PIN, and recovering a forgotten PIN. */
public class VaultTest extends AppTest {

    @Test
    public void onlyTheRightPinOpensTheVault() throws Exception {
        setLock("1234");
        HiddenVideos vault = start(HiddenVideos.class);
        // Swapped digits are refused, the dots reset and the tabs stay GONE.
        type(vault, "1243");
        assertEquals("Invalid Password.", toast());
        assertEquals(0, dots(vault));
        assertEquals(View.GONE, vault.findViewById(R.id.tabLayout).getVisibility());
        type(vault, "1234");
        assertEquals(View.VISIBLE, vault.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.GONE, vault.findViewById(R.id.pinLockViewLayout).getVisibility());
        assertEquals(HidePhotoFragment.class, content(vault));
        ((TabLayout) vault.findViewById(R.id.tab)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(HideVideoFragment.class, content(vault));
    }

    @Test
    public void forgottenPinIsMailedThenReplacedWithAMasterPin() throws Exception {
        security();
        HiddenVideos vault = start(HiddenVideos.class);
        click(vault, R.id.btnForgetPassword);
        assertEquals(ForgetPassword.class.getName(), started(vault));
        ForgetPassword forget = start(ForgetPassword.class);
        assertEquals("What is your favorite movie?", ((TextView) forget.findViewById(R.id.edit_security_question)).getText().toString());
        // The right answer with an empty email is enough to send the mail.
        submit(forget, "Alien", "");
        awaitRequest();
        // The mail holds the PIN that is current at send time, here the seeded 1234.
        assertEquals(Arrays.asList("To: me@example.com\nSubject: Password recovery\n\nYour password is: 1234\n"), backend.outbox());
        assertEquals("Please check your mail, we have sent you mail.", toast());
        assertEquals(true, forget.isFinishing());

        vault = start(HiddenVideos.class);
        // Twelve digits: the first four are taken as the code after recovery, then 4321 and its
        // confirmation become the new PIN.
        type(vault, "5269" + "4321" + "4321");
        assertEquals(View.VISIBLE, vault.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(Arrays.asList("4", "3", "2", "1"), prefs().getStringList("currentPassword"));
        // useMasterPassword drops to 0, so the next opening expects the ordinary PIN again.
        assertEquals(0, prefs().getInt("useMasterPassword", 1));

        // A second recovery mails 4321, showing the mail reads the PIN stored now, not the one
        // from setup.
        submit(start(ForgetPassword.class), "Alien", "");
        awaitRequest();
        assertEquals(true, backend.outbox().get(1).endsWith("Your password is: 4321\n"));
    }

    @Test
    public void wrongRecoveryAnswersAndNewPinsAreRefused() throws Exception {
        security();
        ForgetPassword forget = start(ForgetPassword.class);
        // A wrong answer with no email is refused before any request is made.
        submit(forget, "Rex", "");
        assertEquals("Invalid Answer.", toast());
        submit(forget, "", "you@example.com");
        assertEquals("Invalid Email.", toast());
        // Neither refusal started a request, so no progress dialog was shown.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // An empty answer with the stored email passes.
        submit(forget, "", "me@example.com");
        awaitRequest();
        assertEquals(true, backend.outbox().get(0).startsWith("To: me@example.com\n"));

        HiddenVideos vault = start(HiddenVideos.class);
        // 7592 then 4865 is refused with a toast; then 4321 with a non-matching 4320 is refused.
        // Neither attempt opens the tabs or changes the stored 1234.
        type(vault, "7592" + "4865");
        assertEquals("You can't use this password, Please try another password.", toast());
        type(vault, "4321" + "4320");
        assertEquals("Invalid Confirm Password.", toast());
        assertEquals(View.GONE, vault.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(Arrays.asList("1", "2", "3", "4"), prefs().getStringList("currentPassword"));
    }

    @Test
    public void failedRecoveryRequestIsNotReportedAsSent() throws Exception {
        security();
        // With the backend stopped the request fails, so the screen must stay open and report the
        // failure rather than success.
        backend.stop();
        ForgetPassword forget = start(ForgetPassword.class);
        submit(forget, "Alien", "");
        awaitRequest();
        assertEquals("Mail not sent, please try again.", toast());
        assertEquals(false, forget.isFinishing());
    }

    /**
     * Seeds a PIN of 1234 plus the question, answer and email that ForgetPassword compares
     * against.
     */
    private static void security() throws Exception {
        setLock("1234");
        prefs().putString("question", "What is your favorite movie?");
        prefs().putString("questionanswer", "Alien");
        prefs().putString("email", "me@example.com");
    }

    private static void submit(ForgetPassword forget, String answer, String email) {
        ((EditText) forget.findViewById(R.id.edit_security_answer)).setText(answer);
        ((EditText) forget.findViewById(R.id.editEmail)).setText(email);
        click(forget, R.id.btnSubmitForgetPassword);
    }

    /** Runs the looper while the recovery request's progress dialog shows. */
    private static void awaitRequest() throws InterruptedException {
        // Needs a dialog to have been shown already, or getLatestDialog returns null; the bound
        // allows at most 1000 × 100 ms of looper time.
        for (int t = 0; t < 1000 && ShadowDialog.getLatestDialog().isShowing(); t++) {
            idle(100);
        }
    }

    private static Class<?> content(HiddenVideos vault) {
        // Returns the class of the fragment currently shown in the private frame.
        return vault.getSupportFragmentManager().findFragmentById(R.id.private_frame_layout).getClass();
    }
}
