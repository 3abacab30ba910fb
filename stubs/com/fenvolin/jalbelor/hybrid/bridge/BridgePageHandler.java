// Stand-in for the hybrid module's page handler: opens the page that a bridge URL names, within
// the app.
package com.fenvolin.jalbelor.hybrid.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BridgePageHandler {

    private final Context context;

    public BridgePageHandler(Context context) {
        this.context = context;
    }

    public void open(Uri page) {
        Intent intent = new Intent(Intent.ACTION_VIEW, page).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
