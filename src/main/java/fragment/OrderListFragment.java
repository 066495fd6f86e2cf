/*
 * Loads the buyer's orders filtered by a status that the fragment's type argument selects, and
 * switches between the order list and an empty-state layout. initData reads the user id, maps the
 * integer argument to a status name and calls getDataList. The success callback parses the orders,
 * lets isOrderEmpty set the visibility, and installs an adapter only when there is at least one
 * order. A network error only shows a toast and leaves the visibility as it was; onDestroy cancels
 * requests by their tag.
 */
package fragment;

import adapter.MyOrderListAdapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renlerio.cn.ajdd.BaseFragment;
import com.renlerio.cn.ajdd.R;

import constant.MyApplication;

import http.HttpOperataion;
import http.JSONOperation;

import info.OrderInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFragment {
    private ListView lv_orderList;
    private MyOrderListAdapter adapter;
    private RelativeLayout empty_order;

    protected String user_id;

    /**
     * Indexed by the type argument, so 0 gives all, 1 pending, and so on up to 5 for canceled. A
     * value outside 0 to 5 throws ArrayIndexOutOfBoundsException in initData.
     */
    protected String[] action_title = new String[]{"all","pending","accepted","shipped","finished","canceled"};

    private List<OrderInfo> orderInfoList;

    private Map<String,String> map;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initControl() {
        lv_orderList = (ListView) findViewById(R.id.lv_orderList);
        empty_order = (RelativeLayout) findViewById(R.id.empty_order);
    }

    @Override
    protected void initData() {
//        ----------------从本地保存中获取user_id---------
        user_id = context.getSharedPreferences("sp_user", Activity.MODE_PRIVATE).getString("user_id","");
        map = new HashMap<>();
        map.put("user_id",user_id);
        // If the bundle has no type key, getInt returns 0 and the status sent is all.
        map.put("type",action_title[getArguments().getInt("type")]);
        Log.i("jam", "----------------=======map_action===============----------------" + map.get("type"));
//        调用网络请求获取数据
        getDataList(map);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {

    }
//    --------------网络请求获取数据-------------------
    public void getDataList(final Map<String,String> map){
        StringRequest request  = new StringRequest(
                Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=getbuyerorder&user_id=3&page=2&type=pending"+HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("jam","----------------======================----------------" + response);
                        orderInfoList = JSONOperation.getOrderData(response);
                        // Runs before the size check, so the empty layout appears even when
                        // nothing was parsed.
                        isOrderEmpty(orderInfoList);
                        Log.i("jam", "----------------============orderInfoList======be====----------------" + orderInfoList.size());
                        // The adapter is replaced only for a non-empty result; an empty result
                        // keeps the old adapter, but the list is hidden.
                        if (orderInfoList != null && orderInfoList.size() > 0) {
                            Log.i("jam", "----------------============orderInfoList==========----------------" + orderInfoList.size());
                            adapter = new MyOrderListAdapter(context, orderInfoList);
                            lv_orderList.setAdapter(adapter);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        request.setTag("order_list");
        MyApplication.getHttpQueue().add(request);
    }

//    ---------------判断是否没有数据----------
    public boolean isOrderEmpty(List<OrderInfo> orderlist) {
        boolean flag = false;
//        ---------------如果订单列表非空，则加载数据显示------------
        if (orderlist != null && orderlist.size() > 0) {
            lv_orderList.setVisibility(View.VISIBLE);
            empty_order.setVisibility(View.GONE);
        } else {
            lv_orderList.setVisibility(View.GONE);
            empty_order.setVisibility(View.VISIBLE);
            flag = true;
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        // Uses the same tag as getDataList so a pending request cannot deliver into a destroyed
        // fragment.
        MyApplication.getHttpQueue().cancelAll("order_list");
        super.onDestroy();
    }
}
