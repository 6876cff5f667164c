/*
 * Hands typeface requests to FontCache, which returns a cached or newly loaded font.
 */
package dravatix.hirescapes.fonts;

import android.content.Context;
import android.graphics.Typeface;

public class CustomFontHelper {

    public static Typeface getCustomFont(String name, Context context) {
        return FontCache.get(name, context);
    }
}
