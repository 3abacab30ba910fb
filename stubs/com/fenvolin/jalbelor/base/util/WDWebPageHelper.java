// Stand-in for the app's web page helper: opens the bundle's url by ACTION_VIEW, the bundle (with
// its title) as the extras.
package com.fenvolin.jalbelor.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class WDWebPageHelper {

    private WDWebPageHelper() {
    }

    public static void openWebPage(Context context, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("url"))).putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
