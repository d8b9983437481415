/*
 * Hosts a Unity player as the whole content view and forwards lifecycle, configuration, memory,
 * focus and input events to it. onCreate sets up the SDK wrapper, builds the player and hands this
 * activity to the native bridge and the manager singletons. It then starts a worker thread that
 * logs through the main-thread handler and calls RemoteManager.handleJson, and runs the
 * privacy-consent check. That check reads a flag from SharedPreferences: on a first run it shows a
 * consent dialog, otherwise it calls confirmClickFunction after 500 ms, which stores the flag and
 * asks AdManager to show login and company info. The back key leads to the vivo exit prompt.
 */
package com.quabemex.boot.overwrite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.quabemex.boot.SztyNative;
import com.quabemex.boot.sdk.SztySdkBase;
import com.quabemex.boot.sdk.normal.SztySdkNormal;
import com.quabemex.boot.utils.ThreadUtil;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import my.Manager.AdManager;
import my.Manager.RealNameManager;
import my.Manager.RemoteConstants;
import my.Manager.RemoteManager;
import my.Manager.ResManager;
import my.Manager.ScreenLandPortManager;
import my.Manager.ToastManager;
import my.applicationdemo.PrivacyWindow;

public class SztyBaseActivityOldFrame extends Activity implements IUnityPlayerLifecycleEvents
{

    private static final String TAG = "SztyBaseActivity";
    /**
     * Assigned in onCreate; every forwarding override dereferences it without a null check, so
     * they all assume onCreate has already run.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Created and initialised at the very start of onCreate, before super.onCreate.
     */
    protected SztySdkBase lynxSdk = null;
    MediaPlayer mMediaPlayer = null;

    /**
     * Built during field initialisation on the thread that constructs the activity, so the
     * no-argument Handler binds to that thread's looper and handleMessage runs there; it only logs
     * the "value" string sent by runnable.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            String a = b.getString("value");
            Log.i("mylog", "请求结果-->" + a);
        }
    };

    /**
     * Runs on a fresh thread started from onCreate: it posts a log message back to handler, then
     * calls RemoteManager.handleJson off the UI thread.
     */
    Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            Message msg = new Message();
            Bundle b = new Bundle();// 存放数据
            b.putString("value", "请求结果");
            msg.setData(b);
            handler.sendMessage(msg);

            RemoteManager.getInstance().handleJson();
        }
    };

    public void onAgreement()
    {
    }

    public void onPrivacy()
    {
    }

    protected void hideLeyunLogoPage(boolean hidden)
    {
    }

    /**
     * Empty hook that onCreate calls with true; subclasses can override it.
     */
    protected void requestPermissionsResult(boolean needPermission)
    {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events are injected here; other key events follow normal dispatch
        // to onKeyDown and onKeyUp.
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
        // The SDK wrapper is set up before the window feature is requested and before
        // super.onCreate.
        lynxSdk = new SztySdkNormal();
        lynxSdk.init(this);

        // requestWindowFeature has to come before setContentView, which happens below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // By default updateUnityCommandLineArguments returns its input unchanged; the result is
        // written back to the "unity" extra before the player is constructed, so an override can
        // change what is stored there.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // Passing this as the lifecycle listener is what makes onUnityPlayerQuitted and
        // onUnityPlayerUnloaded get called.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        // Focus lets key events reach the player view.
        mUnityPlayer.requestFocus();

        requestPermissionsResult(true);

        SztyNative.registerNxCallBack(this);
        AdManager.getInstance().setActivity(this);
        managersInit();

        // The worker started here runs at the same time as the consent check below.
        new Thread(runnable).start();//开启线程

        // onCreate already runs on the UI thread, so runOnUiThread calls alertUserAgreement at
        // once, before onCreate returns.
        runOnUiThread(this::alertUserAgreement);
    }

    /**
     * manager init on mainactivity
     */
    void managersInit()
    {
        // Each manager receives the activity before AdManager.initAd runs.
        AdManager.getInstance().setActivity(this);
        ResManager.getInstance().setActivity(this);
        ToastManager.getInstance().setActivity(this);
        ScreenLandPortManager.init(this);
        AdManager.getInstance().initAd();
    }

    /**
     * Stores consent and starts login. A read after putBoolean but before apply still shows the
     * old value: on a first run the first log prints false and the second prints true, because
     * apply updates the in-memory copy at once and writes to disk later. Needs mSharedPreferences,
     * which alertUserAgreement sets before any path that reaches this method.
     */
    void confirmClickFunction()
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(PRIVACY_KEY, true);
        boolean a = mSharedPreferences.getBoolean(PRIVACY_KEY, false);
        Log.d(TAG, "alertUserAgreement11: " + a);
        editor.apply();
        a = mSharedPreferences.getBoolean(PRIVACY_KEY, false);
        Log.d(TAG, "alertUserAgreement22: " + a);

        // Reached after a confirm click, after the remote auto-dismiss, or after the 500 ms delay
        // for a user who has already consented.
        AdManager.getInstance().showLogin();
        AdManager.getInstance().showCompanyInfo();
    }

    /**
     * Created only on the first-run path; the delayed runnable on that path reads it.
     */
    PrivacyWindow privacyWindow = null;
    private static final String PRIVACY_FILE = "privacy_file";
    private static final String PRIVACY_KEY = "privacy_key";
    /**
     * Null until alertUserAgreement runs.
     */
    private SharedPreferences mSharedPreferences;

    private void alertUserAgreement()
    {
        mSharedPreferences = getSharedPreferences(PRIVACY_FILE, Activity.MODE_PRIVATE);
        // A missing key defaults to false, so a first launch or cleared app data shows the dialog.
        boolean a = mSharedPreferences.getBoolean(PRIVACY_KEY, false);
        Log.d(TAG, "alertUserAgreement: " + a);
        if (!a)
        {
            privacyWindow = new PrivacyWindow();
            privacyWindow.setTitle("温馨提示")
                    .setPrivacy("您好！请认证阅读，以便您了解我们如何向您提供服务、保障您的合法权益。说明：\n\n" +
                            "1.我们可能会根据您的授权获取您的位置等敏感信息，您有权拒绝或撤回授权；\n\n" +
                            "2.我们会采取行业领先的安全措施保护您的个人信息安全；\n\n" +
                            "3、未经您同意，我们不会从第三方处获取，共享或向其提供您的信息；\n\n" +
                            "阅读并同意《隐私政策》和《用户协议》")
                    .setCancel("拒绝")
                    .setConfirm("同意")
                    .setAgreementPos(152, 158)
                    .setPrivacyPos(145, 151)
                    .setPrivacyEvent(new PrivacyWindow.EventListener()
                    {
                        @Override
                        public void cancelClick()
                        {
                            // Refusing ends the process without storing the flag, so the dialog
                            // comes back on the next launch.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }

                        @Override
                        public void confirmClick()
                        {
                            Log.d(TAG, "confirmClick: ");
                            confirmClickFunction();
                        }

                        @Override
                        public void agreementClick()
                        {
                            // Opens the Uri stored under this ResManager key with ACTION_VIEW.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131492932")));
                            startActivity(intent);
                        }

                        @Override
                        public void privacyClick()
                        {
                            // Works like agreementClick, but with a different key.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131493024")));
                            startActivity(intent);
                        }
                    }).Create(this);

            // The remote flag is checked once, 500 ms after the dialog is created. If it equals 1,
            // the dialog is dismissed and consent is stored as if confirmed; any other value
            // leaves the dialog for the user.
            ThreadUtil.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (RemoteConstants.closeAlertUserAgreement == 1)
                    {
                        privacyWindow.getAlert().dismiss();
                        confirmClickFunction();
                    }
                }
            }, 500);
        }
        else
        {
            // Consent already stored: no dialog is shown, and confirmClickFunction runs after the
            // same 500 ms delay, writing the flag again.
            ThreadUtil.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    confirmClickFunction();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy()
    {
        // The player is torn down before the activity's own destroy.
        mUnityPlayer.destroy();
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
        // Every key-up goes to Unity, while onKeyDown keeps the back key for the exit prompt.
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
        // Keep the latest intent available and pass it on to Unity.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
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
        // Only the critical running level is forwarded; other trim levels just reach super.
        if (level == Activity.TRIM_MEMORY_RUNNING_CRITICAL)
        {
            // Low Memory Warning
            mUnityPlayer.lowMemory();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // UnityPlayerLifecycleEvents Interface Implementation
    //
    // Use the events in this interface to perform actions when Unity Player Quits or Unloads.
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onUnityPlayerQuitted()
    {
        // When Unity quits, the whole process is ended rather than only finishing the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onUnityPlayerUnloaded()
    {
        // On unload, the task moves to the background and the activity stays alive.
        moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        // Returns its input unchanged by default; onCreate stores whatever this returns in the
        // intent.
        return cmdLine;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed and starts the exit flow; other keys go to super and are not injected
        // into Unity here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onExitGame();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    ///////////////////////////////////////////////////////////////////
    // 在游戏主页面调用 VivoUnionSDK.exit(activity, exitCallback);
    // activity 当前activity
    // exitCallback 传入VivoExitCallback回调。
    ///////////////////////////////////////////////////////////////////
    // 退出游戏/游戏退出
    public void onExitGame()
    {
        // Confirming finishes the activity, which leads to onDestroy and the player's destroy;
        // cancelling does nothing.
        VivoUnionSDK.exit(this, new VivoExitCallback()
        {
            @Override
            public void onExitCancel()
            {
                ;
            }

            @Override
            public void onExitConfirm()
            {
                SztyBaseActivityOldFrame.this.finish();
            }
        });
        // Sits outside both exit callbacks, so it runs whichever choice the user makes.
        RealNameManager.getInstance().getRealNameInfo(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Log.d("HookLynxActivity", "onStop: ");
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        Log.d("HookLynxActivity", "onRestart: ");
    }
}
