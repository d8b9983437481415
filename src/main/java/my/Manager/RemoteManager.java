/*
 * Downloads remote ad configuration and turns it into the static values in RemoteConstants.
 * handleJson fetches a first config URL taken from ResManager. Each response goes through
 * handleJson2, which flattens its adControl array into codeValueDictionary, and then init copies
 * the dictionary into RemoteConstants. If the first config's switch entry reads 0, a second URL is
 * fetched and applied the same way, replacing matching codes and keeping the rest. Values are
 * strings of the form "first+second", and getcodeValue0 and getcodeValue1 each return one numeric
 * half.
 */
package my.Manager;

import android.util.Log;

import my.Json.AdControl;
import my.Json.HttpURLConnectionUtil;
import my.Json.JsonTest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteManager {
    private static final String TAG = "RemoteManager";
    public static RemoteManager _instance;
    public static RemoteManager getInstance() {
        if(_instance == null) {
            _instance = new RemoteManager();
        }
        return _instance;
    }

    JsonTest jsonTest = new JsonTest();
    /**
     * Shared across every fetch and never cleared: put() replaces a code that appears again and
     * keeps codes that a later response omits.
     */
    public JSONObject codeValueDictionary = new JSONObject();
    /**
     * Holds the most recently parsed full response; reassigned on each GetJson call.
     */
    public JSONObject jsonObject = null;

    public void init(){

        Log.d(TAG, "init: ");

        // Each call overwrites the constant, so a key missing from the dictionary yields 0 instead
        // of the initializer in RemoteConstants.
        RemoteConstants.closeAlertUserAgreement = getcodeValue0("closeAlertUserAgreement");
        RemoteConstants.showLogin = getcodeValue0("showLogin");
        RemoteConstants.showCompanyInfo = getcodeValue0("showCompanyInfo");
        RemoteConstants.showbanner = getcodeValue0("showbanner");
        RemoteConstants.showbanner2 = getcodeValue0("showbanner2");
        RemoteConstants.showbanner3 = getcodeValue0("showbanner3");
        RemoteConstants.showfloat = getcodeValue0("showfloat");

        RemoteConstants.showYuans = getcodeValue0("showYuans");//隐藏 直接动图页面
        RemoteConstants.showYuansSmall = getcodeValue0("showYuansSmall"); //随机动图大小，0.无，1.小，2.中，3.大
        RemoteConstants.showYuansMiddle = getcodeValue0("showYuansMiddle");/*0.表示无*/
        RemoteConstants.showYuansBig = getcodeValue0("showYuansBig"); /*0.表示无*/
        RemoteConstants.showYuansPermanent = getcodeValue0("showYuansPermanent");/*0.表示无*/
        RemoteConstants.showYuansCommon = getcodeValue0("showYuansCommon");/*0.表示无*/
        RemoteConstants.showYuansTransparent = getcodeValue0("showYuansTransparent");/*0.表示无*/
        RemoteConstants.showToast = getcodeValue0("showToast");

        RemoteConstants.showInterstitilaAd = getcodeValue0("showInterstitilaAd");

        // From here the part of each value after '+' is used.
        RemoteConstants.Alphabanner1 = getcodeValue1("Alphabanner1");
        RemoteConstants.Alphabanner2 = getcodeValue1("Alphabanner2");
        RemoteConstants.Alphabanner3 = getcodeValue1("Alphabanner3"); // 0表示无，1表示透明，2表示无忧，3表示优享，4表示超级
        //模版广告的  0.表示无；1：表示透明广告；2：表示无忧广告（模板）；3：表示优享广告；4：表示超级广告（模板）；5：表示热点广告；6：表示跑马灯广告（模板）
        RemoteConstants.AlphatemplateAdCommon = getcodeValue1("AlphatemplateAdCommon");
        RemoteConstants.AlphatemplateAdPermanent = getcodeValue1("AlphatemplateAdPermanent");
        RemoteConstants.AlphatemplateAdTransparent = getcodeValue1("AlphatemplateAdTransparent");

        RemoteConstants.topbanner1 = getcodeValue1("topbanner1");
        RemoteConstants.topbanner2 = getcodeValue1("topbanner2");
        RemoteConstants.bannerWidth = getcodeValue1("bannerWidth");
        RemoteConstants.bannerleftMargin = getcodeValue1("bannerleftMargin");
        RemoteConstants.topbanner3 = getcodeValue1("topbanner3");
        RemoteConstants.bannerWidth3 = getcodeValue1("bannerWidth3");
        RemoteConstants.bannerleftMargin3 = getcodeValue1("bannerleftMargin3");

        RemoteConstants.reloadAndShowbanner = getcodeValue1("reloadAndShowbanner"); //拉取广告加载失败后，延迟加载广告重试拉取广告次数
        RemoteConstants.reloadAndShowtemplateAd = getcodeValue1("reloadAndShowtemplateAd"); //拉取广告加载失败后，延迟加载广告重试拉取广告次数
        RemoteConstants.showbannerInterval = getcodeValue1("showbannerInterval"); //banner广告加载间隔：1.表示每次都刷新 2.表示每两次刷新一次广告
        RemoteConstants.showbannerInterval2 = getcodeValue1("showbannerInterval2"); //banner2广告加载间隔：1.表示每次都刷新 2.表示每两次刷新一次广告
        RemoteConstants.showtemplateAdInterval = getcodeValue1("showtemplateAdInterval"); // banner2广告加载间隔：1.表示每次都刷新 2.表示每两次刷新一次广告
        RemoteConstants.showIntersInterval = getcodeValue1("showIntersInterval"); //插屏 广告加载间隔：1.表示每次都刷新 2.表示每两次刷新一次广告
        RemoteConstants.reloadIntersErrorInterval = getcodeValue1("reloadIntersErrorInterval");//插屏 广告加载失败后，延迟重试拉取广告的次数

        RemoteConstants.firstShowAdTimeBanner1 = getcodeValue1("firstShowAdTimeBanner1");
        RemoteConstants.firstShowAdTimeBanner2 = getcodeValue1("firstShowAdTimeBanner2");
        RemoteConstants.firstShowAdTimeBanner3 = getcodeValue1("firstShowAdTimeBanner3");
        RemoteConstants.firstShowAdYuans = getcodeValue1("firstShowAdYuans"); // 动图，首次启动APP展示动图，随机动图的ID，0.表示无动图
        RemoteConstants.firstShowAdInters = getcodeValue1("firstShowAdInters"); // 插屏，首次启动APP展示插屏，随机广告ID，0.表示无插屏
        RemoteConstants.firstShowAdYuansCommon = getcodeValue1("firstShowAdYuansCommon"); // 动图，首次启动APP展示动图，随机动图的ID，0.表示无动图

        RemoteConstants.IntersHalfImg = getcodeValue1("IntersHalfImg");
        RemoteConstants.IntersHalfVideo = getcodeValue1("IntersHalfVideo");
        RemoteConstants.IntershalfImgVideo = getcodeValue1("IntershalfImgVideo");
        RemoteConstants.IntersAllVideo = getcodeValue1("IntersAllVideo");
        RemoteConstants.bannerInterval = getcodeValue1("bannerInterval"); //随机banner3,随机百分比几率，显示banner3，否则显示banner1/banner2

        RemoteConstants.NativeAdInterval = getcodeValue1("NativeAdInterval");
        RemoteConstants.NativeAdwuchugailv = getcodeValue1("NativeAdwuchugailv");

        RemoteConstants.templatewuchugailv = getcodeValue1("templatewuchugailv");

    }

    /**
     * Returns the raw stored string, or null when the key is absent.
     */
    public String getcodeValue(String keyName) {
        String str = null;
        try {
            str = (String) codeValueDictionary.get(keyName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;

    }

    /**
     * For "1+30" the split on a literal '+' (a regex character class, since a bare + is a
     * quantifier) gives ["1","30"] and this returns 1; a value with no '+' is parsed whole, and a
     * missing key gives 0.
     */
    public int getcodeValue0(String keyName) {
        String str = "";
        int back = 0;
        try {
            str = (String) codeValueDictionary.get(keyName);
        } catch (JSONException e) {
            Log.d(TAG, "getcodeValue0Error: "+keyName);
            e.printStackTrace();
            return back;
        }
        String[] strs = str.split("[+]");
        back = Integer.parseInt(strs[0]);//0
        return back;

    }

    /**
     * Same lookup as getcodeValue0 but returns the second part, so "1+30" gives 30; the value must
     * contain a '+' for strs[1] to exist.
     */
    public int getcodeValue1(String keyName) {
        String str = "";
        int back = 0;
        try {
            str = (String) codeValueDictionary.get(keyName);
        } catch (JSONException e) {
            Log.d(TAG, "getcodeValue1Error:"+keyName);
            e.printStackTrace();
            return back;
        }
        String[] strs = str.split("[+]");
        back = Integer.parseInt(strs[1]);


        return back;

    }

    //true显示: 100,false 显示 0
    public boolean getcodeValue1Random(String keyStr){
        // ran is 0..99, so a stored 30 returns true for 30 of the 100 possible draws, 0 never
        // does and 100 always does.
        int temp = getcodeValue1(keyStr);
        int ran = (int)(Math.random()*100);
        Log.d(TAG, "getcodeValue1Random keyName: "+keyStr+"  ran: "+ran+"  temp: "+temp);
        return ran < temp;
    }

    public void handleJson() {
        HttpURLConnectionUtil.doGet(ResManager.getInstance().getValue("2131492868"), response -> {
            Log.d(TAG, "MMAd handleJson: success callback11:: " + response);
            handleJson2(response);
            init();

            // Read after the first init, so it comes from the first response; any value other than
            // 0 skips the second download.
            int iswitch = getcodeValue0("switch");
            Log.d(TAG, "iswitch: " + iswitch);
            if(iswitch == 0) {
                // Applied on top of the first config: codes present here replace earlier values,
                // then init reruns over the merged dictionary.
                HttpURLConnectionUtil.doGet(ResManager.getInstance().getValue("2131492867"), response2 -> {
                    Log.d(TAG, "MMAd handleJson: success callback22:: " + response2);
                    handleJson2(response2);
                    init();
                });
            }
        });
    }

    /**
     * Parsing happens before init runs, so init reads the dictionary only after this response has
     * been added.
     */
    public void handleJson2(String response) {
        jsonTest.test3(response);
        GetJson(response);
    }

    /**
     * Expects a top-level object holding an adControl array whose items have string code and value
     * fields.
     */
    public void GetJson(String json)
    {   //把 adControl 中每项的 code、value 存入 codeValueDictionary
        try {
            jsonObject = new JSONObject(json );
            JSONArray adControls = jsonObject.getJSONArray("adControl");

            Log.d(TAG, "GetJson11: ");
            for (int i = 0; i < adControls.length(); i++) {



                // Each item is copied into a new JSONObject by round-tripping through its text
                // before its fields are read.
                JSONObject item = new JSONObject(adControls.getJSONObject(i).toString() );

                AdControl adControl = new AdControl(item.getString("code"),item.getString("value"));



                // If a later item fails, the catch below ends the loop, but items already stored
                // stay in the dictionary.
                codeValueDictionary.put(adControl.getCode(), adControl.getValue());


            }
            Log.d(TAG, "GetJson22: ");

            Log.d(TAG, "GetJson: "+codeValueDictionary.get("1"));
            Log.d(TAG, "GetJson: "+codeValueDictionary.length());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
