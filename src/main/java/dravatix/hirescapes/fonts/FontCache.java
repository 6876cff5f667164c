/*
 * Loads Roboto typefaces from the app's assets and keeps them in a static map keyed by the
 * requested name. A successful load for a name is reused by every later call with that name.
 */
package dravatix.hirescapes.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {

    private static Hashtable<String, Typeface> fontCache = new Hashtable<>();


    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if(tf == null) {
            // Only "bold" maps to Medium; any other name, including the empty one, maps to
            // Regular, and each distinct name gets its own cache entry.
            if (name.equals("bold")){
                try {
                    tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
                }
                catch (Exception e) {
                    // A failed load returns null and caches nothing, so the next call for that
                    // name tries again.
                    return null;
                }
            }
            else {
                try {
                    tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
                }
                catch (Exception e) {
                    return null;
                }
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
