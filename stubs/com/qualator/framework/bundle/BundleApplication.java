// Stand-in for the host framework's Application: it becomes Framework.app() and then initialises.
package com.qualator.framework.bundle;

import android.app.Application;

import com.qualator.framework.Framework;

public class BundleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Framework.attach(this);
        onCreateWhenInit();
    }

    protected void onCreateWhenInit() {
    }
}
