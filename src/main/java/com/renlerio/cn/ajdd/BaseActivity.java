/*
 * Base class that fixes the setup order for screens. Each subclass gives a layout id and fills
 * five hooks, which onCreate calls once, in sequence, after setting the content view.
 */
package com.renlerio.cn.ajdd;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity的父类
 */

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    /**
     * 设置布局后按顺序调用各个初始化方法。initControl最先执行，
     * 因为initToolsBar等方法会用到它找到的控件。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks because subclasses pass it to helpers such as
        // Constant.setDrawableToTextView.
        context = this;
        // Must come before initControl, whose findViewById calls would otherwise return null.
        setContentView(getLayoutID());
        initControl();
        initToolsBar();
        initData();
        initView();
        setListensr();
    }

    /**
     * 加载布局ID
     */
    protected abstract int getLayoutID();

    /**
     * 初始化ToolsBar
     */
    protected abstract void initToolsBar();

    /**
     * 初始化控件
     */
    protected abstract void initControl();

    /**
     * 加载数据、初始化
     */
    protected abstract void initData();

    /**
     * 设置控件展示样式
     */
    protected abstract void initView();

    /**
     * 监听器
     */
    protected abstract void setListensr();
}
