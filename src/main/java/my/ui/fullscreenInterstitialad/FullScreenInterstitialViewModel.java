/*
 * Runs one interstitial ad slot: loadAd builds request parameters from stored settings, then
 * creates and loads an image request followed by a video request, and each request replaces
 * vivoInterstitialAd and materialType. The shared listener sets isAdready when an ad is ready and
 * clears it on failure, then retries 60 s later; a click or close clears canOpenInters and
 * restarts the interval timer, and a close also reloads. showAd starts a load if nothing is ready,
 * and showAd1 shows only when readiness, both timer gates and the remote switch all agree.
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
    private int materialType;
    /**
     * Set true by onAdReady and false by onAdFailed; showAd reads it to decide whether to start a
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

        // Type 1 marks an image request and is passed to handlerBidding when the ad reports ready.
        materialType = 1;
    }

    private void showImgAd() {
        if (null != vivoInterstitialAd) {
            vivoInterstitialAd.showAd();
        }
    }
    /**
     * The image load runs first and the video load second; afterwards vivoInterstitialAd and
     * materialType refer to the video request (type 2), and the listener reads those fields
     * whenever its callbacks arrive.
     */
    public void loadAd() {
        loadImgAd();

        loadVieoAd();

    }
    private void loadVieoAd() {
        initVideoAdParams();
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, videoAdParams, interstitialAdListener);
        vivoInterstitialAd.setMediaListener(mediaListener);
        vivoInterstitialAd.loadVideoAd();
        materialType = 2;
        }

    private void showVideoAd() {
        if (null != vivoInterstitialAd) {
            vivoInterstitialAd.showVideoAd(mActivity);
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
            // when vivoInterstitialAd is null.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImgAd();
                    showVideoAd();
                }
            });
        }

    }


    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            // A positive price or a non-empty price level marks a bidding ad; the bidding step
            // runs before the ad is marked ready.
            if (vivoInterstitialAd.getPrice() > 0
                    || !TextUtils.isEmpty(vivoInterstitialAd.getPriceLevel())) {
                //如果广告对象可以获取价格或价格等级，说明是有竞价广告
                handlerBidding(materialType);
            }
            
            isAdready=true;

            LogTool.d( TAG,"onAdReady");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            isAdready=false;
            final String tip = "onAdFailed: " + vivoAdError.toString();
            LogTool.d( TAG,tip);
            // The load is retried after 60*1000 ms, which is 60 s, and isAdready stays false until
            // that load reports ready.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd();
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
            // The interval gate is reset first and then init reloads, so the next showAd1 has a
            // new ad and also a fresh waiting period.
            resetOpenInters();
            //重新加载广告
             init();
        }

    };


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
