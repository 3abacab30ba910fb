// Stand-in for the boostbus module's API: opens the app's pages.
package com.fenvolin.jalbelor.boostbus.api;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.qualator.framework.service.ILocalService;

public interface IBoostbusService extends ILocalService {

    void openPage(Activity activity, String name, Bundle bundle, int flags);

    void openPageForResult(Activity activity, String name, Bundle bundle, int flags, OpenPageCallback callback);

    void openPageForResult(Activity activity, String name, Bundle bundle, int requestCode, int flags);

    void openPageFromFragment(Fragment fragment, String name, Bundle bundle, int flags, int requestCode);

    interface OpenPageCallback {
    }
}
