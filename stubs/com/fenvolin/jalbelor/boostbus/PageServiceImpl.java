// Stand-in for the boostbus module's services: a page is named by its activity's class name, and
// opening it starts that activity with the bundle and the flags (-1: none), for a result where a
// request code is given.
package com.fenvolin.jalbelor.boostbus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.boostbus.api.IPageService;

public final class PageServiceImpl implements IBoostbusService, IPageService {

    @Override
    public void openPage(Activity activity, String name, Bundle bundle, int flags) {
        activity.startActivity(intent(activity, name, bundle, flags));
    }

    @Override
    public void openPageForResult(Activity activity, String name, Bundle bundle, int flags, OpenPageCallback callback) {
        activity.startActivity(intent(activity, name, bundle, flags));
    }

    @Override
    public void openPageForResult(Activity activity, String name, Bundle bundle, int requestCode, int flags) {
        activity.startActivityForResult(intent(activity, name, bundle, flags), requestCode);
    }

    @Override
    public void openPageFromFragment(Fragment fragment, String name, Bundle bundle, int flags, int requestCode) {
        fragment.startActivityForResult(intent(fragment.requireContext(), name, bundle, flags), requestCode);
    }

    private static Intent intent(Context context, String name, Bundle bundle, int flags) {
        Intent intent = new Intent().setClassName(context, name);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flags != -1) {
            intent.setFlags(flags);
        }
        return intent;
    }
}
