/*
 * Runs one interstitial ad slot: loadAd builds request parameters from stored settings, then
 * creates and loads an image request into vivoInterstitialAd and a video request into
 * vivoInterstitialVideoAd, each with its own listener. A listener sets isAdready when its ad is
 * ready; on failure isAdready stays only if the other ad is ready, and the failed request is
 * retried 60 s later. A click or close clears canOpenInters and restarts the interval timer, and a
 * close also clears isAdready and reloads. showAd starts a load if nothing is ready, and showAd1
 * shows only when readiness, both timer gates and the remote switch all agree.
 * setActivity has to run before any load, because every ad object is built with mActivity.
 */
package my.ui.fullscreenInterstitialad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.lifecycle.AndroidViewModel;

import com.quabemex.boot.utils.ThreadUtil;
import com.vivo.mobilead.demo.util.SettingSp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import my.Manager.HandlerPostActivity;
import my.Manager.LogTool;
import my.Manager.RemoteConstants;
import my.Manager.ResManager;
import my.Manager.TimerManager;

public class FullScreenInterstitialViewModel extends AndroidViewModel {

   public static final String TAG=FullScreenInterstitialViewModel.class.getSimpleName();
    private EditText etFloorPrice;
    private AdParams imageAdParams;
    private AdParams videoAdParams;
    public Activity mActivity;

    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    private UnifiedVivoInterstitialAd vivoInterstitialVideoAd;
    /**
     * True while the image or the video ad is ready: set by onAdReady, kept by onAdFailed only while
     * the other ad is ready, and cleared by onAdClose; showAd reads it to decide whether to start a
     * new load before trying to show.
     */
    private boolean isAdready=false;
    boolean isImage = true;
    boolean isHalf = true;
    boolean isHorizontal = false;
    boolean isFirstInit=true;
    /**
     * Starts true so the first show waits only for canFirstShowAd; a click or close clears it
     * until the interval timer calls canOpenIntersFun.
     */
    boolean canOpenInters=true;
    /**
     * These defaults hold until getRemoteConfig copies the RemoteConstants values over them;
     * postActivityInterval and firstShowAdTime are the delays given to TimerManager.
     */
    int postActivityInterval = 10;
    HandlerPostActivity  post_firstShowAdTime=null  ;
    HandlerPostActivity  canOpenIntersTimer=null  ;

    /**
     * Starts false, so no interstitial can show until the post_firstShowAdTime callback has fired
     * once.
     */
    boolean canFirstShowAd=false;
    int firstShowAdTime=30;
   int reloadIntersErrorInterval=30*1000;
    public FullScreenInterstitialViewModel(Application app) {
        super(app);
        LogTool.d(TAG,"FullScreenInterstitialViewModel: " );
    }


    /**
     * Called at the start of initHandlerPostActivity, so each timer setup uses the current remote
     * values and not the field defaults.
     */
    void getRemoteConfig()
    {

        postActivityInterval=RemoteConstants.showIntersInterval;
        reloadIntersErrorInterval=RemoteConstants.reloadIntersErrorInterval;
        firstShowAdTime=RemoteConstants.firstShowAdInters;

    }
    /**
     * Runs on every image load through initImageAdParams, so each load passes the existing
     * handlers back to TimerManager.getdelayHandler and keeps whatever it returns.
     */
    void initHandlerPostActivity()
    {
        getRemoteConfig();
        LogTool.d( "initHandlerPostActivity");
        canOpenIntersTimer= TimerManager.getdelayHandler(canOpenIntersTimer,postActivityInterval, "inters", new TimerManager.DelayFunction() {
            @Override
            public void call() {
                canOpenIntersFun();
            }
        });

        post_firstShowAdTime= TimerManager.getdelayHandler(post_firstShowAdTime,firstShowAdTime, "post_firstShowAdTime", new TimerManager.DelayFunction() {
            @Override
            public void call() {
                // The callback sets the flag and then stops its own handler, so canFirstShowAd
                // turns true once and is never cleared afterwards.
                canFirstShowAd=true;
                Log.d(TAG, "execute: canFirstShowAd"+canFirstShowAd);
                post_firstShowAdTime.stop();
            }
        });


    }

    /**
     * Reopens the show gate and calls stopRepeat, so the interval callback runs once per reset and
     * does not keep setting the flag.
     */
    void canOpenIntersFun()
    {
        canOpenInters=true;
        canOpenIntersTimer.stopRepeat();
    }


    void resetOpenInters()
    {
        LogTool.d( "resetOpenInters");
        canOpenInters=false;
        // The old handler is reset before a new one is requested, so the interval counts from this
        // click or close and not from an earlier start.
        canOpenIntersTimer.reset();

        canOpenIntersTimer= TimerManager.getdelayHandler(canOpenIntersTimer,postActivityInterval, "inters", new TimerManager.DelayFunction() {
            @Override
            public void call() {
                canOpenIntersFun();
            }
        });

    }
    protected void initAdParams() {
    }
    /**
     * Refreshes the timers before it builds the image request; the floor price comes from
     * getInputFloorPrice, which returns -1.
     */
    private void initImageAdParams() {
        initHandlerPostActivity();
        String codeId = SettingSp.getInstance(getApplication())
                .getStringValue("interstitial_position_id", ResManager.getInstance().getValue("2131492871"));
        AdParams.Builder builder;
        builder = new AdParams.Builder(codeId);
        builder.setWxAppid("开发者自己的微信appid");
        int floorPrice = getInputFloorPrice();
        builder.setFloorPrice(floorPrice);
        imageAdParams = builder.build();
    }

    private void initVideoAdParams() {
        String codeId = SettingSp.getInstance(getApplication())
                .getStringValue("interstitial_video_position_id", ResManager.getInstance().getValue("2131492890"));
        AdParams.Builder builder = new AdParams.Builder(codeId);
        int floorPrice = getInputFloorPrice();
        builder.setFloorPrice(floorPrice);
        videoAdParams = builder.build();
    }


    private void loadImgAd() {
        initImageAdParams();
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, imageAdParams, interstitialAdListener);
        vivoInterstitialAd.loadAd();
        vivoInterstitialAd.setMediaListener(mediaListener);
    }

    private void showImgAd() {
        if (null != vivoInterstitialAd) {
            vivoInterstitialAd.showAd();
        }
    }
    /**
     * The image load runs first and the video load second; each request keeps its own ad object
     * and listener.
     */
    public void loadAd() {
        loadImgAd();

        loadVideoAd();

    }
    private void loadVideoAd() {
        initVideoAdParams();
        vivoInterstitialVideoAd = new UnifiedVivoInterstitialAd(mActivity, videoAdParams, videoAdListener);
        vivoInterstitialVideoAd.setMediaListener(mediaListener);
        vivoInterstitialVideoAd.loadVideoAd();
        }

    private void showVideoAd() {
        if (null != vivoInterstitialVideoAd) {
            vivoInterstitialVideoAd.showVideoAd(mActivity);
        }
    }


    public void init(){
        LogTool.d(TAG,"init: ");
        loadAd();
    }

    public void setActivity( Activity act)
    {
        LogTool.d(TAG,"setActivity: " );
        mActivity=act;
    }

    /**
     * When no ad is ready, this starts a load and still calls showAd1, which shows nothing because
     * isAdready is still false; a later call shows the ad once onAdReady has fired.
     */
    public void showAd() {
        LogTool.d(TAG,"isAdready: " + isAdready);


        if(!isAdready)
           init();
        showAd1();
    }
    public void showAd1() {
        LogTool.d(TAG,"showAded canOpenInters:  " + canOpenInters+
        "  canFirstShowAd:  " + canFirstShowAd
                +"  isAdready " + isAdready);
        // Every condition must hold; for example, a ready ad inside the first firstShowAdTime
        // period is held back by canFirstShowAd, and a remote showInterstitilaAd of 0 blocks every
        // show.
        if(isAdready&&canOpenInters&&canFirstShowAd&&RemoteConstants.showInterstitilaAd !=0){
            // Both show calls run on the UI thread through ThreadUtil, and each one is skipped
            // when its ad object is null.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImgAd();
                    showVideoAd();
                }
            });
        }

    }


    private InterstitialAdListener interstitialAdListener = new InterstitialAdListener(1);
    private InterstitialAdListener videoAdListener = new InterstitialAdListener(2);

    /** Listens to one request: type 1 is the image ad, type 2 the video ad. */
    private class InterstitialAdListener implements UnifiedVivoInterstitialAdListener {
        private final int type;
        private boolean ready;

        InterstitialAdListener(int type) {
            this.type = type;
        }

        @Override
        public void onAdReady() {
            UnifiedVivoInterstitialAd ad = type == 1 ? vivoInterstitialAd : vivoInterstitialVideoAd;
            // A positive price or a non-empty price level marks a bidding ad; the bidding step
            // runs before the ad is marked ready.
            if (ad.getPrice() > 0
                    || !TextUtils.isEmpty(ad.getPriceLevel())) {
                //如果广告对象可以获取价格或价格等级，说明是有竞价广告
                handlerBidding(type);
            }
            ready = true;
            isAdready=true;

            LogTool.d( TAG,"onAdReady");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            ready = false;
            isAdready = interstitialAdListener.ready || videoAdListener.ready;
            final String tip = "onAdFailed: " + vivoAdError.toString();
            LogTool.d( TAG,tip);
            // Only the failed request is retried, after 60*1000 ms, which is 60 s.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (type == 1) loadImgAd(); else loadVideoAd();
                }
            },60*1000);
        }

        @Override
        public void onAdClick() {
            LogTool.d( TAG,"onAdClick");
            resetOpenInters();
        }

        @Override
        public void onAdShow() {
            LogTool.d( TAG,"onAdShow");
        }

        @Override
        public void onAdClose() {
            LogTool.d( TAG,"onAdClose");
            // The interval gate is reset first and then init reloads, so the next showAd1 waits
            // for a new ad and also a fresh waiting period.
            interstitialAdListener.ready = videoAdListener.ready = false;
            isAdready=false;
            resetOpenInters();
            //重新加载广告
             init();
        }

    }


    /**
     * These callbacks only log video playback events; they do not change any show or readiness
     * state.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            LogTool.d( TAG,"onVideoStart");
        }

        @Override
        public void onVideoPause() {
            LogTool.d( TAG,"onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            LogTool.d( TAG,"onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            final String tip = "onVideoError: " + vivoAdError.toString();
            LogTool.d( TAG,tip);
        }

        @Override
        public void onVideoCompletion() {
            LogTool.d( TAG,"onVideoCompletion");
        }

        @Override
        public void onVideoCached() {
            LogTool.d( TAG,"onVideoCached");
        }

    };

    protected void initView() {

    }
    protected int getLayoutRes() {
        return -1;
    }

    /**
     * Returns -1, which is passed to setFloorPrice for both the image request and the video
     * request.
     */
    private int getInputFloorPrice() {
        return -1;
    }

    private void handlerBidding(int type){
    }
}
