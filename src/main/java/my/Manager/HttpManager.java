/*
 * Sends conversion and token requests to a marketing HTTP API through OkHttp and returns each raw
 * response body as a string. For send(), getNonce() and getTimestamp() fill the query string and
 * body() builds the JSON payload. send() and getToken() execute synchronously, so they block the
 * calling thread and must run off the Android main thread. An IOException is printed and turned
 * into an empty result instead of being thrown. getDatasync() is the only method here that starts
 * its own background thread.
 */
package my.Manager;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
    public static HttpManager _instance;

    public static final String TAG = "HttpManager";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HttpManager getInstance() {
        if (_instance == null) {
            _instance = new HttpManager();
        }
        return _instance;
    }

    /**
     * Returns the response body text, or an empty string when execute() or reading the body throws
     * an IOException. The URL timestamp and the payload's cvTime come from two separate
     * getTimestamp() calls, so they can differ by a few milliseconds.
     */
    public String send() {
        String nonce = getNonce();
        String timestamp = getTimestamp();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();
        MediaType mediaType = MediaType.parse("application/json");
        // If body() caught a JSONException this is the empty string, and that is still posted.
        String jsonStr = body();
        LogTool.d(TAG, "jsonStr" + jsonStr);
        RequestBody body = RequestBody.create(mediaType, jsonStr);
        Request request = new Request.Builder()
                .url(System.getProperty("report.host", "https://marketing-api.vivo.com.cn") + "/openapi/v1/advertiser/behavior/upload?access_token=YOUR_ACCESS_TOKEN&timestamp="+timestamp+"&nonce="+nonce+"&advertiser_id=YOUR_ADVERTISER_ID")
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .build();
        Response response = null;
        try {
            LogTool.d(TAG, "response");
            response = client.newCall(request).execute();
            LogTool.d(TAG, "responsemessage: "+response.message());
            // This logs the ResponseBody object rather than its text, so the body stays unread and
            // string() below can still consume it once.
            LogTool.d(TAG, "response body: "+response.body());
            LogTool.d(TAG, "response code: "+response.code());
        } catch (IOException e) {
            e.printStackTrace();
        }

        String string = "";
        // response is null only when execute() threw, so nothing was received.
        if (response == null) {
            return string;
        }
        try {
            string = response.body().string();

            LogTool.d(TAG, "response bodystr" + string);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * 构造上报的激活行为数据 JSON
     * @return JSON 字符串，出错时为空字符串
     */
    String body(){
        String s = "";
        JSONObject json=new JSONObject();
        try {
            JSONObject json2=new JSONObject();
            json2.put("userIdType","OAID");
            json2.put("userId","YOUR_OAID");
            json2.put("cvType","ACTIVATION");
            json2.put("cvTime",getTimestamp());

            json.put("srcType","APP");
            json.put("pkgName","com.szkj.bzqq.vivo");
            json.put("srcId","YOUR_SRC_ID");
            json.put("dataList",json2);

            s = json.toString();
            System.out.println("json111"+s);
        } catch (JSONException e) {
            System.out.println("json111Error");

            e.printStackTrace();
        }
        return s;
    }

    /**
     * Runs a plain GET on a new thread and only logs; nothing goes back to the caller, and the
     * body text is read only for 2xx responses.
     */
    public void getDatasync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("kwwl", "run: ");
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url("http://www.baidu.com")
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        Log.d("kwwl", "response.code()==" + response.code());
                        Log.d("kwwl", "response.message()==" + response.message());
                        Log.d("kwwl", "res==" + response.body().string());
                    }
                } catch (Exception e) {
                    Log.d("kwwl", "run: ");
                    e.printStackTrace();

                }
            }
        }).start();
    }

    /**
     * Blocking GET whose three arguments are concatenated into the query string as given, with no
     * URL encoding; returns the body text or an empty string on failure.
     */
    public String getToken(String client_id,String client_secret,String code) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();

        Request request = new Request.Builder()
                .url("https://marketing-api.vivo.com.cn/openapi/v1/oauth2/token?client_id="+client_id+"&client_secret="+client_secret+"&grant_type=code&code="+code)
                .get().build();

        Response response = null;
        try {
            LogTool.d(TAG, "response");
            response = client.newCall(request).execute();
            LogTool.d(TAG, "responsemessage: "+response.message());
            LogTool.d(TAG, "response body: "+response.body());
            LogTool.d(TAG, "response code: "+response.code());
        } catch (IOException e) {
            e.printStackTrace();
        }

        String string = "";
        if (response == null) {
            return string;
        }
        try {
            string = response.body().string();

            // the body carries the token, so only its length is logged
            LogTool.d(TAG, "response bodystr length: " + string.length());

        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * 随机字符串，以 "a" 开头后接若干随机数字
     * @return
     */
    String getNonce(){
        // a, b and c each fall in 0..9999999 and d in 0..999999, joined without padding, so the
        // length varies: a=12, b=3456789, c=0, d=77 gives "a123456789077".
        int a = (int) (Math.random() * 10000000);
        int b = (int) (Math.random() * 10000000);
        int c = (int) (Math.random() * 10000000);
        int d = (int) (Math.random() * 1000000);
        return "a"+a+""+b+""+c+""+d;
    }

    /**
     * 当前时间的毫秒时间戳
     * @return
     */
    String getTimestamp(){

        // Wall-clock milliseconds since the epoch, returned as a decimal string; each call also
        // writes a debug log line.
        long currentTimeInMillis = System.currentTimeMillis();

        LogTool.d("milcurrentTimeInMillisi"+currentTimeInMillis);
        return ""+currentTimeInMillis;
    }
}
