/*
 * Shows the awaiting-payment orders list together with total and freight text views and two action
 * buttons. The base-class hooks find all five widgets, fill the list with ten blank OrderInfo
 * objects, and bind it through a new MyIndentAdapter. They then register this fragment as click
 * listener on the two buttons, and onClick answers each button with a short toast.
 */
package fragment;

import adapter.MyIndentAdapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlerio.cn.ajdd.BaseFragment;
import com.renlerio.cn.ajdd.R;

import info.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有：待付款:界面
 */

public class AwaitPaymentFragment extends BaseFragment implements View.OnClickListener {

    private ListView await_payment_list;
    private TextView await_payment_total;
    private TextView await_payment_freight;
    private TextView await_payment_qx;
    private TextView await_payment_qjs;

    /**
     * Never assigned in this class; the adapter in use is created inline in initView.
     */
    MyIndentAdapter adapter;
    List<OrderInfo> list;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_await_payment;
    }

    @Override
    protected void initControl() {
        await_payment_list = (ListView) findViewById(R.id.await_payment_list);
        await_payment_total = (TextView) findViewById(R.id.await_payment_total);
        await_payment_freight = (TextView) findViewById(R.id.await_payment_freight);
        await_payment_qx = (TextView) findViewById(R.id.await_payment_qx);
        await_payment_qjs = (TextView) findViewById(R.id.await_payment_qjs);

    }

    @Override
    protected void initData() {
        // Fills the list with ten default OrderInfo objects, so the list always shows ten rows
        // regardless of any server state.
        list = new ArrayList<OrderInfo>();

        for (int i = 0; i < 10; i++) {
            OrderInfo info = new OrderInfo();
            list.add(info);
        }
    }

    @Override
    protected void initView() {
        // The adapter is not kept in the field above, which therefore stays null.
        await_payment_list.setAdapter(new MyIndentAdapter(list, context));
    }

    @Override
    protected void setListener() {
        // Only these two views are wired to onClick. The total and freight views are found but get
        // no listener or text here.
        await_payment_qx.setOnClickListener(this);
        await_payment_qjs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id matching neither case does nothing.
        switch (v.getId()) {
            case R.id.await_payment_qx://全选
                Toast.makeText(getActivity(), "全选", Toast.LENGTH_SHORT).show();
                break;
            case R.id.await_payment_qjs://去结算
                Toast.makeText(getActivity(), "去结算", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
