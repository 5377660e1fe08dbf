/*
 * Wraps the app's default SharedPreferences with typed getters and setters, and writes use apply,
 * so they return before reaching storage. Strings default to the empty string. A string list is
 * kept as one string whose elements are joined with a fixed three-character separator.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PreferencesManager {

    private SharedPreferences prefs;

    private String defaultValue = "";

    public PreferencesManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key) {
        return prefs.getString(key, defaultValue);
    }

    public ArrayList<String> getStringList(String key) {
        // An absent key yields the empty default, which TextUtils.split returns as an empty array,
        // so the result is an empty list.
        return new ArrayList<String>(Arrays.asList(TextUtils.split(prefs.getString(key, defaultValue), "\u201a\u2017\u201a")));
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putStringList(String key, ArrayList<String> strings) {
        String f = TextUtils.join("\u201a\u2017\u201a", strings.toArray(new String[strings.size()]));
        prefs.edit().putString(key, f).apply();
    }
}
