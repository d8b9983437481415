/* Stand-in for the vivo union sign-in SDK (a sign-in service, not rebuilt): dialogs in place of the account and real-name screens. */
package com.vivo.unionsdk.open;

public interface MissOrderEventHandler {
    void process(java.util.List list);
}
