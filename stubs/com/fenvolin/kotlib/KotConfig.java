// Stand-in for the kotlib library's configuration: it keeps the application.
package com.fenvolin.kotlib;

import android.app.Application;

public final class KotConfig {

    private static Application application;

    private KotConfig() {
    }

    public static void init(Application app) {
        application = app;
    }
}
