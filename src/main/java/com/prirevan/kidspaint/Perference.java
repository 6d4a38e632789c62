/*
 * Stores the show-help flag in the app's default SharedPreferences, fetched on first use and kept
 * in a static field. The flag reads as true until enableHelp writes false.
 */
package com.prirevan.kidspaint;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Perference {
    private static SharedPreferences _preferences;
    
    private static final String IS_SHOW_HELP = "is_show_help";
    
    private static void ensureInit(Context context) {
        if (_preferences == null) {
            _preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }
    
    public static boolean isShowHelp(Context context) {
        ensureInit(context);
        return _preferences.getBoolean(IS_SHOW_HELP, true);
    }
    
    public static void enableHelp(Context context, boolean enable) {
        ensureInit(context);
        SharedPreferences.Editor editor = _preferences.edit();
        editor.putBoolean(IS_SHOW_HELP, enable);
        // commit writes the change to storage before returning.
        editor.commit();
    }
}
