/* Stand-in for the vivo union sign-in SDK (a sign-in service, not rebuilt): dialogs in place of the account and real-name screens. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Login asks once and then remembers the account; the real-name query fails until someone is
 * logged in, and answers "not verified" until the fill-in dialog is confirmed.
 */
public class VivoUnionSDK {
    static VivoAccountCallback accountCallback;
    public static String openId;
    public static boolean realName;

    public static void initSdk(Context context, String appId, boolean debug) {
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        if (openId != null) {
            new Handler(Looper.getMainLooper()).post(() -> accountCallback.onVivoAccountLogin(openId, "token", "player"));
            return;
        }
        new AlertDialog.Builder(activity).setTitle("vivo账号登录").setCancelable(false)
                .setNegativeButton("取消登录", (d, w) -> accountCallback.onVivoAccountLoginCancel())
                .setPositiveButton("登录", (d, w) -> {
                    openId = "openid-" + System.currentTimeMillis();
                    accountCallback.onVivoAccountLogin(openId, "token", "player");
                }).show();
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏？")
                .setNegativeButton("继续游戏", (d, w) -> callback.onExitCancel())
                .setPositiveButton("退出游戏", (d, w) -> callback.onExitConfirm()).show();
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (openId == null) {
            callback.onGetRealNameInfoFailed();
        } else {
            callback.onGetRealNameInfoSucc(realName, realName ? 18 : 0);
        }
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        if (realName) {
            callback.onRealNameStatus(0);
            return;
        }
        new AlertDialog.Builder(activity).setTitle("实名认证").setCancelable(false)
                .setNegativeButton("暂不认证", (d, w) -> callback.onRealNameStatus(2))
                .setPositiveButton("认证", (d, w) -> {
                    realName = true;
                    callback.onRealNameStatus(1);
                }).show();
    }
}
