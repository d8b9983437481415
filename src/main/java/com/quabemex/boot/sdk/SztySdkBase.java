package com.quabemex.boot.sdk;

import android.app.Activity;

/**
 * Channel SDK wrapper that the game activities set up in onCreate.
 */
public abstract class SztySdkBase {
    protected Activity mActivity;

    public SztySdkBase init(Activity activity) {
        mActivity = activity;
        return this;
    }

    public abstract void showMoreGame();

    public abstract void showExitGame();
}
