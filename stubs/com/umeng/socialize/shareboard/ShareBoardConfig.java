// Stand-in for the Umeng share SDK (socialize) share board settings (com.umeng.socialize.shareboard.ShareBoardConfig): not served.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
}
