// Stand-in for the app's base activity: a logger under the activity's class name, and a loading
// indicator shown and hidden.
package com.fenvolin.jalbelor.base.ui.activity;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;

public class BaseCompatActivity extends FragmentActivity {

    protected final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
    private ProgressDialog loading;

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
