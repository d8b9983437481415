/*
 * Shows a splash ad inside an overlay added to the activity window. setActivity inflates a layout
 * that holds the container and attaches it to the window. loadAd destroys any earlier ad, builds
 * parameters with orientation and a fetch timeout from settings, and starts a new
 * UnifiedVivoSplashAd; onAdReady keeps the returned view, and showAd places it in the container on
 * the UI thread. A skip, a click or a time-over removes the view and hides the container, and a
 * skip or a click also starts a new load. setActivity must run before loadAd and showAd, because
 * both depend on mActivity and mContainerView.
 */
package my.ui.rewardvideoad;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

public class SplashAdLandscapeViewModel extends AndroidViewModel {
    protected static final String TAG = SplashAdLandscapeViewModel.class.getSimpleName();

    public Activity mActivity;

    private boolean isAdready=false;


    private ViewGroup mContainerView;
    private UnifiedVivoSplashAd splashAd;
    private AdParams adParams;
    /**
     * Holds the view from the last onAdReady until a skip or time-over clears it; showAd does
     * nothing while it is null.
     */
    private View adView;

    private LinearLayout flContainer;
    private FrameLayout.LayoutParams layoutParams;
    View popupView;
    int screenHeight;
    int screenWidth;
    /**
     * setActivity overwrites both values to full width with no margin.
     */
    float bannerWidth=0.95f;
    float bannerleftMargin=0.025f;

    public SplashAdLandscapeViewModel(Application application) {
        super(application);
        init();
    }

    protected  void initAdParams() {
    }


    /**
     * The fetch timeout comes from the "splash_ad_time" setting, with 3 as the default, and the
     * floor price from getInputFloorPrice, which returns -1.
     */
    private void initLandscapeParams() {
        String codeId = SettingSp.getInstance(getApplication())
                .getStringValue("splash_position_id", ResManager.getInstance().getValue("2131492889"));

        AdParams.Builder builder = new AdParams.Builder(codeId);
        builder.setFetchTimeout(SettingSp.getInstance(getApplication()).getInt("splash_ad_time", 3));
        builder.setWxAppid("开发者自己的微信appid");
        builder.setSplashOrientation(2);
        int floorPrice = getInputFloorPrice();
        builder.setFloorPrice(floorPrice);
        adParams = builder.build();
    }

    /**
     * The body is empty, so creating the ViewModel does not load; loading starts only through
     * loadAd or initView.
     */
    void init(){



    }

    protected  void initView(){
        loadAd();
    }

    private int getInputFloorPrice() {
        return -1;
    }

    private void handlerBidding(){};

    protected int getLayoutRes() {
        return 0;
    }

    /**
     * The previous splash ad is destroyed before the field is replaced, so the old object does not
     * stay alive after a reload.
     */
    public void loadAd() {
        if (null != splashAd) {
            splashAd.destroy();
        }
        initLandscapeParams();
        splashAd = new UnifiedVivoSplashAd(mActivity, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();

    }
    /**
     * The container's views are touched on the UI thread, and removeAllViews runs first so the
     * container holds only the current ad view.
     */
    public void showAd(){
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != adView) {
                    mContainerView.setVisibility(View.VISIBLE);
                    mContainerView.removeAllViews();
                    mContainerView.addView(adView);

                }
            }
        });
    }

    public   void setActivity( Activity act)
    {
        mActivity=act;
        popupView = View.inflate(act, Utils.getLayout(act, "fragment_splash_ad_landscape"), null);
        DisplayMetrics dm;
         // The system display metrics give the size of the whole display, not the size of the
         // activity's resources.
         dm = Resources.getSystem().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        LogTool.d(TAG,"screenHeight: "+screenHeight);
        // MATCH_PARENT in both directions with BOTTOM gravity lets the overlay cover the window
        // content.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        flContainer = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.fragment_splash_ad_landscape, null);
        mContainerView= flContainer.findViewById(R.id.splash_ad_landscape_container);
        bannerWidth=1.00f;
        bannerleftMargin=0f;

        // addContentView places the overlay on top of the existing content, and each call to
        // setActivity adds one more overlay.
        act.getWindow().addContentView(flContainer, layoutParams);
        flContainer.setVisibility(View.VISIBLE);
    }


    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            LogTool.d(TAG,"onAdShow");
            showTip("onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            LogTool.d(TAG,"onAdFailed: " + error.getMsg());
            showTip("onAdFailed " + error.getMsg());
        }

        @Override
        public void onAdReady(View view) {
            LogTool.d(TAG,"onAdReady");
            showTip("onAdReady");
            adView = view;
            // The view is stored first; a positive price or a non-empty price level then marks a
            // bidding ad.
            if (splashAd.getPrice() > 0
                    || !TextUtils.isEmpty(splashAd.getPriceLevel())) {
                //如果广告对象可以获取价格或价格等级，说明是有竞价广告
                handlerBidding();
            }
        }

        @Override
        public void onAdClick() {
            LogTool.d(TAG,"onAdClick");
            showTip("onAdClick");
            // A click starts a new load, which destroys the current splashAd, so no skip or
            // time-over will remove its view: it is removed here.
            removeAdView();
            loadAd();
        }

        @Override
        public void onAdSkip() {
            LogTool.d(TAG,"onAdSkip");
            showTip("onAdSkip");
            // The view is removed and then a reload prepares the next ad for showAd.
            removeAdView();
            loadAd();
        }

        @Override
        public void onAdTimeOver() {
            LogTool.d(TAG,"onAdTimeOver");
            showTip("onAdTimeOver");
            // This does the same cleanup as a skip but starts no load, so a new view arrives only
            // after a later loadAd.
            removeAdView();
        }

    };

    /** Removes the shown view and hides the container before adView is cleared. */
    private void removeAdView() {
        if (null != adView) {
            adView.setVisibility(View.GONE);
            mContainerView.removeView(adView);
            mContainerView.setVisibility(View.GONE);
            adView = null;
        }
    }

    void  showTip(String s){
    }
}
