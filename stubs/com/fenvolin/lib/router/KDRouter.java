// Stand-in for the router library: a page is named by its activity's class name, and the route
// starts that activity with the extras and the flags (-1: none).
package com.fenvolin.lib.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvolin.lib.router.callback.ICallback;

public final class KDRouter {

    private final String page;
    private final Bundle extras = new Bundle();
    private int flags = -1;

    private KDRouter(String page) {
        this.page = page;
    }

    public static KDRouter activity(String page) {
        return new KDRouter(page);
    }

    public KDRouter putExtras(Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }

    public KDRouter setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /** Route callbacks are taken and not called here. */
    public KDRouter setCallback(ICallback callback) {
        return this;
    }

    public void action(Activity activity) {
        activity.startActivity(intent(activity.getPackageName()));
    }

    public void action(Fragment fragment) {
        fragment.startActivity(intent(fragment.requireContext().getPackageName()));
    }

    private Intent intent(String packageName) {
        Intent intent = new Intent().setClassName(packageName, page).putExtras(extras);
        if (flags != -1) {
            intent.setFlags(flags);
        }
        return intent;
    }
}
