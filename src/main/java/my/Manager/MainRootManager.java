/*
 * Shows a privacy consent dialog until the user accepts, remembers acceptance in
 * SharedPreferences, and then moves on to SztyActivity. onCreate registers this activity with
 * three managers, starts a worker thread that posts one message back to the handler, and then
 * calls alertUserAgreement. alertUserAgreement has to run before confirmClickFunction, because it
 * is what assigns mSharedPreferences. After acceptance, or on a later launch where the stored flag
 * is already true, confirmClickFunction saves the flag, asks AdManager to show login and company
 * info, and opens SztyActivity two seconds later.
 */
package my.Manager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.quabemex.boot.SztyActivity;
import com.quabemex.boot.utils.ThreadUtil;

import my.applicationdemo.PrivacyWindow;

public class MainRootManager extends Activity {
    public static final String TAG = "MMAdMainRootManager";


    /**
     * Created during construction on the main thread with no Looper argument, so it binds to the
     * main looper, and handleMessage runs there even for the message the worker thread sends.
     */
    Handler handler = new Handler() {//异步处理  获取结果
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            Log.i("mylog", "请求结果-->" + bundle.getString("value"));
        }

    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("value", "请求结果");
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, which is why it comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        managersInit();

        new Thread(runnable).start();//开启子线程


        // onCreate already runs on the UI thread, so runOnUiThread calls alertUserAgreement
        // immediately instead of queuing it.
        runOnUiThread(this::alertUserAgreement);//在主线程 展示 隐私协议

    }


    void managersInit(){
        AdManager.getInstance().setActivity(this);
        ResManager.getInstance().setActivity(this);
        ToastManager.getInstance().setActivity(this);
    }

    private void onPrivacy() {//打开隐私政策页面
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131493024")));
        startActivity(intent);
    }

    PrivacyWindow privacyWindow = null;
    private SharedPreferences mSharedPreferences;
    private static final String PRIVACY_FILE = "privacy_file";
    private static final String PRIVACY_KEY = "privacy_key";


    void confirmClickFunction(){


        SharedPreferences.Editor editor = mSharedPreferences.edit(); // 获取Editor
        //得到Editor后，写入需要保存的数据
        editor.putBoolean(PRIVACY_KEY, true);
        // The edit has not been applied yet, so this logs the previously stored value (false on
        // first consent); the log after apply() reads true.
        Log.d(TAG, "alertUserAgreement11: " + mSharedPreferences.getBoolean(PRIVACY_KEY, false));
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();// 提交修改

        initMiMoNewSdk();


        Log.d(TAG, "alertUserAgreement22: " + mSharedPreferences.getBoolean(PRIVACY_KEY, false));

        AdManager.getInstance().showLogin();
        AdManager.getInstance().showCompanyInfo();
        // The next activity starts two seconds after the AdManager calls; this activity is not
        // finished here.
        ThreadUtil.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(MainRootManager.this, SztyActivity.class);
                startActivity(intent);
            }
        }, 2000);
    }
    private void alertUserAgreement() {
        // 创建一个SharedPreferences对象
        mSharedPreferences = getSharedPreferences(PRIVACY_FILE, MODE_PRIVATE);
        boolean isAgree = mSharedPreferences.getBoolean(PRIVACY_KEY, false);
        Log.d(TAG, "alertUserAgreement: " + isAgree);

        // Until consent has been saved the dialog is shown and the flow waits for a button;
        // otherwise the dialog is skipped and the flow continues after 500 ms.
        if(!isAgree) {
            privacyWindow = new PrivacyWindow();
            privacyWindow
                    .setTitle("温馨提示")
                    .setPrivacy("您好！请认证阅读，以便您了解我们如何向您提供服务、保障您的合法权益。说明：\n\n" +
                            "1.我们可能会根据您的授权获取您的位置等敏感信息，您有权拒绝或撤回授权；\n\n" +
                            "2.我们会采取行业领先的安全措施保护您的个人信息安全；\n\n" +
                            "3、未经您同意，我们不会从第三方处获取，共享或向其提供您的信息；\n\n" +
                            "阅读并同意《隐私政策》和《用户协议》")
                    .setCancel("拒绝")
                    .setConfirm("同意")
                    .setAgreementPos(152, 158)
                    .setPrivacyPos(145, 151)
                    .setPrivacyEvent(new PrivacyWindow.EventListener() {
                        @Override
                        public void cancelClick() {
                            // Declining ends this process without saving anything, so the dialog
                            // appears again on the next launch.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }

                        @Override
                        public void confirmClick() {
                            Log.d(TAG, "confirmClick: ");
                            confirmClickFunction();

                        }

                        @Override
                        public void agreementClick() {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131492932")));
                            MainRootManager.this.startActivity(intent);
                        }

                        @Override
                        public void privacyClick() {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131493024")));
                            MainRootManager.this.startActivity(intent);
                        }
                    })
                    .Create(MainRootManager.this);

        } else {
            ThreadUtil.postDelayed(new Runnable(){
                public void run(){
                    confirmClickFunction();
                }
            }, 500);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it cannot close this activity; every other key
        // gets the default handling.
        if (keyCode== KeyEvent.KEYCODE_BACK){
            Log.d(TAG, "onKeyDown: ");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initMiMoNewSdk() {
    }
}
