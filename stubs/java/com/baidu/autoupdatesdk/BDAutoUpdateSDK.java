package com.baidu.autoupdatesdk;

import android.content.Context;

/**
 * Stand-in for the update service's SDK, which can't be had here. FlashActivity asks it for a
 * silent update check; this stand-in finds no update and does nothing.
 */
public class BDAutoUpdateSDK {

    public static void silenceUpdateAction(Context context) {
        // 没有新版本
    }
}
