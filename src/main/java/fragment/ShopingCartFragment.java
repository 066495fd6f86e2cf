/*
 * Shows the signed-in user's shopping cart as an ExpandableListView, with stores as groups and
 * their goods as children. Every change is sent to the server as a form POST through the shared
 * Volley queue: loading the cart, selecting all, selecting one item, deleting and changing a
 * quantity. The server answers each one with a cart snapshot, which JSONOperation parses into a
 * CartInfo, and the fragment redraws from it. getCartListData builds the adapter and connects its
 * callbacks to the other request methods, which then refresh that same adapter. groups, childs,
 * statusInfo, no_select and adapter are shared by all response handlers, and the request tags let
 * onDestroy cancel pending calls.
 */
package fragment;

import activity.ConfirmOrderActivity;

import adapter.MyCartAdapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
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

import info.CartInfo;
import info.CommodityInfo;
import info.StatusInfo;
import info.StoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopingCartFragment extends BaseFragment implements View.OnClickListener, MyCartAdapter.IsChecked {
    /**
     * Read from shared preferences in initData but not sent with any request here.
     */
    private String region_id;
    private String user_id;
    /**
     * Server-supplied flag from the last snapshot; "0" makes the checkout button show a hint
     * instead of opening the order screen, so checkout stays blocked until a cart has loaded.
     */
    private String no_select = "0";
    private ExpandableListView shoping_cart_list;
    private TextView shoping_cart_total;
    /**
     * Store groups from the latest snapshot; each response handler replaces this list with the one
     * it parsed.
     */
    private List<StoreInfo> groups = new ArrayList<>();//父集合
    private MyCartAdapter adapter;
    /**
     * Goods per store, keyed by the store id that isCheckGroup looks up through
     * StoreInfo.getStore_id.
     */
    private Map<String, List<CommodityInfo>> childs; //子集合
    /**
     * Request body for loading the cart, holding only user_id; it stays null until initData runs,
     * and the visibility, resume and pull-to-refresh paths all reuse it.
     */
    private Map<String, String> params;
    private TextView shoping_cart_freight;
    private CheckBox shoping_cart_qx;
    private TextView shoping_cart_qjs;
    private TextView tb_goShopping;
    /**
     * Status part of the last snapshot, which holds the total amount, no_select and allselect.
     */
    private StatusInfo statusInfo;
    private CardView empty;
    LinearLayout empty_1;
    /**
     * Message 0 stops the pull-to-refresh spinner; getCartListData posts it after both success and
     * failure so the spinner never stays on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    shoping_swiperefreshlayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };
    private SwipeRefreshLayout shoping_swiperefreshlayout;

    /**
     * Reloads the cart whenever the fragment becomes visible; the null check skips the call until
     * initData has built the request body.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && params != null) {
            getCartListData(params);
        }
    }

    /**
     * Reloads on every resume, so changes made on other screens, such as the order screen, show up
     * here.
     */
    @Override
    public void onResume() {
        getCartListData(params);
        super.onResume();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_shoping_cart;
    }

    //初始化
    @Override
    protected void initControl() {
        shoping_cart_list = (ExpandableListView) findViewById(R.id.shoping_cart_list);
        shoping_cart_total = (TextView) findViewById(R.id.shoping_cart_total);
        shoping_cart_freight = (TextView) findViewById(R.id.shoping_cart_freight);
        shoping_cart_qx = (CheckBox) findViewById(R.id.shoping_cart_qx);
        shoping_cart_qjs = (TextView) findViewById(R.id.shoping_cart_qjs);
        tb_goShopping = (TextView) findViewById(R.id.tb_goShopping);
        empty = (CardView) findViewById(R.id.empty);
        empty_1 = (LinearLayout) findViewById(R.id.empty_1);
        shoping_swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.shoping_swiperefreshlayout);
        // Gives the pull-to-refresh indicator the app accent colour.
        shoping_swiperefreshlayout.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // An empty string is the fallback when no value is stored under either key.
        region_id = context.getSharedPreferences("sp_regiom", context.MODE_PRIVATE).getString("id", "");
        user_id = context.getSharedPreferences("sp_user", context.MODE_PRIVATE).getString("user_id", "");
        Log.i("jam", "----------------cartlist---user_id------------" + user_id);
        // Built once and kept in the field so that every later reload sends the same user_id.
        params = new HashMap<>();
        params.put("user_id", user_id);
        getCartListData(params);
    }

    @Override
    protected void setListener() {
        shoping_cart_qjs.setOnClickListener(this);
        tb_goShopping.setOnClickListener(this);
        // Select-all: the checkbox has already toggled by the time onClick runs, so isChecked
        // gives the new state, which is sent as settlement "1" or "0" with the type "3" used by
        // this request. The box is then reset from the server's allselect flag when postGroupData
        // gets its answer.
        shoping_cart_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", user_id);
                map.put("type", "3");
                if (((CheckBox) v).isChecked()) {
                    map.put("settlement", "1");
                } else {
                    map.put("settlement", "0");
                }
                postGroupData(map);
            }
        });
        // Pull-to-refresh runs the same full load; the spinner stops when handler message 0
        // arrives.
        shoping_swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCartListData(params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns to the home tab by checking its button in the host activity's RadioGroup, so
            // that activity must have a group with id rg_ajdd.
            case R.id.tb_goShopping:
                ((RadioGroup) getActivity().findViewById(R.id.rg_ajdd))
                        .check(R.id.rad_home_ajdd);
                break;
            case R.id.shoping_cart_qjs:
                // no_select comes from the last status snapshot; with "0" only a toast is shown
                // and the order screen is not opened.
                if (no_select.equals("0")) {
                    Toast.makeText(context, R.string.cart_hint, Toast.LENGTH_SHORT).show();
                } else {
                    final Map<String, String> map = new HashMap<String, String>();
                    map.put("user_id", user_id);
                    Intent intent = new Intent(context, ConfirmOrderActivity.class);
                    // The literal "cart" goes in the spec_id extra here, while PostData puts the
                    // server's retval in the same slot.
                    intent.putExtra("spec_id", "cart");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                }
                break;
        }
    }

    //购物车创建订单
    public void PostData(final Map<String, String> map) {
        // Posts map to the gotocart action; only when the response's "msg" field equals "200" does
        // it open ConfirmOrderActivity with "retval" as spec_id. Any other code, and a JSON parse
        // failure, which is only logged, leave the screen as it is.
        StringRequest request = new StringRequest(Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=gotocart&spec_id=62&quantity=13&user_id=8"
                        + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("shadow", "//////////////////" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("msg");
                    if (code.equals("200")) {
                        String retval = object.getString("retval");
                        Intent intent = new Intent(context, ConfirmOrderActivity.class);
                        intent.putExtra("spec_id", retval);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        //设置请求标记
        request.setTag("PostData");
        MyApplication.getHttpQueue().add(request);
    }

    @Override
    public void isCheckGroup(int groupPosition, boolean isChecked) {
        List<CommodityInfo> commodityInfoList = childs.get(groups.get(groupPosition).getStore_id());
        for (CommodityInfo commodityInfo : commodityInfoList) {
            commodityInfo.setIsChencked(isChecked);
        }
        groups.get(groupPosition).setIsChecked(isChecked);
        //刷新界面
        adapter.notifyDataSetChanged();
    }

    //购物车数据获取
    public void getCartListData(final Map<String, String> params) {
        // Full cart load: unlike the update methods, it rebuilds the adapter and sets the empty
        // and non-empty views explicitly.
        StringRequest request = new StringRequest(Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=getcartinfo&user_id=21" + HttpOperataion.KEY,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("jam", "----------------cartlist---------------" + s);
                CartInfo cartInfo = JSONOperation.getCartData(s);
                // The parsed store list replaces groups before it is checked, so an empty or
                // missing list also clears the previous groups.
                groups = cartInfo.getStoreInfo();
                // Missing and empty store lists are handled the same way: the empty card is shown,
                // the list and the bottom bar are hidden, and the total is reset to "0".
                if (groups == null) {
                    empty.setVisibility(View.VISIBLE);
                    empty_1.setVisibility(View.GONE);
                    shoping_cart_list.setVisibility(View.GONE);
                    shoping_cart_total.setText("0");
                } else if (groups.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    empty_1.setVisibility(View.GONE);
                    shoping_cart_list.setVisibility(View.GONE);
                    shoping_cart_total.setText("0");
                } else {
                    empty.setVisibility(View.GONE);
                    empty_1.setVisibility(View.VISIBLE);
                    shoping_cart_list.setVisibility(View.VISIBLE);
                    statusInfo = cartInfo.getStatusInfo();
                    shoping_cart_total.setText(statusInfo.getAmount());
                    // Refreshes the checkout gate that onClick reads for the order button.
                    no_select = statusInfo.getNo_select();
                    childs = cartInfo.getChilde();
                    // A new adapter is made on every full load; the update methods later call
                    // cheangData on this instance instead of making another one.
                    adapter = new MyCartAdapter(groups, childs, context);
                    // Selecting a single item inside the adapter goes through the same settlement
                    // request as select-all.
                    adapter.setRefreshMyCart(new MyCartAdapter.refreshMyCart() {
                        @Override
                        public void refreshData(Map<String, String> map) {
                            postGroupData(map);
                        }


                    });
                    shoping_cart_list.setAdapter(adapter);
                    // Only allselect equal to "1" checks the select-all box; any other value
                    // clears it.
                    if (statusInfo.getAllselect().equals("1")) {
                        shoping_cart_qx.setChecked(true);
                    } else {
                        shoping_cart_qx.setChecked(false);
                    }
                    // A newly set adapter starts with its groups collapsed, so each one is
                    // expanded to show every item at once.
                    int groupCount = adapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        shoping_cart_list.expandGroup(i);
                    }
                    // Deleting a row posts the map the adapter builds; the log lines show it
                    // carries user_id and rec_id.
                    adapter.setDeteleItem(new MyCartAdapter.DeteleItem() {
                        @Override
                        public void isDelete(Map<String, String> map) {
                            Log.i("jam", "-------------zheli -------u------------" + map.get("user_id"));
                            Log.i("jam", "-------------zheli --------r-----------" + map.get("rec_id"));
                            getDeteItemData(map);
                        }
                    });
                    adapter.setChangeQuantity(new MyCartAdapter.ChangeQuantity() {
                        @Override
                        public void chengedQuantity(Map<String, String> map) {
                            getChangeQuantityData(map);
                        }
                    });
                }
                // Sent whether or not the cart was empty, so the refresh spinner stops after every
                // successful load.
                handler.sendEmptyMessage(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or server error the current view stays as it is; only a toast is
                // shown and the spinner is stopped.
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(0);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag("cart_list");
        MyApplication.getHttpQueue().add(request);
    }

    //购物车 子条目选中之后  底部更新数据
    public void postGroupData(final Map<String, String> map) {

        // Sends a selection change (a store, an item or select-all) and redraws from the snapshot
        // that comes back. Only a non-empty store list updates the total, the checkout gate, the
        // data and the select-all box; a null or empty one leaves the screen showing its old
        // state.
        StringRequest request = new StringRequest(Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=cartsettlement&store_id=7&user_id=3&type=2&settlement=0"
                        + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                CartInfo cartInfo = JSONOperation.getCartData(s);
                groups = cartInfo.getStoreInfo();
                if (groups != null) {
                    if (groups.size() > 0) {
                        statusInfo = cartInfo.getStatusInfo();
                        shoping_cart_total.setText(statusInfo.getAmount());
                        no_select = statusInfo.getNo_select();
                        childs = cartInfo.getChilde();
                        // Reuses the adapter made by getCartListData so the list keeps its place
                        // and callbacks instead of being rebuilt.
                        adapter.cheangData(groups, childs);
                        if (statusInfo.getAllselect().equals("1")) {
                            shoping_cart_qx.setChecked(true);
                        } else {
                            shoping_cart_qx.setChecked(false);
                        }
                        int groupCount = adapter.getGroupCount();
                        // Expanded again after the data swap so that every store stays open.
                        for (int i = 0; i < groupCount; i++) {
                            shoping_cart_list.expandGroup(i);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        request.setTag("cart_adapter");
        MyApplication.getHttpQueue().add(request);
    }

    //购物车中子item   删除数据
    public void getDeteItemData(final Map<String, String> map) {
        // Deletes one cart row. The reply is a full cart snapshot, so deleting the last item
        // switches the screen to the empty card from here instead of waiting for a reload.
        StringRequest request = new StringRequest(Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=cartdrop" + HttpOperataion.KEY,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("shadow", "****************************" + s);
                CartInfo cartInfo = JSONOperation.getCartData(s);
                groups = cartInfo.getStoreInfo();
                // Same visibility rules as the full load, but null and empty are tested in one
                // condition.
                if (groups != null && groups.size() != 0) {
                    empty.setVisibility(View.GONE);
                    empty_1.setVisibility(View.VISIBLE);
                    shoping_cart_list.setVisibility(View.VISIBLE);
                    statusInfo = cartInfo.getStatusInfo();
                    // The gate is refreshed before the total, because removing the only selected
                    // item can change whether checkout is allowed.
                    no_select = statusInfo.getNo_select();
                    shoping_cart_total.setText(statusInfo.getAmount());
                    childs = cartInfo.getChilde();
                    adapter.cheangData(groups, childs);
                    if (statusInfo.getAllselect().equals("1")) {
                        shoping_cart_qx.setChecked(true);
                    } else {
                        shoping_cart_qx.setChecked(false);
                    }
                    int groupCount = adapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        shoping_cart_list.expandGroup(i);
                    }
                } else {
                    empty.setVisibility(View.VISIBLE);
                    empty_1.setVisibility(View.GONE);
                    shoping_cart_list.setVisibility(View.GONE);
                    shoping_cart_total.setText("0");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        request.setTag("delete_cart_item");
        MyApplication.getHttpQueue().add(request);
    }

    //购物车 子item   改变数量
    public void getChangeQuantityData(final Map<String, String> map) {
        // Changes one item's quantity; the returned snapshot feeds the adapter and the total.
        StringRequest request = new StringRequest(Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=cartupdate" + HttpOperataion.KEY,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("jam", "===========cart_alter=ss=============" + s);
                CartInfo cartInfo = JSONOperation.getCartData(s);
                // Unlike the other handlers this one also checks the parsed CartInfo for null; an
                // empty result leaves the current list in place.
                if (cartInfo != null && cartInfo.getStoreInfo() != null && cartInfo.getStoreInfo().size() > 0) {
                    adapter.cheangData(cartInfo.getStoreInfo(), cartInfo.getChilde());
                    // Only the total is updated here; no_select and the select-all box keep the
                    // values from the earlier snapshot.
                    shoping_cart_total.setText(cartInfo.getStatusInfo().getAmount());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        request.setTag("cart_quantity_alter");
        MyApplication.getHttpQueue().add(request);
    }

    @Override
    public void onDestroy() {
        // Each tag matches one request method, so responses still in flight are dropped instead of
        // reaching the views of a destroyed fragment.
        MyApplication.getHttpQueue().cancelAll("cart_list");
        MyApplication.getHttpQueue().cancelAll("cart_adapter");
        MyApplication.getHttpQueue().cancelAll("delete_cart_item");
        MyApplication.getHttpQueue().cancelAll("cart_quantity_alter");
        super.onDestroy();
    }
}
