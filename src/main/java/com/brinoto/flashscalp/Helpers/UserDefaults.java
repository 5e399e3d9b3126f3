/*
 * Reads and writes integers in one private preferences file named "UserDefaults" through a single
 * shared instance. Each call opens the file through the stored context, so setContext must run
 * before any get or put.
 */
package com.brinoto.flashscalp.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in SharedPreferences, reached from anywhere once setContext has been called.
 */
public class UserDefaults {

    private static Context context;
    private static final UserDefaults standard = new UserDefaults();

    public static void setContext(Context context) {
        // Stores the application context rather than the caller's, so the static field never keeps
        // an activity alive.
        UserDefaults.context = context.getApplicationContext();
    }

    public static UserDefaults standard() {
        return standard;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
    }

    public int getInteger(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void putInteger(String key, int value) {
        // apply writes to disk in the background, but a get made right after already sees the new
        // value.
        preferences().edit().putInt(key, value).apply();
    }
}
