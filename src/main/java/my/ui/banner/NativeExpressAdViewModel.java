/*
 * Loads a single express-style native ad and places it in a bottom-anchored overlay on the
 * activity window. The constructor reads the position id, and setActivity attaches the overlay and
 * must run before loadAd, which needs the activity. loadAd creates the ad object at once but
 * starts the request four seconds later. expressListener stores the ready view, and showAd then
 * attaches it to the container on the UI thread, together with mediaListener, and sets the
 * container's vertical position. Closing the ad empties the container.
 */
package my.ui.banner;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.lifecycle.AndroidViewModel;

import com.szkj.jxcc.vivo.R;
import com.quabemex.boot.utils.ThreadUtil;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import my.Manager.LogTool;
import my.Manager.ResManager;
import my.floatView.Utils;

public class NativeExpressAdViewModel extends AndroidViewModel {
    private static final String TAG = "NativeExpressAdViewModel";
    public Application mApplication;
    public Activity mActivity;
    private String positionId;
    private boolean isAdready = false;
    /**
     * Replaced on every loadAd; each delayed load task loads the ad that its own call created.
     */
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private List<NativeResponse> nativeResponseList;
    /**
     * Set by onAdReady and read by showAd; it stays set after the ad is closed.
     */
    private VivoNativeExpressView nativeExpressView;
    AdParams.Builder builder;
    private VivoNativeAd vivoNativeAd;
    private View adView;
    private FrameLayout container;
    private EditText etFloorPrice;
    private Spinner videoPolicySpn;
    private EditText widthEdt;
    private EditText heightEdt;
    private CheckBox autoWidthCkb;
    private CheckBox autoHeightCkb;
    private boolean autoWidth;
    private boolean autoHeight;
    private NativeVideoView videoView;
    View popupView;
    private FrameLayout.LayoutParams layoutParams;
    private LinearLayout llContainer;
    int screenHeight;
    int screenWidth;
    float bannerWidth = 0.95f;
    float bannerleftMargin = 0.025f;
    private int adCount = 3;


    public NativeExpressAdViewModel(Application application) {
        super(application);
        this.mApplication = application;
        init();
    }

    public void init() {
        initAdParams();
    }


    /**
     * 广告初始化
     */
    public void initAdParams() {
        // The position id comes only from ResManager here, with no saved-setting lookup.
        positionId =  ResManager.getInstance().getValue("2131492884");

    }
    /**
     * Each call inflates and attaches another overlay to the window.
     */
    public void setActivity(Activity activity) {
        LogTool.d(TAG, "setActivity: ");

        this.mActivity = activity;
        popupView = View.inflate(mActivity, Utils.getLayout(mActivity, "fragment_nativeexpress_ad"), null);
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        LogTool.d(TAG, "screenHeight: " + screenHeight);

        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, // 设置宽度
                FrameLayout.LayoutParams.MATCH_PARENT // 设置高度
        );
        layoutParams.gravity = Gravity.BOTTOM;
        llContainer = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.fragment_nativeexpress_ad, null);
        container = llContainer.findViewById(R.id.nativewxpress_ad_container);
        bannerWidth = 1.0f;
        bannerleftMargin = 0.0f;
        activity.getWindow().addContentView(llContainer, layoutParams);
        llContainer.setVisibility(View.VISIBLE);
    }
	
    /**
     * Each call builds fresh params from positionId and videoPolicy, which is 2 unless changed.
     */
    public void loadAd() {

            builder = new AdParams.Builder(positionId);
            builder.setVideoPolicy(videoPolicy);

            final UnifiedVivoNativeExpressAd ad = nativeExpressAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), expressListener);

            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ad.loadAd();
                }
            }, 4000L);

    }

    /**
     * Does nothing until onAdReady has supplied a view.
     */
    public void showAd() {

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeExpressView != null) {
                    nativeExpressView.setMediaListener(mediaListener);
                    container.removeAllViews();
                    container.addView(nativeExpressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LogTool.d(TAG, "run:nativeExpressView " + nativeExpressView.getY());
                    // The view height is scaled by screenHeight / 2260. With a screen height of
                    // 2260 and a view height of 500, Y is 2260 - 500 - 452 = 1308.
                    container.setY(screenHeight - screenHeight / 2260f * nativeExpressView.getHeight() - screenHeight * 0.19999999f);
                }
            }
        });


    }

    /**
     * Returns 0 when parsing fails, including for null or non-numeric text; for example, "12"
     * gives 12 and "abc" gives 0.
     */
    private int parseInt(String str) {
        int val = 0;
        try {
            val = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }



    private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView adView) {
            Log.i(TAG, "onAdReady................");
            showTip("广告加载成功");
            // A later ready callback replaces this view; showAd always uses the latest one.
            nativeExpressView = adView;

            if (nativeExpressView.getPrice() <= 0) {
                TextUtils.isEmpty(nativeExpressView.getPriceLevel());
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i(TAG, "onAdFailed................");
            // A failure keeps any earlier ready view, so showAd can still display it.
            showTip("广告加载失败:" + vivoAdError.toString());
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            Log.i(TAG, "onAdClick................");
            showTip("广告被点击");
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            Log.i(TAG, "onAdShow................");
            showTip("广告曝光");
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            Log.i(TAG, "onAdClose................");
            showTip("广告被关闭");
            // Only the container is emptied; nativeExpressView still holds the view, so a later
            // showAd adds it back.
            container.removeAllViews();

        }
    };
    /**
     * Passed to the builder on every loadAd call.
     */
    private int videoPolicy = 2;
    /**
     * Set to true on play and false on pause; completion and error leave it unchanged.
     */
    private boolean isPlaying = false;

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart................");
            showTip("onVideoStart");
        }

        //当前视频播放暂停
        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause................");
            isPlaying = false;
            showTip("onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            Log.i(TAG, "onVideoPlay................");
            showTip("onVideoPlay");
            isPlaying = true;
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.i(TAG, "onVideoError:" + vivoAdError.getCode() + "  " + vivoAdError.toString());
            showTip("onVideoError: " + vivoAdError.getCode() + "  " + vivoAdError.getMsg());
        }

        //当前视频播放结束
        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion................");
            showTip("onVideoCompletion");
        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached................");
            showTip("onVideoCached");
        }
    };
    private boolean containerError = false;

    /**
     * Tips are written to the log only.
     */
    protected void showTip(String str) {
        LogTool.d(TAG, "showTip: " + str);
    }

}
