/*
 * Callback for a click on a list entry, given the clicked view and its position.
 */
package adapter;

import android.view.View;

/**
 * 条目的点击事件接口
 */
public interface MyItemClickLisenter {
	void ItemClick(View v, int position);
}
