// Stand-in for the Tencent GDT SDK download-confirm policy (com.qq.e.ads.cfg): not served.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
