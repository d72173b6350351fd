package com.lorlavia.footballphotoeditorcutpastephoto;

import android.content.Context;

/**
 * The number of native ads shown, kept in SharedPreferences so the cap holds across launches.
 */
public class AdCounterPrefs {

    private static final String PREFS_NAME = "ad_counter";
    private static final String KEY_COUNT = "count";

    public static int getCount(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_COUNT, 0);
    }

    public static void setCount(Context context, int count) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_COUNT, count).apply();
    }
}
