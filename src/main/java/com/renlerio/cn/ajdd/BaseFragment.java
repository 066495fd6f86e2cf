/*
 * Base class that runs a fixed setup sequence for each fragment. onCreateView inflates the layout
 * given by getLayoutID. onActivityCreated then caches the host activity and root view, paints the
 * root white, and calls the four subclass hooks in order. Subclasses look up widgets through the
 * local findViewById, which searches only the cached root view, so it works only after
 * onActivityCreated has set contentView.
 */
package com.renlerio.cn.ajdd;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment的父类
 */

public abstract class BaseFragment extends Fragment{

    protected Context context;
    protected View contentView;
    
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(getLayoutID(), container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity serves as the Context; it stays null until this callback runs.
		context = getActivity();
		contentView = getView();
		contentView.setBackgroundColor(Color.WHITE);
		// The order matters: widgets are found first, then data is loaded, then adapters are bound
		// to those widgets and that data, then listeners are attached. Each step uses fields set
		// by the earlier ones.
		initControl();
		initData();
		initView();
		setListener();
	}

	/**
	 * 从contentView中找到控件的实例
	 */
	protected View findViewById(int id) {
		// Searches only this fragment's inflated layout and returns null for an id that is not in
		// it.
		return contentView.findViewById(id);
	}


	/**
	 * 加载布局ID
	 */
	protected abstract int getLayoutID();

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
	protected abstract void setListener();
}
