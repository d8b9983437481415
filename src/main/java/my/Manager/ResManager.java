/*
 * Looks up a string resource from its numeric id passed as text, through one lazily made shared
 * instance. The context used is the application if one was set, otherwise the activity.
 */
package my.Manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Gives the string resource whose numeric id is passed as text.
 */
public class ResManager {
    public static ResManager _instance;
    Application mApplication;
    Activity mActivity;

    public static ResManager getInstance() {
        if (_instance == null) {
            _instance = new ResManager();
        }
        return _instance;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public String getValue(String id) {
        Context context = mApplication != null ? mApplication : mActivity;
        // The id must be decimal digits or parseInt throws NumberFormatException, and one of the
        // two setters must have run first.
        return context.getString(Integer.parseInt(id));
    }
}
