package my.Json;

import org.json.JSONException;
import org.json.JSONObject;

import my.Manager.LogTool;

/**
 * Logs how many adControl entries a remote config response holds, or why it can't be read.
 */
public class JsonTest {
    public static final String TAG = "JsonTest";

    public void test3(String response) {
        try {
            LogTool.d(TAG, "adControl entries: " + new JSONObject(response).getJSONArray("adControl").length());
        } catch (JSONException e) {
            LogTool.d(TAG, "test3 error: " + e.getMessage());
        }
    }
}
