/*
 * Replaces the platform's font lookup map by family name with one that maps "serif" to a typeface
 * loaded from the app's assets. The change is made through reflection on a private static Typeface
 * field. Family lookups that go through that map and ask for "serif" then get the asset font.
 */
package com.apps.tv9live.tv9kannadaliveapp.supportClasses;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TypefaceUtil {


    // Replaces the system font map via reflection so that "serif" resolves to the asset font.
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            // This map replaces the whole system map and holds only "serif", so no other family
            // name remains in it.
            Map<String, Typeface> newMap = new HashMap<String, Typeface>();
            newMap.put("serif", customFontTypeface);
            try {
                final Field staticField = Typeface.class.getDeclaredField("sSystemFontMap");
                staticField.setAccessible(true);
                staticField.set(null, newMap);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
    }

}
