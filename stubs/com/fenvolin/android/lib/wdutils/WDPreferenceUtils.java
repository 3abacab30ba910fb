// Stand-in for the app's utilities: the context's private SharedPreferences of the given name.
package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.content.SharedPreferences;

public final class WDPreferenceUtils {

    private WDPreferenceUtils() {
    }

    public static SharedPreferences getSharedPreference(Context context, String which) {
        return context.getSharedPreferences(which, Context.MODE_PRIVATE);
    }
}
