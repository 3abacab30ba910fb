// Stand-in for the app's utilities: shows a Toast.
package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.widget.Toast;

public final class WDToastUtils {

    private WDToastUtils() {
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
