/*
 * Checks HomeActivity under Robolectric: that the package's launch intent opens it, that its title
 * and start button show their strings in the typefaces FontCache gives, that the start button
 * opens the form dialog, and how the back button walks back from the thank-you page.
 */
package dravatix.hirescapes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravatix.hirescapes.R;
import dravatix.hirescapes.entity.Prospect;
import dravatix.hirescapes.fonts.FontCache;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensHomeWithItsTextsInRoboto() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dravatix.hirescapes");
        // The launcher entry of the manifest must name HomeActivity.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        TextView title = activity.findViewById(R.id.title);
        Button start = activity.findViewById(R.id.button_start);
        assertEquals(activity.getString(R.string.home_title), title.getText().toString());
        assertEquals(activity.getString(R.string.start), start.getText().toString());
        assertNotNull(FontCache.get("", activity));
        // assertSame demands the very instance FontCache returns, so a second call with the same
        // key must give back the cached Typeface, not a new one.
        assertSame(FontCache.get("", activity), title.getTypeface());
        assertSame(FontCache.get("bold", activity), start.getTypeface());
    }

    @Test
    public void startOpensTheForm() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        activity.findViewById(R.id.button_start).performClick();
        // The dialog is shown by a fragment transaction that runs only once the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        // The form's fragment is registered under the empty tag.
        InformationFragment dialog = (InformationFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog.getDialog().isShowing());
        assertNotNull(dialog.getView().findViewById(R.id.email_input));
    }

    @Test
    public void backPopsTheThankYouPageAndKeepsHome() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        activity.openDialog(null);
        // Each step idles so its fragment transaction has run before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        activity.openSuccessPage(new Prospect(true, "Ana Lee", "ana@example.com"));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Only the thank-you page is on the back stack; the form dialog adds no entry.
        assertEquals(1, fragments.getBackStackEntryCount());

        activity.onBackPressed();
        assertEquals(0, fragments.getBackStackEntryCount());
        // With the back stack empty, a second back still does not finish the activity, so home
        // stays.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
