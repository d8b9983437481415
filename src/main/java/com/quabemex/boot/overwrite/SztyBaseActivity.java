package com.quabemex.boot.overwrite;

import android.app.Activity;
import android.content.Context;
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

import com.quabemex.boot.sdk.SztySdkBase;
import com.quabemex.boot.sdk.normal.SztySdkNormal;
import com.quabemex.boot.utils.ThreadUtil;
import com.quabemex.core.SdkManager;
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

public class SztyBaseActivity extends Activity implements IUnityPlayerLifecycleEvents {
    private static final String TAG = "SztyBaseActivity";
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    protected SztySdkBase lynxSdk = null;
    MediaPlayer mMediaPlayer=null;

    protected void showColdStartSplashAd() {

    }

    protected void hideLeyunLogoPage(boolean hasLeyunLoadLogo) {
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        SdkManager.init(this,"gamemains");
        lynxSdk =new SztySdkNormal();
        lynxSdk.init(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        String command_line = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", command_line);

        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        requestPermissionsResult(true);


        AdManager.getInstance().setActivity(this);
        managersInit();

        // 在子线程中处理远程配置
        new Thread(runnable).start();

        //判断是否弹出过须知
        runOnUiThread(this::alertUserAgreement);
    }


    void managersInit(){

        AdManager.getInstance().setActivity(this);
        ResManager.getInstance().setActivity(this);
        ToastManager.getInstance().setActivity(this);
        ScreenLandPortManager.init(this);

        AdManager.getInstance().initAd();

    }
    private final static String PRIVACY_FILE = "privacy_file";
    private final static String PRIVACY_KEY = "privacy_key";
    private SharedPreferences mSharedPreferences;

    protected void requestPermissionsResult(boolean granted) {

    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String val = data.getString("value");
            Log.i("mylog","请求结果-->" + val);

        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //需要在子线程中处理的逻辑

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("value","请求结果");
            msg.setData(data);
            handler.sendMessage(msg);

            RemoteManager.getInstance().handleJson();

        }
    };

    PrivacyWindow privacyWindow=null;

    void confirmClickFunction(){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(PRIVACY_KEY,true);

        boolean isAgree = mSharedPreferences.getBoolean(PRIVACY_KEY,false);
        Log.d(TAG,"alertUserAgreement11: "+ isAgree);

        editor.apply();

        isAgree = mSharedPreferences.getBoolean(PRIVACY_KEY,false);
        Log.d(TAG,"alertUserAgreement22: "+ isAgree);

        AdManager.getInstance().showLogin();

        AdManager.getInstance().showCompanyInfo();


    }
    private void alertUserAgreement() {
        mSharedPreferences = getSharedPreferences(PRIVACY_FILE, Context.MODE_PRIVATE);
        boolean isAgree = mSharedPreferences.getBoolean(PRIVACY_KEY,false);

        Log.d(TAG,"alertUserAgreement: "+ isAgree);

        if(!isAgree){
            privacyWindow= new PrivacyWindow();

            privacyWindow.setTitle("温馨提示")
                    .setPrivacy("您好！请认证阅读，以便您了解我们如何向您提供服务、保障您的合法权益。说明：\n\n1.我们可能会根据您的授权获取您的位置等敏感信息，您有权拒绝或撤回授权；\n\n2.我们会采取行业领先的安全措施保护您的个人信息安全；\n\n3、未经您同意，我们不会从第三方处获取，共享或向其提供您的信息；\n\n阅读并同意《隐私政策》和《用户协议》")
                    .setCancel("拒绝")
                    .setConfirm("同意")
                    .setAgreementPos(152, 158)
                    .setPrivacyPos(145, 151)
                    .setPrivacyEvent(new PrivacyWindow.EventListener() {
                        @Override
                        public void cancelClick() {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }

                        @Override
                        public void confirmClick() {
                            Log.d(TAG,"confirmClick: ");
                            confirmClickFunction();
                        }

                        @Override
                        public void agreementClick() {
                            Uri uri = Uri.parse(ResManager.getInstance().getValue("2131492932"));
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }

                        @Override
                        public void privacyClick() {
                            Uri uri = Uri.parse(ResManager.getInstance().getValue("2131493024"));
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);

                            startActivity(it);
                        }
                    }).Create(this);

            // 远程配置要求时，自动关闭弹窗并同意用户协议
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(RemoteConstants.closeAlertUserAgreement == 1){
                        privacyWindow.getAlert().dismiss();
                        confirmClickFunction();
                    }
                }
            },500);
        }else {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    confirmClickFunction();
                }
            },500);
        }
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Low Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent ev) {
        return mUnityPlayer.injectEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mUnityPlayer.injectEvent(ev);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override protected void onNewIntent(Intent intent)
    {
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    // 将任务移到后台
    @Override
    public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }

    // 退出Unity
    @Override
    public void onUnityPlayerQuitted() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // onWindowFocusChanged函数会在Activity对象显示和隐藏的时候被调用
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // 返回键交给SDK退出流程处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // 点击触发SDK 退出游戏
            onExitGame();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    public void onExitGame(){
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                finish();
            }
        });

        //查询防沉迷
        RealNameManager.getInstance().getRealNameInfo(this);
    }

    public void onAgreement(){

    }

    public void onPrivacy(){

    }

}
