/*
 * Stores and reads single strings in the private preferences file "photogallerydata", which is
 * opened by name on each call, so every Context sees one store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class GalleryPrefs {
    public static void setString(Context mContext, String Key, String value) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(

                "photogallerydata", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPref.edit();
        e.putString(Key, value);
        e.commit();
    }

    public static String getString(Context mContext, String Key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                "photogallerydata", Context.MODE_PRIVATE);

        // Null means the key was never set, which is the case the sort dialogs' initDefaults look
        // for.
        String value = sharedPref.getString(Key, null);
        return value;
    }

}
