// Stand-in for the host framework: the running Application and the framework's services by name.
package com.qualator.framework;

import android.app.Application;

import com.fenvolin.jalbelor.boostbus.PageServiceImpl;
import com.fenvolin.jalbelor.image.ImageServiceImpl;
import com.qualator.framework.service.ILocalService;

public final class Framework {

    private static Application application;
    private static final ImageServiceImpl IMAGE_SERVICE = new ImageServiceImpl();
    private static final PageServiceImpl PAGE_SERVICE = new PageServiceImpl();

    private Framework() {
    }

    /** Called by BundleApplication when the application is created. */
    public static void attach(Application app) {
        application = app;
    }

    public static Application app() {
        return application;
    }

    /** The service registered under name, or null when none is. */
    public static ILocalService service(String name) {
        switch (name) {
            case "image_service":
                return IMAGE_SERVICE;
            case "boostbus_service":
            case "page_service":
                return PAGE_SERVICE;
            default:
                return null;
        }
    }
}
