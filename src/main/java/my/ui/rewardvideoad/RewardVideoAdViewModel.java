/*
 * Wraps a reward video ad: the constructor builds a parameter builder from the stored position
 * id, and the first load waits for requestAd, after setActivity; init also loads through initView.
 * loadAd sets the floor price and creates a fresh UnifiedVivoRewardVideoAd with the two
 * listeners. onAdReady sets isAdready and onAdClose starts another load, so a new ad is fetched
 * after each one closes. showAd(Callback) stores a callback, and mediaListener calls it with true
 * when the video completes.
 */
package my.ui.rewardvideoad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.AndroidViewModel;

import com.quabemex.boot.utils.ThreadUtil;
import com.vivo.mobilead.demo.util.SettingSp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import my.Manager.LogTool;
import my.Manager.ResManager;

public class RewardVideoAdViewModel extends AndroidViewModel {

    private static final String TAG = "MMAdReward";

    private EditText etFloorPrice;
    /**
     * Created once per init and reused by every loadAd, which sets the floor price and calls
     * build() again each time.
     */
    private AdParams.Builder builder;

    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;

    private static String AD_TAG_ID = "YOUR_AD_TAG_ID";
    private static String AD_HORIZONTAL_TAG_ID = "YOUR_AD_TAG_ID";

    public Activity mActivity;

    public boolean isAdready=false;
    public boolean isHorizontal = false;


    private boolean isLoadAndShow;

    /**
     * Must run before loadAd, because loadAd uses builder; init keeps this order.
     */
    protected  void initAdParams() {
        String codeId = SettingSp.getInstance(getApplication())
                .getStringValue("video_position_id", ResManager.getInstance().getValue("2131492891"));
        builder = new AdParams.Builder(codeId);
        builder.setWxAppid("开发者自己的微信appid");
    }

    protected void initView() {
        isLoadAndShow = true;
        loadAd();
    }

    protected int getLayoutRes() {
        return 0;
    }

    /**
     * Each call replaces vivoRewardVideoAd, so showAd and the price check in onAdReady act on the
     * most recent request.
     */
    protected void loadAd() {
        builder.setFloorPrice(getInputFloorPrice());
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, builder.build(), rewardVideoAdListener);
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();
    }

     /**
      * Shows whatever the latest load created without checking isAdready; if no load has run yet,
      * it does nothing.
      */
     protected void showAd() {
         LogTool.d( TAG,"showAd: ");
         if (null != vivoRewardVideoAd) {
             vivoRewardVideoAd.showAd(mActivity);
         }
    }

    private int getInputFloorPrice() {
        return -1;
    }

    /**
     * The constructor only builds the parameters: a load needs the activity, which comes later.
     */
    public RewardVideoAdViewModel(Application application) {
        super(application);
        initAdParams();
    }

    public  void init() {
        LogTool.d( TAG,"init: ");
        initAdParams();
        initView();
    }

    public void setActivity( Activity act)
    {
        mActivity=act;
    }

    private void handlerBidding(){};

    /**
     * After 6000 ms, init rebuilds the builder and loads, and then requestAd loads again, so two
     * requests start and the second one replaces vivoRewardVideoAd.
     */
    public   void delayrequestAd()
    {


        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
                requestAd(isHorizontal);
            }
        },6000);

    }


    /**
     * Completion hook; the shown code calls it only from onVideoCompletion and always passes true.
     */
    public interface Callback{
        void call(boolean isFinish);
    };
    private Callback callback;

    /**
     * The callback is stored before the show, so a completion during this playback can reach it; a
     * later call replaces the callback.
     */
    public void showAd(Callback callback) {
            this.callback=callback;
     showAd();
    }

    /**
     * Records the orientation flag in the field and then loads with the current builder.
     */
    public void requestAd(Boolean isHorizontal) {
        this.isHorizontal=isHorizontal;
        LogTool.d("MMAdRewardVideo", "requestAd111");
        loadAd();
    }

    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            // A positive price or a non-empty price level marks a bidding ad, and this is checked
            // before the ad is marked ready.
            if (vivoRewardVideoAd.getPrice() > 0
                    || !TextUtils.isEmpty(vivoRewardVideoAd.getPriceLevel())) {
                //如果广告对象可以获取价格或价格等级，说明是有竞价广告
                handlerBidding();
            }
            isAdready=true;
            final String tip = "onAdReady";
            LogTool.d( TAG,tip);
            showTip(tip);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            final String tip = "onAdFailed: " + vivoAdError.toString();
            showTip(tip);
            LogTool.d( TAG,tip);
        }

        @Override
        public void onAdClick() {
            final String tip = "onAdClick";
            showTip(tip);
            LogTool.d( TAG,tip);
        }

        @Override
        public void onAdShow() {
            final String tip = "onAdShow";
            LogTool.d( TAG,tip);
            showTip(tip);
        }

        @Override
        public void onAdClose() {
            final String tip = "onAdClose";
            LogTool.d( TAG,tip);
            // A new ad is requested as soon as the current one closes, ready for the next showAd.
            loadAd();
        }

        @Override
        public void onRewardVerify() {
            final String tip = "onRewardVerify";
            LogTool.d( TAG,tip);
            showTip(tip);
        }
    };

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            final String tip = "onVideoStart";
            LogTool.d( TAG,tip);
            showTip(tip);
        }

        @Override
        public void onVideoPause() {
            final String tip = "onVideoPause";
            LogTool.d( TAG,tip);
            showTip(tip);
        }

        @Override
        public void onVideoPlay() {
            final String tip = "onVideoPlay";
            LogTool.d( TAG,tip);
            showTip(tip);
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            final String tip = "onVideoError: " + vivoAdError.toString();
            LogTool.d( TAG,tip);
            showTip(tip);
        }

        @Override
        public void onVideoCompletion() {
            final String tip = "onVideoCompletion";
            LogTool.d( TAG,tip);
            // Runs only on completion, so a video that errors or closes early never calls the
            // stored callback.
            if (callback != null)
                callback.call(true);
        }

        @Override
        public void onVideoCached() {
            final String tip = "onVideoCached";
            LogTool.d( TAG,tip);
            showTip(tip);
        }
    };
    @Override
    protected void onCleared() {
        LogTool.d( TAG,"onCleared: " );
    }

    void showTip(String s){
    }

}
