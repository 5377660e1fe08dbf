/*
 * Drives the lock setup and PIN change screens under Robolectric and checks what they store.
 * SetSecurity leads to SecurityQuetion, whose submit saves the question, answer and email to prefs
 * and starts PinLock with an activityname extra. PinLock takes a PIN and its confirmation, then
 * writes the lock status, the digit list and a private file before opening HomeActivity. Other
 * tests check that each bad input is refused without starting anything, and that ChangePassword
 * demands the old PIN before a new one entered twice.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 7 and 9: setting the security question and PIN lock, and changing the PIN. */
public class SecurityTest extends AppTest {

    /**
     * Follows the whole setup path, carrying each captured intent into the next screen so the
     * extras flow as they would on a device.
     */
    @Test
    public void setSecurityStoresTheLock() throws Exception {
        SetSecurity set = start(SetSecurity.class);
        click(set, R.id.btnSetSecurity);
        assertEquals(SecurityQuetion.class.getName(), started(set));
        // Under Robolectric a click only records the next intent, so the question screen has to be
        // started by hand.
        SecurityQuetion question = start(SecurityQuetion.class);
        // Spinner position 1 is the first real question, the one the prefs check expects below;
        // position 0 is refused in the next test.
        answer(question, 1, "Rex", "me@example.com");
        Intent next = shadowOf(question).getNextStartedActivity();
        assertEquals("SecurityQuetion", next.getStringExtra("activityname"));
        assertEquals("What was your childhood nickname?", prefs().getString("question"));
        assertEquals("Rex", prefs().getString("questionanswer"));
        assertEquals("me@example.com", prefs().getString("email"));

        // PinLock gets the intent the question screen sent, so it sees activityname
        // "SecurityQuetion" just as it would after a real submit.
        PinLock pin = start(PinLock.class, next);
        // Four digits complete the first entry, which is why the hint has switched to the confirm
        // prompt.
        type(pin, "1234");
        assertEquals("Confirm Password.", ((TextView) pin.findViewById(R.id.txtHintTextPassword)).getText().toString());
        // For the lock to be set, this entry must come out equal to 1234, as the checks below
        // require; it is only stored once it matches the first PIN.
        type(pin, "125<34");
        assertEquals("Complate set Lock", toast());
        assertEquals(1, prefs().getInt("isLockStatus", 0));
        // The PIN is kept twice: as single-digit strings in prefs and as plain text in a file
        // under getFilesDir.
        assertEquals(Arrays.asList("1", "2", "3", "4"), prefs().getStringList("currentPassword"));
        assertEquals("1234", pinFile(pin));
        assertEquals(false, new File(Environment.getExternalStorageDirectory(), ".password.txt").exists());
        assertEquals(HomeActivity.class.getName(), started(pin));
        assertEquals(true, pin.isFinishing() && question.isFinishing());
    }

    /**
     * Tests the validation rules in their order, question then answer then email; each refusal
     * shows a toast and opens nothing.
     */
    @Test
    public void badAnswersAndPinsAreRefused() {
        SecurityQuetion question = start(SecurityQuetion.class);
        answer(question, 0, "Rex", "me@example.com");
        assertEquals("Please select question.", toast());
        answer(question, 1, "", "me@example.com");
        assertEquals("more character", toast());
        // An address with no dot after the domain is still refused.
        answer(question, 1, "Rex", "me@example");
        assertEquals("Invalid Email Address", toast());
        assertEquals(null, started(question));

        PinLock pin = start(PinLock.class, new Intent().putExtra("activityname", "SecurityQuetion"));
        // Eight digits are 1234 then 1243; the mismatch clears the dots and leaves isLockStatus at
        // 0.
        type(pin, "12341243");
        assertEquals("No match Password.", toast());
        assertEquals(0, dots(pin));
        assertEquals(0, prefs().getInt("isLockStatus", 0));
        assertEquals(null, started(pin));
    }

    /**
     * setLock seeds an existing PIN of 1234, which ChangePassword must get before it accepts a new
     * one.
     */
    @Test
    public void changePasswordNeedsTheOldPin() throws Exception {
        setLock("1234");
        ChangePassword change = start(ChangePassword.class);
        // A wrong old PIN is refused and the entered dots are cleared, so the next type call
        // starts from empty.
        type(change, "4321");
        assertEquals("Invalid Password.", toast());
        assertEquals(0, dots(change));
        // Twelve digits: old 1234, new 5678, confirm 5678; once the confirmation matches, the
        // screen closes and both stores hold 5678.
        type(change, "1234" + "5678" + "5678");
        assertEquals(true, change.isFinishing());
        assertEquals(Arrays.asList("5", "6", "7", "8"), prefs().getStringList("currentPassword"));
        assertEquals("5678", pinFile(change));
        assertEquals(false, new File(Environment.getExternalStorageDirectory(), ".password.txt").exists());
    }

    /** The PIN file the app keeps in its private storage. */
    private static String pinFile(Context context) throws Exception {
        // Reads the whole file with the default charset; the app writes the bare digits with no
        // separator or newline.
        return new String(Files.readAllBytes(new File(context.getFilesDir(), ".password.txt").toPath()));
    }

    private static void answer(SecurityQuetion question, int item, String answer, String email) {
        ((Spinner) question.findViewById(R.id.spinnerCustom)).setSelection(item);
        // Runs the posted spinner selection callback before the fields are filled and submit is
        // pressed.
        ShadowLooper.idleMainLooper();
        ((EditText) question.findViewById(R.id.editAnswer)).setText(answer);
        ((EditText) question.findViewById(R.id.editEmail)).setText(email);
        click(question, R.id.btnSubmit);
    }
}
