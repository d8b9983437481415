/*
 * Loads a portrait splash ad through the ad SDK and shows it in a container layered over an
 * activity's content. setActivity must run first: it stores the activity, inflates the layout that
 * holds the ad container and adds that layout to the window. loadAd then builds the request
 * parameters from stored settings and starts the request, with the listener field receiving the
 * SDK callbacks. When an ad is ready, the listener keeps its view, and showAd later attaches that
 * view to the container on the UI thread. A skip clears the view and starts a new load, while a
 * time-over only clears it.
 */
package my.ui.rewardvideoad;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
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
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import my.Manager.LogTool;
import my.Manager.ResManager;
import my.floatView.Utils;

public class SplashAdPortraitViewModel extends AndroidViewModel {
    protected static final String TAG = SplashAdPortraitViewModel.class.getSimpleName();


    private UnifiedVivoSplashAd splashAd;
    private AdParams adParams;
    private View adView;
    private boolean isAdready = false;
    public Activity mActivity;
    private LinearLayout flContainer;
    private ViewGroup mContainerView;
    View popupView;
    private FrameLayout.LayoutParams layoutParams;

    public SplashAdPortraitViewModel(Application application) {
        super(application);
        init();
    }

    void init() {

    }

    protected void initAdParams() {
    }

    float bannerWidth = 0.95f;
    float bannerleftMargin = 0.025f;


    private void initPortraitParams() {
        // The position id is read from settings under "splash_position_id" and falls back to the
        // resource-managed value when no setting is stored.
        String mPositionId = SettingSp.getInstance(getApplication()).getStringValue("splash_position_id", ResManager.getInstance().getValue("2131492889"));
        AdParams.Builder builder = new AdParams.Builder(mPositionId);
        /**
         * 设置开屏超时时间
         */
        int splashTime = SettingSp.getInstance(getApplication()).getInt("splash_ad_time", 3);
        // The timeout defaults to 3 when "splash_ad_time" is unset and is passed to the builder
        // unchanged.
        builder.setFetchTimeout(splashTime);

        /**
         * 【调用微信分享功能必须设置】
         * 微信appid
         */
        builder.setWxAppid("开发者自己的微信appid");

        /**
         * 设置竖版开屏
         */
        builder.setSplashOrientation(1);

        // This always yields -1, which by the note below means no floor price is sent.
        int floorPrice = getInputFloorPrice();
        /**
         * 需要竞价的情况需要设置该参数，单位分，-1表示传空
         * 普通情况不需要设置，默认为-1
         */
        builder.setFloorPrice(floorPrice);

        // The parameters are rebuilt on every load, so changed settings apply to the next request.
        adParams = builder.build();
    }

    protected int getLayoutRes() {
        return 0;
    }

    void showTip(String msg) {

    }

    private int getInputFloorPrice() {
        return -1;
    }

    protected void initView() {
        loadAd();
    }

    public void loadAd() {
        //广告请求
        if (splashAd != null) {
            // The previous ad is released before it is replaced, so only one ad object is held at
            // a time.
            splashAd.destroy();
        }
        initPortraitParams();
        // mActivity comes from setActivity, which must already have run.
        splashAd = new UnifiedVivoSplashAd(mActivity, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();

    }

    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            LogTool.d(TAG, "onAdShow");
            showTip("onAdShow");

        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed: " + vivoAdError.getMsg());
            showTip("onAdFailed " + vivoAdError.getMsg());
        }

        @Override
        public void onAdReady(View adView) {
            Log.d(TAG, "onAdReady");
            showTip("onAdReady");
            // The view is only stored here, not shown; showAd attaches it. The qualified name is
            // needed because the parameter shadows the field.
            SplashAdPortraitViewModel.this.adView = adView;
            // Bidding runs only when a price exists: for example, a price of 0 with an empty price
            // level skips it.
            if (splashAd.getPrice()>0 || !TextUtils.isEmpty(splashAd.getPriceLevel())) {
                handlerBidding();
            }
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            showTip("onAdClick");
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            showTip("onAdSkip");

            // The null check lets this cleanup run once: after the first pass adView is null and
            // later callbacks do nothing.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            // A fresh ad is requested after a skip, so a later showAd has a view to attach; a
            // time-over does not reload.
            loadAd();
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            showTip("onAdTimeOver");
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }

        }
    };
    private void handlerBidding() {
    }

    public void showAd() {
        // The work is posted to the UI thread because it changes views, which callers on other
        // threads may not touch.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    mContainerView.setVisibility(View.VISIBLE);
                    // Clearing first detaches the ad view if an earlier call added it, so repeated
                    // calls do not add a view that already has a parent.
                    mContainerView.removeAllViews();
                    mContainerView.addView(adView);
                }
            }
        });
    }
    public void setActivity(Activity activity){
        mActivity = activity;
        popupView = View.inflate(mActivity, Utils.getLayout(mActivity,"fragment_splash_ad_portrait"), null);
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        Log.d(TAG, "screenHeight: " + screenHeight);
        //设置FrameLayout的LayoutParams
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.BOTTOM; // 设置Gravity到底部
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        flContainer = (LinearLayout) inflater.inflate(R.layout.fragment_splash_ad_portrait, null);
        mContainerView = flContainer.findViewById(R.id.splash_ad_portrait_container);
        bannerWidth = 1.0f;
        bannerleftMargin = 0f;
        // addContentView puts the container on top of the existing content rather than replacing
        // it, and each call adds another layer.
        activity.getWindow().addContentView(flContainer,layoutParams);
        flContainer.setVisibility(View.VISIBLE);//播放开关
    }
    int screenHeight;
    int screenWidth;
}
