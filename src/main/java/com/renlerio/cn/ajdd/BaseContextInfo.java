/*
 * Holds one process-wide Context in a static field, written by setContext and returned as-is by
 * getContext.
 */
package com.renlerio.cn.ajdd;

import android.content.Context;

/**
 * 获取上下文信息
 */

public class BaseContextInfo {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        BaseContextInfo.context = context;
    }

}
