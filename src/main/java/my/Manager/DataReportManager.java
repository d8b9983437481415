/*
 * Lazily created singleton that asks HttpManager to send an activation report, then logs once send
 * returns.
 */
package my.Manager;

public class DataReportManager {
    public static final String TAG = "DataReportManager";
    public static DataReportManager _instance;

    public static DataReportManager getInstance() {
        if (_instance == null) {
            _instance = new DataReportManager();
        }
        return _instance;
    }
    public void sendActivation() {
        HttpManager.getInstance().send();
        LogTool.d("回传激活成功");
    }
}
