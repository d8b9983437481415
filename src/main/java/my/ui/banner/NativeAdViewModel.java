/*
 * Loads native ads and renders the video ones as cards in an overlay on the activity window. The
 * constructor prepares a request builder, and setActivity must run before loadAd or showAd,
 * because both use the activity and the overlay it attaches. loadAd requests ads asynchronously,
 * and nativeAdListener stores the returned list. showAd then renders every stored response on the
 * UI thread. Clicking an ad, closing a card or finishing a video each start a fresh loadAd, but
 * the new ads only appear on the next showAd call.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.AndroidViewModel;

import com.szkj.jxcc.vivo.R;
import com.quabemex.boot.utils.ThreadUtil;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.demo.util.SettingSp;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

import my.Manager.LogTool;
import my.Manager.ResManager;
import my.floatView.Utils;

public class NativeAdViewModel extends AndroidViewModel {
    public static final String TAG = "MMAdNativeAdViewModel";
    public Application mApplication;
    public Activity mActivity;
    private boolean isAdready = false;
    /**
     * Written only by onADLoaded and read by showAd; each successful load replaces the whole list.
     */
    private List<NativeResponse> nativeResponseList;
    private NativeAdParams.Builder builder;
    private NativeAdParams adParams;
    private VivoNativeAd vivoNativeAd;
    private View adView;
    private ViewGroup mContainer;
    private NativeVideoView videoView;
    View popupView;

    /**
     * init runs here so the builder exists before any loadAd call.
     */
    public NativeAdViewModel(Application application) {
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
        // The position id comes from the saved setting under this key, or from the ResManager
        // value when nothing is stored.
        String value = SettingSp.getInstance(getApplication()).getStringValue("native_stream_position_id", ResManager.getInstance().getValue("2131492888"));
        // The builder is kept and reused, and loadAd sets its options and builds fresh params from
        // it on every call.
        builder = new NativeAdParams.Builder(value);
    }

    /**
     * Each call inflates a new overlay and adds it to the window, so calling it twice stacks two
     * overlays.
     */
    public void setActivity(Activity activity) {
        LogTool.d(TAG, "setActivity: ");

        this.mActivity = activity;
        popupView = View.inflate(mActivity, Utils.getLayout(mActivity, "fragment_native_ad"), null);
        // System display metrics give the full screen size, not the size of this activity's
        // window.
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        LogTool.d(TAG, "screenHeight: " + screenHeight);

        // The overlay fills its parent, with gravity pulling its content to the bottom.
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, // 设置宽度
                FrameLayout.LayoutParams.MATCH_PARENT // 设置高度
        );
        layoutParams.gravity = Gravity.BOTTOM;
        llContainer = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.fragment_native_ad2, null);
        mContainer = llContainer.findViewById(R.id.native_ad2_container);
        // These values override the field defaults of 0.95 and 0.025, so setY gives a full-width
        // banner with no left margin.
        bannerWidth = 1.0f;
        bannerleftMargin = 0.0f;
        // addContentView places the overlay above the activity's existing content instead of
        // replacing it.
        activity.getWindow().addContentView(llContainer, layoutParams);
        llContainer.setVisibility(View.VISIBLE);
    }

    float bannerWidth = 0.95f;
    float bannerleftMargin = 0.025f;

    /**
     * Width and margin come from the screen width times the ratios. For example, with a width of
     * 1080 px, ratios of 1.0 and 0.0 give 1080 and 0, and the defaults of 0.95 and 0.025 would
     * give 1026 and 27.
     */
    public void setY(float y) {
        layoutParams.width = (int) (screenWidth * bannerWidth);
        layoutParams.leftMargin = (int) (screenWidth * bannerleftMargin);
    }

    /**
     * Changes the whole overlay, which holds the ad cards once showAd has run.
     */
    public void setAlpha(float alpha) {
        llContainer.setAlpha(alpha);
    }

    private FrameLayout.LayoutParams layoutParams;
    private LinearLayout llContainer;
    int screenHeight;
    int screenWidth;

    /**
     * The number of ads requested in each load.
     */
    private int adCount = 3;
    private NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // A list is accepted only when it is non-empty and its first element is non-null;
            // otherwise the previous list stays in place.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                nativeResponseList = list;
                LogTool.d(TAG, "onADLoaded -- size :  " + nativeResponseList.size());
                showTip("onADLoaded");
                for (NativeResponse nativeResponse : nativeResponseList) {
                    if (nativeResponse.getPrice() <= 0) {
                        TextUtils.isEmpty(nativeResponse.getPriceLevel());
                    }
                }
            }
        }

        @Override
        public void onNoAD(AdError adError) {

            // A failed load leaves nativeResponseList unchanged, so a later showAd renders the
            // previous ads.
            Log.i(TAG, "onNoAD:" + adError);
            showTip("广告加载失败：" + adError);

        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            LogTool.d(TAG, "onClick" + nativeResponse);
            showTip("onClick -- " + nativeResponse.getTitle());
            // Starts a new request at once; the ads on screen stay until showAd runs again after
            // onADLoaded.
            loadAd();
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            Log.i(TAG, "onAdShow");
            showTip("onAdShow");
        }

    };

    /**
     * Needs mActivity from setActivity. Each call creates a new VivoNativeAd with a floor price of
     * 5 and adCount ads, and the results arrive later through nativeAdListener.
     */
    public void loadAd() {
        LogTool.d(TAG, "loadAd: ");

        builder.setFloorPrice(5);
        builder.setAdCount(adCount);
        builder.setUsePrivacyAndPermission(false);
        builder.setWxAppId("开发者自己的微信appid");
        adParams = builder.build();
        vivoNativeAd = new VivoNativeAd(mActivity, adParams, nativeAdListener);
        vivoNativeAd.loadAd();//开始拉


    }

    /**
     * Views are changed only on the UI thread. If no list has loaded yet, nothing happens.
     */
    public void showAd() {

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeResponseList != null && nativeResponseList.size() > 0) {
                    // Ad cards are added straight into llContainer, replacing everything in it,
                    // including the inner container.
                    llContainer.removeAllViews();
                    for (NativeResponse nativeResponse : nativeResponseList) {
                        doShowAd(nativeResponse);
                    }
                }
            }
        });
    }

    /**
     * Closes the native ad that is showing, the way its close button does.
     */
    public void closeAd() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View close = llContainer.findViewById(R.id.iv_close);
                if (close != null) {
                    close.performClick();
                }
            }
        });
    }

    private void doShowAd(NativeResponse nativeResponse) {
        if (nativeResponse != null) {
            // Only modes 4 and 5 produce a card; any other mode is passed over with only a log
            // line.
            int materialMode = nativeResponse.getMaterialMode();
            LogTool.d(TAG, "doShowAd: " + nativeResponse.getMaterialMode());

            showTip("doShowAd: " + nativeResponse.getMaterialMode());
            switch (materialMode) {
                //竖屏视频素材
                case 5:
                case 4:
                    showTip("原生视频，可自行控制是否自动播放");
                    showVideo(nativeResponse, llContainer);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The mContainer parameter shadows the field of the same name; showAd passes llContainer here.
     */
    private void showVideo(NativeResponse nativeResponse, ViewGroup mContainer) {
        VivoNativeAdContainer adContainerView = (VivoNativeAdContainer) LayoutInflater.from(mActivity).inflate(R.layout.fragment_native_ad, null);

        //竖屏视频素材
        if (nativeResponse.getMaterialMode() == 5) {
            // The videoView field is overwritten for each ad shown, so with several ads it holds
            // the last card's video, and every close button releases that one.
            videoView = adContainerView.findViewById(R.id.nvv_video_vertical);
        } else {
            videoView = adContainerView.findViewById(R.id.nvv_video);
        }
        videoView.setVisibility(View.VISIBLE);
        Button btnInstall = adContainerView.findViewById(R.id.btn_install);
        TextView tvTitle = adContainerView.findViewById(R.id.tv_title);
        tvTitle.setText(nativeResponse.getTitle());
        ImageView closeImageView = adContainerView.findViewById(R.id.iv_close);
        // Closing releases the video, removes every card from the container and requests a new
        // batch.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.release();
                }
                mContainer.removeAllViews();
                loadAd();
            }
        });
        // The card is added to the container before it is registered with the response and before
        // playback starts.
        mContainer.addView(adContainerView);

        nativeResponse.bindPrivacyView(null);
        nativeResponse.bindLogoView(null);
        nativeResponse.registerView(adContainerView, btnInstall, videoView);
        videoView.start();
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.v(TAG, "onVideoStart");
                showTip("onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.v(TAG, "onVideoPause");
                showTip("onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.v(TAG, "onVideoPlay");
                showTip("onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.v(TAG, "onVideoError");
                showTip("onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
                showTip("onVideoCompletion");
                // Finishing a video triggers a reload; the next showAd call displays the new
                // batch.
                loadAd();
            }

            @Override
            public void onVideoCached() {
                Log.v(TAG, "onVideoCached");
                showTip("onVideoCached");
            }
        });

    }

    /**
     * Tips are written to the log only; nothing is shown to the user.
     */
    protected void showTip(String str) {
        LogTool.d(TAG, "showTip: " + str);
    }
}
