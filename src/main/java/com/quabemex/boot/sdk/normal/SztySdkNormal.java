/*
 * Gives the plain channel's two SDK actions: more games only raises a short toast, and exit opens
 * a dialog whose cancel button just closes it while its confirm button finishes the activity
 * stored by init. init must run before either call, since both use that activity.
 */
package com.quabemex.boot.sdk.normal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.quabemex.boot.sdk.SztySdkBase;

/**
 * The plain channel: it has no more-games page, and exit asks before it ends the game.
 */
public class SztySdkNormal extends SztySdkBase {

    @Override
    public void showMoreGame() {
        Toast.makeText(mActivity, "暂无更多游戏", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showExitGame() {
        new AlertDialog.Builder(mActivity)
                .setMessage("确定退出游戏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                })
                .show();
    }
}
