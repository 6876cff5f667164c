/*
 * Drives the form dialog that HomeActivity's start button opens, with the prospect server from
 * stubs behind Service.baseURL. Each test starts with the form open and finds views through the
 * dialog's own view. The tests cover the two checkboxes that act as one choice, closing by the
 * close image and by the 60-second countdown, the shake on a bad name or email, and what a send
 * does when it succeeds and when it fails. Timers and animations move only as a test steps
 * Robolectric's main looper, so after a click each test idles or runs tasks before it asserts.
 */
package dravatix.hirescapes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import dravatix.hirescapes.MainThread;
import dravatix.hirescapes.R;
import dravatix.hirescapes.network.Service;
import server.ProspectServer;

@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    private ProspectServer server;
    private HomeActivity activity;
    private InformationFragment dialog;

    @Before
    public void openTheForm() throws IOException {
        server = new ProspectServer();
        Service.baseURL = server.baseURL();
        activity = Robolectric.setupActivity(HomeActivity.class);
        activity.findViewById(R.id.button_start).performClick();
        idle();
        // HomeActivity adds the form under the empty tag.
        dialog = (InformationFragment) activity.getSupportFragmentManager().findFragmentByTag("");
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    @Test
    public void exactlyOneBoxIsCheckedAndColouredAsSelected() {
        CheckBox customer = view(R.id.customer_radio_button);
        CheckBox contractor = view(R.id.contractor_radio_button);
        // Customer is checked when the form opens.
        assertSelected(customer, R.id.customer_radio_button_lay, contractor, R.id.contractor_radio_button_lay);
        contractor.performClick();
        assertSelected(contractor, R.id.contractor_radio_button_lay, customer, R.id.customer_radio_button_lay);
        // Clicking the checked box again does not clear both; the choice flips back to customer.
        contractor.performClick();
        assertSelected(customer, R.id.customer_radio_button_lay, contractor, R.id.contractor_radio_button_lay);
    }

    private void assertSelected(CheckBox selected, int selectedLay, CheckBox other, int otherLay) {
        assertTrue(selected.isChecked());
        assertFalse(other.isChecked());
        assertEquals(Color.WHITE, selected.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.textColor), other.getCurrentTextColor());
        // getCreatedFromResId tells which drawable resource each box's layout background was made
        // from.
        assertEquals(R.drawable.checkbox_selected, shadowOf(view(selectedLay).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.checkbox_unselected, shadowOf(view(otherLay).getBackground()).getCreatedFromResId());
    }

    @Test
    public void closeImageAndCountdownEndDismissTheForm() {
        view(R.id.img_close).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));

        // The close removed the fragment, so the form is opened anew and the dialog field
        // refreshed, since view() reads through it.
        activity.openDialog(null);
        idle();
        dialog = (InformationFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        // The countdown shows 00:59 right after opening, and 60 seconds of looper time later the
        // form is gone.
        assertEquals("00:59", this.<TextView>view(R.id.timer_txt).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void anEmptyNameOrABadEmailShakesItsFieldAndSendsNothing() {
        View nameField = view(R.id.user_name_input_lay);
        View emailField = view(R.id.email_input);
        send("", "ana@example.com");
        // Only part of the shake runs, so the field is still off zero when it is checked.
        shake();
        assertNotEquals(0f, nameField.getTranslationX());
        assertEquals(0f, emailField.getTranslationX(), 0f);

        // Two seconds let the first shake end and the name field return to zero, which the check
        // on it below needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A well-formed name with an email lacking a dot after the at sign is refused too.
        send("Ana Lee", "ana@example");
        shake();
        assertNotEquals(0f, emailField.getTranslationX());
        assertEquals(0f, nameField.getTranslationX(), 0f);
        assertEquals(View.GONE, view(R.id.progressbar).getVisibility());
        // Neither bad send showed the spinner or reached the server.
        assertTrue(server.prospects().isEmpty());
    }

    @Test
    public void aValidSendPostsTheProspectAndOpensTheThankYouPage() throws InterruptedException {
        view(R.id.contractor_radio_button).performClick();
        // A plus sign in the address and a longer domain ending are accepted.
        send("Ana Lee", "ana+lee@example.studio");
        // The spinner shows at once, before any answer comes back.
        assertEquals(View.VISIBLE, view(R.id.progressbar).getVisibility());
        // A successful send ends with the thank-you page on the back stack.
        MainThread.idleUntil(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);

        JsonObject sent = server.prospects().get(0);
        assertEquals("Ana Lee", sent.get("name").getAsString());
        assertEquals("ana+lee@example.studio", sent.get("email").getAsString());
        assertEquals("contractor", sent.get("type").getAsString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        // The form is dismissed, and the thank-you title uses only the first name "Ana" of "Ana
        // Lee".
        assertEquals("Thank you, Ana!", ((TextView) activity.findViewById(R.id.thank_you_title)).getText().toString());
    }

    @Test
    public void aFailedSendHidesTheSpinnerAndKeepsTheForm() throws InterruptedException {
        // Stopped before the send, so the POST gets no answer and fails with error code 0 through
        // onFailure in ANRequest.
        server.stop();
        send("Ana Lee", "ana@example.com");
        MainThread.idleUntil(() -> view(R.id.progressbar).getVisibility() == View.GONE);

        // After a failure the form stays open with its input kept and no page is pushed.
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Ana Lee", this.<EditText>view(R.id.user_name_input).getText().toString());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    private void send(String name, String email) {
        this.<EditText>view(R.id.user_name_input).setText(name);
        this.<EditText>view(R.id.email_input).setText(email);
        view(R.id.send_btn).performClick();
    }

    /**
     * Runs the first frames of a shake.
     */
    private static void shake() {
        // Runs five queued main-looper tasks: enough to start the shake, not enough to finish it.
        for (int frame = 0; frame < 5; frame++)
            shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private <T extends View> T view(int id) {
        // Looks up in the current dialog's view, so the dialog field must point at the form that
        // is showing.
        return dialog.getView().findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
