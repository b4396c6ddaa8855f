// Stand-in for the NetEase NIM UIKit app cache: holds the id of the beauty adviser whose chat is open.
package com.netease.nim.uikit;

public class DemoCache {

    private static String baId;

    public static String getBaId() {
        return baId;
    }

    public static void setBaId(String baId) {
        DemoCache.baId = baId;
    }
}
