/*
 * Sets up the SDK wrapper, removes the title bar and shows a Unity player as the content view; the
 * overrides forward lifecycle, memory, focus and input events to that player. Unlike
 * SztyBaseActivityOldFrame, it builds the player without a lifecycle listener, calls quit on
 * destroy, does not pass new intents to the player, and sends the back key to
 * lynxSdk.showExitGame.
 */
package com.quabemex.boot.overwrite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.quabemex.boot.sdk.SztySdkBase;
import com.quabemex.boot.sdk.normal.SztySdkNormal;
import com.unity3d.player.UnityPlayer;

public class SztyOldBaseActivity extends Activity
{
    /**
     * Assigned in onCreate and used by every forwarding override without a null check.
     */
    protected UnityPlayer mUnityPlayer;
    protected SztySdkBase lynxSdk = null;

    protected void hideLeyunLogoPage(boolean isAuto)
    {
    }

    protected void requestPermissionsResult(boolean needPermission)
    {
    }

    protected void showColdStartSplashAd()
    {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events are injected directly; the rest go through onKeyDown and
        // onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
        {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The SDK wrapper is initialised before super.onCreate; onKeyDown later relies on it being
        // non-null.
        lynxSdk = new SztySdkNormal();
        lynxSdk.init(this);

        // Must come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onDestroy()
    {
        // The player is quit before super.onDestroy.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Only updates what getIntent returns; the player is not told about the new intent.
        setIntent(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        return mUnityPlayer.injectEvent(e);
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player.
        if (level == Activity.TRIM_MEMORY_RUNNING_CRITICAL)
        {
            // Low Memory Warning
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is consumed and handed to the SDK's exit prompt; other keys go to super, not to
            // Unity.
            lynxSdk.showExitGame();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
}
