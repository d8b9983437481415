/*
 * Wraps the union SDK's real-name checks. getRealNameInfo queries the current user's verification
 * status and, when more is needed, calls fillRealNameInfo. fillRealNameInfo opens the SDK's
 * fill-in flow and reports its result code as a short toast on the given activity.
 */
package my.Manager;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

//实名制接口

public class RealNameManager {
    public static RealNameManager _instance;
    public static RealNameManager getInstance() {
        if (_instance == null) {
            _instance = new RealNameManager();
        }
        return _instance;
    }

    /**
     * fillRealNameInfo is triggered when the user is not verified, when verified with an age of 0,
     * or when the query fails; a verified user with a nonzero age gets no further step.
     */
    public void getRealNameInfo(Activity mActivity){
        VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                LogTool.d("实名制 success"+isRealName+age);
                if(isRealName) {
                    if(age == 0) {
                        fillRealNameInfo(mActivity);
                    }
                } else {
                    fillRealNameInfo(mActivity);
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                LogTool.d("实名制 Failed");
                fillRealNameInfo(mActivity);
            }
        });
    }

    public void fillRealNameInfo(Activity mActivity){
        // The callback receives the activity passed in here, so the toasts appear on that same
        // activity.
        VivoUnionSDK.fillRealNameInfo(mActivity, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int callBackCode) {
                // Codes 0 through 5 each show one toast; any other code is ignored silently.
                switch (callBackCode) {
                    case 1: // 实名制成功
                        Toast.makeText(mActivity, "实名制成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:    // 用户已实名制
                        Toast.makeText(mActivity, "用户已实名制", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mActivity, "实名制失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:    // 当前用户实名状态未知
                        Toast.makeText(mActivity, "实名状态未知", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:    // 当前apk版本不支持实名制
                        Toast.makeText(mActivity, "apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:    // 手机为非vivo手机，不支持实名制
                        Toast.makeText(mActivity, "非vivo手机不支持", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }


}
