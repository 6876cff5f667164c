package dravatix.hirescapes.fonts;

import android.content.Context;
import android.graphics.Typeface;

public class CustomFontHelper {

    /**
     * Returns the cached font unchanged; null when the asset could not be loaded.
     */
    public static Typeface getCustomFont(String name, Context context) {
        Typeface myTypeface = FontCache.get(name, context);
        if (myTypeface == null) {
            return null;
        }
        return myTypeface;
    }
}
