/*
 * Checks the thank-you page that HomeActivity.openSuccessPage shows for a prospect: it greets by
 * first name, survives the activity being destroyed and rebuilt from a saved state passed through
 * a Parcel, leaves by itself after ten seconds, and leaves no timer pending when the user goes
 * back early.
 */
package dravatix.hirescapes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import dravatix.hirescapes.R;
import dravatix.hirescapes.entity.Prospect;

@RunWith(RobolectricTestRunner.class)
public class SuccessFragmentTest {

    @Test
    public void thankYouPageGreetsByFirstNameAfterRecreationAndLeavesAfterTenSeconds() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        thank(activity);
        // Opening the page dismisses the form.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        assertEquals("Thank you, Ana!", title(activity));

        // The saved state goes through a Parcel, as when the process is killed in the background.
        Bundle saved = new Bundle();
        // Pause, stop, save and destroy run in the order Android uses when it tears the activity
        // down.
        controller.pause().stop().saveInstanceState(saved).destroy();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Rewinds to the start so the Bundle is read from its first byte rather than from where
        // writing ended.
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Without the app's class loader the Bundle could not find Prospect to rebuild it through
        // its CREATOR.
        restored.setClassLoader(activity.getClassLoader());
        // The new activity restores the page together with its Prospect, which the greeting is
        // read from.
        activity = Robolectric.buildActivity(HomeActivity.class).setup(restored).get();
        assertEquals("Thank you, Ana!", title(activity));

        // Ten seconds of looper time fire the page's timer, which pops it off the back stack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(activity.findViewById(R.id.thank_you_title));
    }

    @Test
    public void leavingThePageEarlyLeavesNoTimerToFire() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        thank(activity);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A next task time of zero means nothing is left queued, so the ten-second timer must be
        // cancelled when the page is left.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private static void thank(HomeActivity activity) {
        activity.openDialog(null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.openSuccessPage(new Prospect(true, "Ana Lee", "ana@example.com"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(HomeActivity activity) {
        return ((TextView) activity.findViewById(R.id.thank_you_title)).getText().toString();
    }
}
