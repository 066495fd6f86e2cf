/*
 * Shows the completed-orders list. The base class calls initControl to find the ListView, then
 * initData to fill a list with ten blank OrderInfo objects, then initView to bind that list
 * through MyIndentAdapter.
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
 * 所有:已完成
 */

public class AlreadyAccomplishFragment extends BaseFragment {
    MyIndentAdapter adapter;
    List<OrderInfo> list;

    private ListView already_list;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_already_accomplish;
    }

    @Override
    protected void initControl() {
        already_list = (ListView) findViewById(R.id.already_list);
    }

    @Override
    protected void initData() {
        list = new ArrayList<OrderInfo>();

        // Builds ten entries with the no-argument constructor and reads no data source, so the
        // list always has ten rows.
        for (int i = 0; i < 10; i++) {
            OrderInfo info = new OrderInfo();
            list.add(info);
        }
    }

    @Override
    protected void initView() {
        adapter = new MyIndentAdapter(list, context);
        // The adapter is kept in a field as well as bound to the ListView.
        already_list.setAdapter(adapter);
    }

    /**
     * This fragment attaches no listeners.
     */
    @Override
    protected void setListener() {

    }
}
