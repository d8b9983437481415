/* Stand-in for the vivo union sign-in SDK (a sign-in service, not rebuilt): dialogs in place of the account and real-name screens. */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);
    void onGetRealNameInfoFailed();
}
