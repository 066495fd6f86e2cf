/*
 * Shows the in-delivery orders list. initControl finds the ListView, initData fills a list with
 * ten blank OrderInfo objects, and initView binds them through a new MyIndentAdapter, in the order
 * the base class calls them.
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
 * 所有：配送中界面
 */

public class DistributionFragment extends BaseFragment {
    MyIndentAdapter adapter;
    List<OrderInfo> list;

    private ListView distribution_list;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_distribution;
    }

    @Override
    protected void initControl() {
        distribution_list = (ListView) findViewById(R.id.distribution_list);

    }

    @Override
    protected void initData() {
        list = new ArrayList<OrderInfo>();

        // Ten placeholder entries are built with the no-argument constructor; nothing is loaded.
        for (int i = 0; i < 10; i++) {
            OrderInfo info = new OrderInfo();
            list.add(info);
        }
    }

    @Override
    protected void initView() {
        // The adapter is not stored, so the adapter field stays null.
        distribution_list.setAdapter(new MyIndentAdapter(list, context));
    }

    @Override
    protected void setListener() {

    }
}
