/*
 * Static helpers shared by the screens: hiding the soft keyboard, checking that an edit field
 * holds real text, and matching an email address against a pattern.
 */
package dravatix.hirescapes;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    static final String TAG = "";

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            View v = activity.getCurrentFocus();
            // An activity with nothing focused still gets a View here, so v is never null on the
            // next line.
            if (v == null)
                v = new View(activity);

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e(TAG, "hideKeyboard: ", e);
        }
    }

    public static boolean checkFieldIsNotEmpty(AppCompatEditText v) {
        if (v == null) return false;
        String s = v.getText().toString();
        // The text "null" counts as empty, and so does whitespace only: "  " trims to length 0 and
        // returns false.
        return !(s == null || s.isEmpty() || s.equals("null") || s.trim().length() <= 0);
    }

    public static boolean isEmailValid(String email) {
        String regExpn =
                "^[\\w\\.+-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
        // A null email throws here.
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
}
