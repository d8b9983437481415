/*
 * Runs one vivo unified banner ad over an activity's window, gated by timers whose lengths come
 * from RemoteConstants. Construction builds the AdParams and, on the first call only, starts an
 * interval gate that sets canOpenAd, a first-show wait that sets canFirstShowAd, and a delayed
 * first load. setActivity must run before any load or show, because it supplies mActivity and
 * attaches flContainer. The listener stores the ready view, and showAd adds it only when both
 * gates are open and no ad is on screen. A click or close clears these flags, schedules a reload
 * and restarts the interval gate.
 */
package my.ui.banner;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.AndroidViewModel;

import com.szkj.jxcc.vivo.R;
import com.quabemex.boot.utils.ThreadUtil;
import com.vivo.mobilead.demo.util.SettingSp;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import my.Manager.HandlerPostActivity;
import my.Manager.LogTool;
import my.Manager.RemoteConstants;
import my.Manager.ResManager;
import my.Manager.TimerManager;
import my.floatView.Utils;

/**
 * 横幅广告
 */
public class BannerAdViewModel extends AndroidViewModel {
    public static final String TAG = "BannerAdViewModel";
    public Application mApplication;
    private UnifiedVivoBannerAd vivoBannerAd;
    private View adView;
    private AdParams adParams;
    /**
     * True from onAdReady until the next click or close; showAd requires it.
     */
    private boolean isAdready = false;
    private LinearLayout flContainer;
    private ViewGroup mContainer;
    View popupView;
    int screenHeight;
    int screenWidth;
    /**
     * These are fractions of screen width that setY turns into the container width and left
     * margin; setActivity replaces them with 1 and 0.
     */
    float bannerWidth = 0.95f;
    float bannerleftMargin = 0.025f;
    private FrameLayout.LayoutParams layoutParams;
    public Activity mActivity;

    /**
     * init runs here, so the load and gate timers start at construction, before setActivity has
     * supplied an activity.
     */
    public BannerAdViewModel(Application application) {
        super(application);
        this.mApplication = application;
        init();
    }

    public void init() {
        initAdParams();
    }

    public void initAdParams() {
        // The position id is read from the SettingSp key banner_position_id, with a ResManager
        // value passed as the default.
        AdParams.Builder builder = new AdParams.Builder(SettingSp.getInstance(getApplication()).getStringValue("banner_position_id", ResManager.getInstance().getValue("2131492869")));
        builder.setWxAppid("开发者自己的微信appid");
        builder.setRefreshIntervalSeconds(30);
        adParams = builder.build();
        initHandlerPostActivity();
    }

    /**
     * Must be called before loadAd or showAd, which use mActivity and flContainer; each call
     * inflates a new container and adds it to the window.
     */
    public void setActivity(Activity activity) {
        LogTool.d(TAG, "setActivity: ");
        mActivity = activity;
        popupView = View.inflate(mActivity, Utils.getLayout(mActivity, "fragment_banner_ad"), null);
        // These are the system Resources display metrics rather than the activity's, and setY and
        // showAd size and place the banner from them.
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        LogTool.d(TAG, "screenHeight: " + screenHeight + "screenWidth: " + screenWidth);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        flContainer = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.fragment_banner_ad, null);
        mContainer = flContainer.findViewById(R.id.banner_ad_container);
        //设置宽和左边距 铺满屏幕宽度
        bannerWidth = 1f ;
        bannerleftMargin = 0f ;
        // addContentView layers the full-size, bottom-gravity container on top of the activity's
        // existing content.
        mActivity.getWindow().addContentView(flContainer, layoutParams);
        flContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the container from the width fractions. On a screen 1080 pixels wide, the defaults
     * 0.95 and 0.025 give width 1026 and left margin 27; after setActivity they give width 1080
     * and margin 0.
     */
    public void setY(float y) {
        layoutParams.width = (int) (screenWidth * bannerWidth);
        layoutParams.leftMargin = (int) (screenWidth * bannerleftMargin);
    }

    public void setAlpha(float alpha) {
        flContainer.setAlpha(alpha);
    }

    int showbannerInterval = 10;//横幅广告展示间隔
    int firstShowAdTime = 30;
    HandlerPostActivity repeatHandler = null, post_firstShowAdTime = null, delayHandlerPostActivity = null;
    boolean isFirstInit = true;

    void initHandlerPostActivity() {
        // Remote values replace the defaults of 10 and 30 on every call, but the timers below
        // start only on the first call.
        showbannerInterval = RemoteConstants.showbannerInterval;
        //首次允许展示广告前的等待时间
        firstShowAdTime = RemoteConstants.firstShowAdTimeBanner1;
        if (isFirstInit) {
            isFirstInit = false;
            adIntervalHandlerPost();
            firstShowAdTimeHandler();
            //倒数等时间结束要加载广告
            firstLoadAd(firstShowAdTime);
        }
    }

    public void reloadAd(int delay) {
        LogTool.d(TAG, "重新加载广告: ");
        delayLoad(delay);
    }

    private void firstLoadAd(int _time) {
        delayLoad(_time);
    }

    private void delayLoad(int _time) {
        // Fires once, 5 earlier than _time, and the task stops its own handler after loading. With
        // firstShowAdTime 30, the load runs at 25 and canFirstShowAd turns true at 30.
        delayHandlerPostActivity = TimerManager.getdelayHandler(delayHandlerPostActivity, _time - 5, TAG + "  delayHandlerPostActivity", () -> {
            loadAd();
            delayHandlerPostActivity.stop();
        });
    }

    //首次初始化后在firstShowAdTime内不给展示广告
    boolean canFirstShowAd = false;

    //firstShowAdTime结束后置允许首次展示广告标记
    void firstShowAdTimeHandler() {
        // This is a one-shot timer: it sets the flag and then stops its own handler.
        post_firstShowAdTime = TimerManager.getdelayHandler(post_firstShowAdTime, firstShowAdTime,
                "post_firstShowAdTime", () -> {
                    canFirstShowAd = true;
                    LogTool.d(TAG, "execute: canFirstShowAd" + canFirstShowAd);
                    post_firstShowAdTime.stop();
                });
    }

    //每隔showbannerInterval只允许展示一次横幅广告 并置打开广告标记
    boolean canOpenAd = false;

    void adIntervalHandlerPost() {
        // Although built as a repeating handler, its first tick calls canOpenAdFun, which
        // stops the repetition, so each restart gives a single wait of showbannerInterval.
        repeatHandler = TimerManager.getRepeatHandler(repeatHandler, showbannerInterval, "BannerRepeat", () -> {
            canOpenAdFun();
        });
    }

    void canOpenAdFun() {
        LogTool.d(TAG, "canOpenAdFun: ");
        canOpenAd = true;
        repeatHandler.stopRepeat();
    }

    /**
     * Closes the interval gate and starts a new wait of showbannerInterval.
     */
    void resetOpenAd() {
        canOpenAd = false;
        adIntervalHandlerPost();
    }

    void resetisOnAdShow() {
        isOnAdShow = false;
    }

    /**
     * The reload delay is reduced twice. With showbannerInterval 10, reloadAd gets 5 and delayLoad
     * schedules the load at 0, while the gate that showAd needs opens again only after 10.
     */
    void destroyAdAndReloadAd() {
        isAdready = false;
        resetisOnAdShow();
        reloadAd(showbannerInterval - 5);
        resetOpenAd();
    }

    private boolean canLoad() {
        LogTool.d("RemoteConstants.showbanner: "+RemoteConstants.showbanner+"isOnAdShow"+isOnAdShow);
        // A load is refused while the remote switch is 0 or an ad is on screen; every timed load
        // and retry passes through this check.
        if (RemoteConstants.showbanner == 0 || isOnAdShow) return false;
        return true;
    }

    private UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {

        /**
         * 广告曝光时回调
         */
        @Override
        public void onAdShow() {
            LogTool.d(TAG, "onAdShow");
            // Stays true until a click or close, blocking both new loads and showAd.
            isOnAdShow = true;
        }

        /**
         * 加载广告失败回调, 失败原因请参考VivoAdError类
         *
         */
        @Override
        public void onAdFailed(VivoAdError error) {
            LogTool.d(TAG, "onAdFailed" + error);
            // Retries through reloadAd, so delayLoad schedules the next load 35 after the failure.
            reloadAd(40);
        }

        /**
         * 广告物料准备完毕回调, 接入方获取到广告view后添加到自己容器中即可
         */
        @Override
        public void onAdReady(View view) {
            LogTool.d(TAG, "onAdReady");
            // The view is only stored here; it reaches the screen when showAd next passes its
            // checks.
            isAdready = true;
            adView = view;
        }

        /**
         * 当广告曝光后, 点击广告会回调此方法, 开发者需要根据业务需求暂停应用自身逻辑, 比如游戏或者音乐暂停等
         */
        @Override
        public void onAdClick() {
            LogTool.d(TAG, "onAdClick");
            // The flag resets and rescheduling are posted to the UI thread through ThreadUtil.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    destroyAdAndReloadAd();
                }
            });
        }

        /**
         * 广告关闭时回调
         */
        @Override
        public void onAdClose() {
            LogTool.d(TAG, "onAdClose");
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    destroyAdAndReloadAd();
                }
            });
        }
    };
    boolean isOnAdShow = false;

    public void loadAd() {
        LogTool.d(TAG, "loadAd: ");
        if (!canLoad()) {
            return;
        }
        // The previous SDK ad is destroyed before a fresh one replaces it.
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(mActivity, adParams, bannerAdListener);
        vivoBannerAd.loadAd();
    }

    public void showAd() {
        LogTool.d("showAd" );
        if (RemoteConstants.showbanner == 0) {
            return;
        }
        LogTool.d(TAG, "showAd: " + " isAdready: " + isAdready + " canOpenAd: " + canOpenAd + " canFirstShowAd: " + canFirstShowAd+" isOnAdShow "+isOnAdShow);
        // All four must hold: a view is ready, the interval gate and the first-show wait have both
        // elapsed, and no ad is currently shown.
        if (isAdready && canOpenAd && canFirstShowAd && !isOnAdShow ) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogTool.d("showAd11" );
                    // Removes everything the container held, including its inflated
                    // banner_ad_container child, so only the new ad view remains.
                    flContainer.removeAllViews();
                    if (adView != null) {
                        flContainer.addView(adView);
                        LogTool.d("showAd22" );
                        // topbanner1 is treated as a percentage.
                        float y = RemoteConstants.topbanner1 / 100f;
                        //各机型广告宽高比的不同 去应配置不同
                        float screenRatio = ((float) screenHeight / screenWidth);
                        float temRatio = 0.85f;
                        if(screenRatio<2.1f) temRatio = 0.9f;
                        // The expression equals screenHeight * temRatio * y. For a 2400 by 1080
                        // screen the ratio is about 2.22, so temRatio stays 0.85, and a topbanner1
                        // of 90 puts the view's top at 2400 * 0.85 * 0.9 = 1836 pixels.
                        adView.setY(screenHeight * temRatio * (1 - (1 - y)));
                    }
                }
            });

        }
    }
}
