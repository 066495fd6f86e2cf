/*
 * Shows the cancelled-orders list. initControl finds the ListView, initData fills a list with ten
 * blank OrderInfo objects, and initView binds them through a new MyIndentAdapter. The base class
 * calls these three steps in that order.
 */
package fragment;

import adapter.MyIndentAdapter;

import android.widget.ListView;

import com.renlerio.cn.ajdd.BaseFragment;
import com.renlerio.cn.ajdd.R;

import info.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面：已取消界面
 */

public class AlreadyCancelFragment extends BaseFragment {
    MyIndentAdapter adapter;
    List<OrderInfo> list;

    private ListView already_cancel_list;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_already_cancel;
    }

    @Override
    protected void initControl() {
        already_cancel_list = (ListView) findViewById(R.id.already_cancel_list);

    }

    @Override
    protected void initData() {
        list = new ArrayList<OrderInfo>();

        // Ten placeholder entries are built with the no-argument constructor; no source is read.
        for (int i = 0; i < 10; i++) {
            OrderInfo info = new OrderInfo();
            list.add(info);
        }
    }

    @Override
    protected void initView() {
        // The adapter is created inline and not stored, so the adapter field stays null.
        already_cancel_list.setAdapter(new MyIndentAdapter(list, context));
    }

    @Override
    protected void setListener() {

    }
}
