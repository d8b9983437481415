/*
 * Shows short toasts on the activity set through one lazily made shared instance, from any thread:
 * show hands the work to the UI thread, running it at once when already there.
 */
package my.Manager;

import android.app.Activity;
import android.widget.Toast;

import com.quabemex.boot.utils.ThreadUtil;

public class ToastManager {
    public static ToastManager _instance;
    Activity mActivity;

    public static ToastManager getInstance() {
        if (_instance == null) {
            _instance = new ToastManager();
        }
        return _instance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void show(final String text) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mActivity is read when the task runs, not when show was called.
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
