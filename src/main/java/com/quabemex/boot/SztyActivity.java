package com.quabemex.boot;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.quabemex.boot.overwrite.SztyBaseActivityOldFrame;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import my.Manager.AdManager;
import my.Manager.LogTool;
import my.floatView.FloatMenuManager;

public class SztyActivity extends SztyBaseActivityOldFrame {

    public static final String TAG = "MMAdSztyActivity";

    MediaPlayer mMediaPlayer=null;

    public static native void callVideoSuccess();

    String currentNativeArg="-1";
    List closeNativeAdList=new ArrayList();
    boolean isShowBanner=false;
    int bannerSum=0;
    boolean isPlaying=false;
    String closeNativeAdArg="-1";

    int currUpgradeCount=0;
    int upgradeCount=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 取消掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        FloatMenuManager floatManager = FloatMenuManager.getFloatManager(this);
        floatManager.create();

        Log.d(TAG,"onCreate: ");

    }

    public void onJniCall(String status, String arg){

        Log.d(TAG + "szty","onJniCall:" + status + " arg:" + arg);
        showBanner();
        switch (status){

            case "openRewardAd":
                Log.d("HookMMAdzack", "openRewardAd : " + arg );
                boolean isVideo=true;
                if(arg.equals("LevelVideo")||arg.equals("level video")){
                    initUpgradeCount();
                    if((++currUpgradeCount) == upgradeCount){
                        currUpgradeCount = 0;
                        arg = "video_1";
                    }else {
                        isVideo=false;
                    }
                }

                if(isVideo){
                    String[] adposVal = arg.split("_");
                    AdManager.getInstance().openReward("video",( val)->{videoReward(val,adposVal[1]);},( val)->{videoReward(val,adposVal[1]);});
                }

                break;
            case "openInterstitial":
                Log.d("MMAdHookzack", "openInterstitial : "+arg );
                AdManager.getInstance().showInterstitialAd("interstitial"+arg);
                break;
            case "showBanner":
                Log.d(TAG, "onJniCall: showBanner");
                showBanner();
                break;
            case  "showTest1":
                Log.d(TAG, "onJniCall:showTest1 ");
                break;
            case "showMoreGame":
                lynxSdk.showMoreGame();
                break;
            case "showPrivacyPolicy":
                Log.d("HookJava","onJniCall  showPrivacyPolicy: ");

                break;
            case "showUserAgreement" :
                break;

            case "showNativeAd" :

                Log.d("MMAdHookzack", "showNativeAd : "+arg );
                showNativeAd("yuans"+arg);
                break;

            case "closeNativeAd" :
                Log.d("MMAdHookzack", "closeNativeAd : "+arg );
                closeNativeAd();
                break;

            case "openToast" :
                Toast.makeText(this, "金钱不足", Toast.LENGTH_SHORT).show();
                break;
            case "OnSdkInitializedEvent":
                UnityPlayer.UnitySendMessage("MaxSdkCallbacks","ForwardEvent","{" + "\"name\":\"OnSdkInitializedEvent\","+"\"consentDialogState\":\"0\","+ "\"countryCode\":\"\""+"}");

                break;
        }

    }


    public static void test(String str1,String str2){

        Log.d("szty", "ttttttttttttt: "+str1+" "+str2);
    }
    public void test2(String str1,String str2){

        Log.d("zack", "test2: "+str1+" "+str2);
    }

    public String test442(String str1,String str2){

        Log.d("szty", "ttttttttttttt: "+str1+" "+str2);
        return "aaa2";
    }
    private final static String PRIVACY_FILE = "privacy_file";
    private final static String PRIVACY_KEY = "privacy_key";
    private SharedPreferences mSharedPreferences;


    @Override
    protected void requestPermissionsResult(boolean granted) {
        super.requestPermissionsResult(granted);
    }

    private int[] getNativeAdPos(String adPos){
        int[] vals=null;
        String adPosVal = AdManager.getInstance().getAdPosValue( adPos);
        LogTool.d(TAG," adPos:: "+ adPos+"  getNativeAdPos:val "+adPosVal);

        if(adPosVal !=null&& adPosVal.trim().length()>0){
            String[] valsStr = adPosVal.split("\\+");
            if(valsStr !=null && valsStr.length>0){

                vals=new int[valsStr.length];

                for (int i=0;i<valsStr.length; i++) {
                    vals[i]= Integer.parseInt(valsStr[i]);
                }

                if(vals[0]==0){
                    vals=null;
                }
            }
        }

        return vals;
    }

    private void showNativeAd(String adPos) {

        int[] vals=getNativeAdPos(adPos);

        if(vals!=null&&vals.length==8){
            int ran=(int)(Math.random()*100);
            int isNativeAd=vals[0];
            LogTool.d(TAG,"showNativeAd:  ran::" + ran  + "  datas" + vals);
            if(isNativeAd>=ran){

                int ranopen=(int)(Math.random()*100);
                LogTool.d(TAG,"showNativeAd:  ranopen::" + ranopen  + "  isopen" + vals[5]);

                AdManager.getInstance().showNativeAd(adPos, vals[1], vals[2], vals[3], vals[4], vals[5], vals[6] ,vals[7] );
            }

        }
    }

    private void closeNativeAd() {
        for (int i = 0; i < closeNativeAdList.toArray().length; i++) {

            Log.d(TAG, "closeNativeAd:valcurrentNativeArg " + currentNativeArg + "closeNativeAdList" + closeNativeAdList.toArray()[i]);
            if (closeNativeAdList.toArray()[i].equals(currentNativeArg)) {
                return;
            }
        }
        Log.d(TAG, "closeNativeAdfinish: ");

        AdManager.getInstance().closeNativeAd(currentNativeArg);
        resetCloseNativeAdArg();

    }

    void resetBannerSum(){
        bannerSum=0;
    }

    void  resetCloseNativeAdArg(){
        closeNativeAdArg="-1";
    }

    void showBanner(){
        AdManager.getInstance().showbanner();

    }

    public void videoReward(boolean isEnded,String positionId) {
        Log.d("MMAdzack", "videoReward~~~~~~~~~~~"+isEnded);

        if(isEnded){
            UnityPlayer.UnitySendMessage("MaxSdkCallbacks","ForwardEvent","adreward"+ positionId);
        }else{
            Toast.makeText(this, "看完视频才有奖励发放哦！", Toast.LENGTH_SHORT).show();
        }
    }

    private String getAdPosValueDefault(String adPos,String _def){
        String adPosValue = AdManager.getInstance().getAdPosValue(adPos );
        if(adPosValue==null||adPosValue.trim().length()<=0){

            return _def;
        }else {

            return adPosValue;
        }
    }
    private void initUpgradeCount(){
        if(upgradeCount==-1){
            //获取式最后一个参数   level+single_tap+video_max

            String upgradeCountStr = getAdPosValueDefault("LevelVideo","1+100+300" );
            if(upgradeCountStr!=null){
                String[] vals = upgradeCountStr.split("\\+");
                if(vals.length==3){
                    upgradeCount=Integer.parseInt(vals[2].trim());
                }
            }

        }

    }

}
