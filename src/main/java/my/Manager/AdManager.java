/*
 * Process-wide singleton that owns the ad view models and the account login flow for one activity.
 * setActivity must come before initAd, showLogin or any show method, since each model and inflated
 * view uses mActivity. initAd builds the rewarded video model at once and the other models in a
 * TimerManager callback, then shows the float icon ad 10000 ms later. The show methods delegate to
 * those models, so calling one before its model exists throws NullPointerException, except
 * showbanner, which checks for null. Interstitials pass remote switches first, and the first
 * interstitial or banner request sends a one-time activation report.
 */
package my.Manager;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.example.paydemo.util.SpUtil;
import com.example.paydemo.util.VivoUnionHelper;
import com.szkj.jxcc.vivo.R;
import com.quabemex.boot.overwrite.SztyBaseAppRootOldFrame;
import com.quabemex.boot.utils.ThreadUtil;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import my.floatView.Utils;
import my.ui.banner.BannerAdViewModel;
import my.ui.banner.FloatIconViewModel;
import my.ui.banner.NativeAdViewModel;
import my.ui.banner.NativeExpressAdViewModel;
import my.ui.fullscreenInterstitialad.FullScreenInterstitialViewModel;
import my.ui.rewardvideoad.RewardVideoAdViewModel;
import my.ui.rewardvideoad.SplashAdLandscapeViewModel;
import my.ui.rewardvideoad.SplashAdPortraitViewModel;

import org.json.JSONObject;

public class AdManager {
    public static final String TAG = "MMAdManager";
    /**
     * Set lazily by getInstance; every later call returns the same object.
     */
    public static AdManager _instance;
    /**
     * Created in initReward. openReward reads its isAdready flag, so initAd must have run before
     * any reward request.
     */
    public RewardVideoAdViewModel mViewModel;
    /**
     * Passed back into TimerManager.getdelayHandler and stopped from inside its own callback once
     * the delayed models are built.
     */
    HandlerPostActivity initAdTimer = null;
    public Activity mActivity = null;
    List<String> adList = new ArrayList<>();
    private String httpcUrl = "http://config.example/channel/xiaomi/config.json";
    /**
     * Registered with the union SDK in showLogin; it only logs the list it receives.
     */
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List list) {
            Log.i(TAG, "registerOrderResultEventHandler: orderResultInfos = " + list);
        }
    };
    public JSONObject codeValueDictionary = new JSONObject();
    public JSONObject jsonObject = null;
    /**
     * Makes sendActivation run at most once per AdManager, triggered by whichever of
     * showInterstitialAd or showbanner is called first.
     */
    boolean hassendActivation = false;

    public static AdManager getInstance() {
        if (_instance == null) {
            _instance = new AdManager();
        }
        return _instance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 初始化广告
     */
    public void initAd() {
        // The rewarded model is built synchronously; all other models wait for the timer callback
        // below.
        initReward();
        // TimerManager is given the delay argument 2. The callback builds the seven remaining
        // models in this order, then calls stop on the same handle.
        initAdTimer = TimerManager.getdelayHandler(initAdTimer, 2, "initAdTimer", new TimerManager.DelayFunction() {
            @Override
            public void call() {
                initfullScreenInterstitialViewModel();
                initBannerViewModel();
                initNativeAdViewModel();
                initFloatIconViewModel();
                initNativeExpressAdViewModel();
                initSplashAdPortraitViewModel();
                initSplashAdLandscapeViewModel();
                initAdTimer.stop();
            }
        });
        // Runs 10000 ms after initAd. It relies on the timer callback having created
        // floatIconViewModel by then, or showAd is called on null.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                floatIconViewModel.showAd();
            }
        }, 10000);
    }

    // 激励视频广告
    void initReward() {
        // A fresh AndroidViewModelFactory.create returns a new instance on each call, with no
        // ViewModelStore. Every init method therefore replaces its model with one not tied to any
        // activity lifecycle.
        mViewModel = new ViewModelProvider.AndroidViewModelFactory(SztyBaseAppRootOldFrame.sApplication).create(RewardVideoAdViewModel.class);
        mViewModel.setActivity(mActivity);
        // The request uses isHorizontal, which nothing in this class changes from false.
        mViewModel.requestAd(isHorizontal);
    }

    //全屏插屏广告
    private FullScreenInterstitialViewModel fullScreenInterstitialViewModel;

    void initfullScreenInterstitialViewModel() {

        fullScreenInterstitialViewModel = new ViewModelProvider.AndroidViewModelFactory(SztyBaseAppRootOldFrame.sApplication).
                create(FullScreenInterstitialViewModel.class);
        fullScreenInterstitialViewModel.setActivity(mActivity);
        // The interstitial load is deferred 1000 ms after its model is created and given the
        // activity.
        ThreadUtil.postDelayed(new Runnable() {

            @Override
            public void run() {
                fullScreenInterstitialViewModel.loadAd();
            }

        }, 1000);
    }

    //banner广告
    private BannerAdViewModel bannerViewModel;

    void initBannerViewModel() {
        bannerViewModel = new ViewModelProvider.AndroidViewModelFactory(SztyBaseAppRootOldFrame.sApplication).
                create(BannerAdViewModel.class);
        bannerViewModel.setActivity(mActivity);
        bannerViewModel.loadAd();
    }

    //插屏广告
    private NativeAdViewModel nativeViewModel;

    /**
     * 插屏广告
     */
    void initNativeAdViewModel() {
        LogTool.d("MMAdNativeAdViewModel","initNativeAdViewModel: ");
        nativeViewModel = new ViewModelProvider.AndroidViewModelFactory(SztyBaseAppRootOldFrame.sApplication).
                create(NativeAdViewModel.class);
        nativeViewModel.setActivity(mActivity);
        // The native ad load is posted to the UI thread, while the banner, float icon, express and
        // splash models call loadAd directly on the current thread.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeViewModel.loadAd();
            }
        });

    }

    //模板广告
    void initTemplateAdViewModel() {
    }

    //模板广元素
    void initTemplateAdYuansViewModel() {

    }

    //Feed广告
    void initFeedAdViewModel() {
    }

    //开屏启动广告
    void initSplash() {
    }

    void splash() {
    }

    //是否横屏
    private boolean isHorizontal = false;

    //浮标广告
    private FloatIconViewModel floatIconViewModel;

    /**
     * 浮标广告
     */
    void initFloatIconViewModel() {
        floatIconViewModel = new ViewModelProvider.AndroidViewModelFactory(SztyBaseAppRootOldFrame.sApplication).
                create(FloatIconViewModel.class);
        floatIconViewModel.setActivity(mActivity);
        floatIconViewModel.loadAd();
    }

    //信息流ViewModel
    private NativeExpressAdViewModel nativeExpressAdViewModel;

    /**
     * 信息流
     */
    void initNativeExpressAdViewModel() {
        nativeExpressAdViewModel = new ViewModelProvider.AndroidViewModelFactory(SztyBaseAppRootOldFrame.sApplication).
                create(NativeExpressAdViewModel.class);
        nativeExpressAdViewModel.setActivity(mActivity);
        nativeExpressAdViewModel.loadAd();
    }

    //开屏竖广告
    private SplashAdPortraitViewModel splashAdPortraitViewModel;

    /**
     * 开屏竖广告
     */
    void initSplashAdPortraitViewModel() {
        splashAdPortraitViewModel = new ViewModelProvider.AndroidViewModelFactory(SztyBaseAppRootOldFrame.sApplication).
                create(SplashAdPortraitViewModel.class);
        splashAdPortraitViewModel.setActivity(mActivity);
        splashAdPortraitViewModel.loadAd();
    }


    // 开屏横屏广告
    private SplashAdLandscapeViewModel splashAdLandscapeViewModel;

    void initSplashAdLandscapeViewModel() {
        splashAdLandscapeViewModel = new ViewModelProvider.AndroidViewModelFactory(SztyBaseAppRootOldFrame.sApplication).
                create(SplashAdLandscapeViewModel.class);
        splashAdLandscapeViewModel.setActivity(mActivity);
        splashAdLandscapeViewModel.loadAd();
    }

    // 通用插屏广告，通跳
    public void showNativeAd(String adValue, final int x, final int y, final int width, final int height, final float scale, final float scale1, final float scale2) {
        // The slot name and the position, size and scale arguments are ignored, so this behaves
        // exactly like the no-argument overload.
        nativeViewModel.showAd();
    }

    public void showNativeAd() {
        nativeViewModel.showAd();
    }

    //信息流广告
    public void showNativeExpressAd() {

        nativeExpressAdViewModel.showAd();
    }

    //开屏竖广告
    public void showsSplashPortraitAd() {
        splashAdPortraitViewModel.showAd();
    }

    //开屏横广告
    public void showsSplashLandscapeAd() {
        splashAdLandscapeViewModel.showAd();
    }

    // 通用浮标广告
    public void showfloatIconAd() {
        floatIconViewModel.showAd();
    }

    /**
     * vivo sdk login
     */
    public void showLogin() {
        // SpUtil and the SDK are initialised, and the missed-order handler registered, before
        // VivoUnionSDK.login is started.
        SpUtil.getInstance().init(mActivity);
        VivoUnionHelper.initSdk(mActivity, false);
        VivoUnionHelper.registerMissOrderEventHandler(mActivity, mMissOrderEventHandler);
        VivoUnionSDK.login(mActivity);
        // The account callback is registered only after login has been started.
        login(mActivity);
    }

    // 登录
    void login(Activity activity) {
        // Login, logout and cancel all trigger the same real-name lookup, which is passed
        // mActivity rather than the activity argument.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openid, String authtoken, String s2) {
                LogTool.d("登录成功");
                RealNameManager.getInstance().getRealNameInfo(mActivity);
            }

            @Override
            public void onVivoAccountLogout(int i) {
                LogTool.d("登录退出");
                RealNameManager.getInstance().getRealNameInfo(mActivity);

            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogTool.d("登录取消");
                RealNameManager.getInstance().getRealNameInfo(mActivity);
            }
        });
    }


    /**
     * 公司信息
     */
    private FrameLayout.LayoutParams layoutParams;
    private RelativeLayout floatView;

    /**
     * Stacks a full-screen loading layout over the activity's content and fills its text view with
     * ResManager's value for that key. Each call adds another view and replaces floatView, leaving
     * earlier ones in the window.
     */
    public void showCompanyInfoLoading() {
        //分类本地布局
        LayoutInflater.from(mActivity).inflate(Utils.getLayout(mActivity, "loading"), null);
        floatView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.loading, null);
        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        mActivity.getWindow().addContentView(floatView, layoutParams);
        floatView.setVisibility(RelativeLayout.VISIBLE);
        TextView textview = floatView.findViewById(R.id.myImageViewText);
        textview.setText(ResManager.getInstance().getValue("2131492958"));

    }

    public void showCompanyInfo() {
        // Both delays count from this call, so the view appears at 100 ms and is hidden at 3000
        // ms, about 2.9 s on screen. It is made INVISIBLE, not removed.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCompanyInfoLoading();
            }
        }, 100);

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                floatView.setVisibility(View.INVISIBLE);

            }
        }, 3000);
    }

    /**
     * @param adValue 广告位
     */
    public void showInterstitialAd(String adValue) {
        if (!hassendActivation) {
            DataReportManager.getInstance().sendActivation();
            hassendActivation = true;
        }

        LogTool.d(TAG, "showInterstitialAd1: ");
        // Four gates must all pass: a non-zero RemoteConstants flag, the global random switch for
        // "showInterstitilaAd", a non-zero slot switch for adValue, and the slot's random check.
        // The first failing gate returns without showing anything.
        if (RemoteConstants.showInterstitilaAd == 0) {
            return;
        }
        // 展示全屏插屏总开关
        if (!RemoteManager.getInstance().getcodeValue1Random("showInterstitilaAd")) {
            return;
        }
        LogTool.d(TAG, "showInterstitialAd2: ");
        // 广告位开关获取   0：关  其他：开
        if (RemoteManager.getInstance().getcodeValue0(adValue) == 0) {
            return;
        }
        LogTool.d(TAG, "showInterstitialAd3: ");
        // 广告位概率比 0-100
        if (!RemoteManager.getInstance().getcodeValue1Random(adValue)) {
            return;
        }
        LogTool.d(TAG, "showInterstitialAd4: ");

        // Needs the delayed init to have created fullScreenInterstitialViewModel.
        fullScreenInterstitialViewModel.showAd();
    }

    private void toast(int i) {
    }

    private void toast(String i) {
    }

    public void closeNativeAd(String adValue) {
        nativeViewModel.closeAd();
    }

    /**
     * 展示banner广告
     */
    public void showbanner() {

        if (!hassendActivation) {
            DataReportManager.getInstance().sendActivation();
            hassendActivation = true;
        }

        // A banner request made before the delayed init has built the model does nothing.
        if (bannerViewModel != null)
            bannerViewModel.showAd();
    }

    public void showNativeAd(String adValue, final int x, final int y, final int w, final int h, final float scale) {
    }

    public void showintersAndyuans(String adId) {
    }

    public void showYuansInterval() {
    }

    public void showYuans(String value) {
    }

    public void showbanner3(String adValue) {
    }

    public void showtemplateAd() {
    }

    void showAd() {
    }

    void showAdNew() {
    }

    /**
     * 打开激励视频
     *
     * @param adValue   广告位ID
     * @param function  回调是否获取到广告
     * @param function2 未使用
     */
    public void openReward(String adValue, RewardVideoAdViewModel.Callback function,
            RewardVideoAdViewModel.Callback function2) {
        // When the rewarded ad is not ready, the user sees a toast, delayrequestAd is called and
        // function is never invoked. function2 is unused in both branches.
        if (!getInstance().mViewModel.isAdready) {
            LogTool.d(TAG, "openReward 视频1 没准备好: ");
            ToastManager.getInstance().show("视频没准备好！");
            getInstance().mViewModel.delayrequestAd();
            return;
        }
        LogTool.d(TAG, "openReward 视频1 已经准备好: ");
        ToastManager.getInstance().show("视频已经准备好！");
        // Only function is handed on; whether and when it is invoked is up to
        // RewardVideoAdViewModel.
        mViewModel.showAd(function);
    }

    public interface Callback {
        void call(boolean isAdready);
    }

    /**
     * These hand on to RemoteManager, which holds the remote values.
     */
    public boolean handleJson(String jsonValue) {
        RemoteManager.getInstance().handleJson2(jsonValue);
        return true;
    }

    public void GetJson(String adValue) {
    }

    public String getAdPosValue(String adValue) {
        return RemoteManager.getInstance().getcodeValue(adValue);
    }

    public String getcodeValue(String adValue) {
        return RemoteManager.getInstance().getcodeValue(adValue);
    }

    /**
     * true：展示广告
     * false：不展示
     *
     * @param adValue
     * @return
     */
    public boolean getcodeValue1Random(String adValue) {
        return RemoteManager.getInstance().getcodeValue1Random(adValue);
    }

    public int getcodeValue0(String adValue) {
        return RemoteManager.getInstance().getcodeValue0(adValue);
    }

    /**
     * 1-100
     *
     * @param adValue
     * @return
     */
    public int getcodeValue1(String adValue) {
        return RemoteManager.getInstance().getcodeValue1(adValue);
    }

}
