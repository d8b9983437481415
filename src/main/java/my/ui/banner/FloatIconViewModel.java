/*
 * Loads and shows a vivo floating-icon ad over an activity. Its placement id comes from the
 * SettingSp key float_icon, with a ResManager value as the default. The constructor only builds
 * AdParams, and nothing loads until loadAd is called. setActivity must run first, because loadAd
 * and showAd pass mActivity to the SDK. showAd displays the current icon on the UI thread when the
 * remote float switch is on, and the listener starts a fresh load after every click or close.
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
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import my.Manager.LogTool;
import my.Manager.RemoteConstants;
import my.Manager.ResManager;
import my.floatView.Utils;

public class FloatIconViewModel extends AndroidViewModel {
    public static final String TAG = "MMAdFloatIconViewModel";
    public Application mApplication;

    private UnifiedVivoBannerAd vivoBannerAd;
    private View adView;
    private AdParams adParams;
    private boolean isAdready = false;
    private LinearLayout flContainer;
    private ViewGroup mContainer;
    View popupView;
    int screenHeight;
    int screenWidth;
    float bannerWidth = 0.95f;
    float bannerleftMargin = 0.025f;
    private FrameLayout.LayoutParams layoutParams;
    public Activity mActivity;


    /**
     * Builds only the ad parameters; no timers or loads start here.
     */
    public FloatIconViewModel(Application application) {
        super(application);
        this.mApplication = application;
        init();
    }

    public void  init(){
        initAdParams();
    }

    public void initAdParams() {
        String float_icon = SettingSp.getInstance(getApplication()).getStringValue("float_icon", ResManager.getInstance().getValue("2131492870"));
        adParams = new AdParams.Builder(float_icon)
                .setWxAppid("开发者自己的微信appid")
                .build();
    }

    /**
     * Besides setting mActivity, inflates a full-size, bottom-gravity container and adds it to the
     * window; showAd hands the icon ad the activity, not this container.
     */
    public void setActivity(Activity activity){
        LogTool.d(TAG, "setActivity: ");
        mActivity = activity ;
        popupView = View.inflate(mActivity, Utils.getLayout(mActivity, "fragment_floaticon_ad"), null);
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        LogTool.d(TAG, "screenHeight: "+screenHeight);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT );
        layoutParams.gravity = Gravity.BOTTOM;
        flContainer = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.fragment_floaticon_ad, null);
        mContainer = flContainer.findViewById(R.id.floaticon_ad_container);
        //设置宽和左边距 铺满屏幕宽度
        bannerWidth = 1 ;
        bannerleftMargin = 0 ;
        mActivity.getWindow().addContentView(flContainer, layoutParams);
        flContainer.setVisibility(View.VISIBLE);
    }
    /**
     * Recomputes width and left margin from the fractions, which setActivity sets to 1 and 0,
     * giving the full screen width in pixels and no margin.
     */
    public void setY(float y){
        layoutParams.width = (int) (screenWidth * bannerWidth);
        layoutParams.leftMargin = (int) (screenWidth * bannerleftMargin);
    }

    public void setAlpha(float  alpha){
        mContainer.setAlpha(alpha);
    }

    private UnifiedVivoFloatIconAd vivoFloatIconAd;

    /**
     * Each event is logged twice, once directly and once through showTip; a click or close
     * replaces the ad through loadAd.
     */
    private UnifiedVivoFloatIconAdListener floatIconAdListener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdShow() {
            LogTool.d(TAG, "onAdShow");
            showTip("onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            LogTool.d(TAG, "onAdFailed: " + error.toString());
            showTip("onAdFailed: " + error.toString());
        }

        @Override
        public void onAdReady() {
            LogTool.d(TAG, "onAdReady");
            showTip("onAdReady");
        }

        @Override
        public void onAdClick() {
            LogTool.d(TAG, "onAdClick");
            showTip("onAdClick");
            loadAd();
        }

        @Override
        public void onAdClose() {
            LogTool.d(TAG, "onAdClose");
            showTip("onAdClose");
            loadAd();
        }
    };

    /**
     * Each call replaces vivoFloatIconAd with a new instance and starts its load; the remote
     * switch is checked only in showAd.
     */
    public void loadAd() {
        vivoFloatIconAd = new UnifiedVivoFloatIconAd(mActivity, adParams, floatIconAdListener);
        vivoFloatIconAd.loadAd();
    }

    public void showAd() {
        // A remote showfloat of 0 turns display off.
        if(RemoteConstants.showfloat == 0) return;
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is null until loadAd has run once.
                if (vivoFloatIconAd != null) {
                    vivoFloatIconAd.showAd(mActivity);
                }
            }
        });

    }


    /**
     * Only writes the message to the log.
     */
    protected void showTip(String s) {
        LogTool.d(TAG, "showTip: " + s);
    }


}
