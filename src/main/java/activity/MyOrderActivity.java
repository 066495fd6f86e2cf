/*
 * Lists the signed-in user's orders, filtered by status, in one list under a six-tab strip.
 * initData reads the user id, shows a progress dialog and fetches the first tab's orders.
 * Selecting a tab or pulling to refresh fetches again through getDataList, using one shared
 * parameter map. Replies are parsed into OrderInfo items and shown in the list, or an empty-state
 * text is shown instead. A Handler closes the dialog and the refresh spinner on the main thread,
 * and onDestroy cancels pending requests by tag.
 */
package activity;

import adapter.FragmentAdapter;
import adapter.MyOrderListAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

import constant.Constant;
import constant.MyApplication;

import fragment.OrderListFragment;

import http.HttpOperataion;
import http.JSONOperation;

import info.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener{
    private TextView tb_topLeft; //返回
    private TextView tv_topTitle; //标题
    private TextView tb_topRight;
    private TabLayout myindent_tablayout;
    private ViewPager myindent_viewpager;
    private ProgressDialog dialog; //圆形进度条
    /**
     * Page number sent with every request; nothing here changes it, so it stays 1.
     */
    private int page = 1; //页码
    private List<OrderInfo> orderInfoList; //订单列表
    private MyOrderListAdapter adapter; //订单列表适配器
    private TextView tv_order_null; //无订单时提示信息
    private ListView lv_order; //订单列表
    private String user_id; //用户ID
    /**
     * Request parameters shared by the first load, tab selection and pull-to-refresh, so a refresh
     * resends whatever the last selected tab put in it.
     */
    private Map<String,String> map; //列表参数
    /**
     * Status values sent as type, indexed by tab position: position 0 sends all and position 2
     * sends accepted. The order must match the tab titles built in initView.
     */
    private String[] action_title = {"all","pending","accepted","shipped","finished","canceled"}; //列表检索状态
    private SwipeRefreshLayout sw_order; //刷新控件
    /**
     * Message 0 closes both the dialog and the refresh spinner; message 1 only stops the spinner.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0: //关闭圆形进度条
                    dialog.dismiss();
                    sw_order.setRefreshing(false);
                    break;
                case 1: //取消刷新
                    sw_order.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_indent;
    }

    @Override
    protected void initToolsBar() {
        // The title bar views are looked up here rather than in initControl, so this hook does not
        // depend on initControl having run.
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        Constant.setDrawableToTextView(context,tb_topLeft,R.mipmap.btn_fh_top,0);
        tb_topLeft.setText("");
        tv_topTitle.setText("我的订单");
        tb_topRight.setVisibility(View.GONE);
    }

    @Override
    protected void initControl() {
        myindent_viewpager = (ViewPager) findViewById(R.id.myindent_viewpager);
        myindent_tablayout = (TabLayout) findViewById(R.id.myindent_tablayout);
        tv_order_null = (TextView) findViewById(R.id.tv_order_null);
        lv_order = (ListView) findViewById(R.id.lv_order);
        sw_order = (SwipeRefreshLayout) findViewById(R.id.sw_order);
    }

    @Override
    protected void initData() {
        // Gives an empty string when no user id is saved.
        user_id = context.getSharedPreferences("sp_user",MODE_PRIVATE).getString("user_id","");
        // The dialog is only created and shown on the first call. onTabSelected later shows it
        // again and relies on it existing.
        if (dialog == null){
            dialog = new ProgressDialog(context);
            dialog.setMessage(getResources().getString(R.string.progress_hint));
            dialog.show();
        }
        // Closes the dialog after 5000 ms even if no reply has arrived.
        handler.sendEmptyMessageDelayed(0,5000);
        map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("type",action_title[0]);
        map.put("page",page+"");
        map.put("user_id",user_id);
        getDataList(map);
    }

    @Override
    protected void initView() {
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.order_all));
        titles.add(getResources().getString(R.string.order_pending));
        titles.add(getResources().getString(R.string.order_accepted));
        titles.add(getResources().getString(R.string.order_shipped));
        titles.add(getResources().getString(R.string.order_finished));
        titles.add(getResources().getString(R.string.order_canceled));
        // Each tab added here takes its text from the titles list, in the same order as
        // action_title.
        for (int i = 0; i < titles.size(); i++) {
            myindent_tablayout.addTab(myindent_tablayout.newTab().setText(titles.get(i)));
        }
        List<Fragment> fragments = new ArrayList<>();
        // Each fragment receives its tab index as the type argument, so the fourth fragment gets
        // 3.
        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type",i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),fragments,titles);
        myindent_viewpager.setAdapter(adapter);
        // Links tab selection and page swipes so that each one follows the other.
        myindent_tablayout.setupWithViewPager(myindent_viewpager);
        myindent_tablayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        // The listener dereferences dialog and map, which initData creates, so a tab must not be
        // selected before initData has run.
        myindent_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                dialog.show();
                int position = tab.getPosition();
                map.put("user_id",user_id);
                // Overwrites the type entry in the shared map; selecting the fifth tab (position
                // 4) sends finished.
                map.put("type",action_title[tab.getPosition()]);
                map.put("page",page+"");
                Log.i("jam","xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"+user_id);
                Log.i("jam","xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"+action_title[tab.getPosition()]);
                getDataList(map);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        sw_order.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resends the shared map unchanged, so the refresh repeats the last selected tab's
                // query.
                getDataList(map);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_topLeft:
                finish();
                overridePendingTransition(R.anim.left_enter,R.anim.right_exit);
                break;
        }
    }

    //订单列表数据
    public void getDataList(final Map<String,String> map){
        // Posts to this fixed address; the entries of map are sent as the form body through
        // getParams.
        String url = HttpOperataion.URL_TITLE + "index.php?app=api&act=getbuyerorder&user_id=3&page=2&type=pending"+ HttpOperataion.KEY;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("jam", "----------------===========ssssss===========----------------"+response);
                // Message 0 both dismisses the dialog and stops the pull-to-refresh spinner.
                handler.sendEmptyMessage(0); //关闭进度条
                orderInfoList = JSONOperation.getOrderData(response);
                // A null or empty result shows the empty-state text and hides the list.
                if (orderInfoList != null && orderInfoList.size() > 0){
                    tv_order_null.setVisibility(View.GONE);
                    lv_order.setVisibility(View.VISIBLE);
                    // The adapter is created on the first non-empty reply; later replies swap its
                    // data through dataChange.
                    if (adapter == null){
                        adapter = new MyOrderListAdapter(context,orderInfoList);
                        lv_order.setAdapter(adapter);
                    } else {
                        adapter.dataChange(orderInfoList);
                    }
                } else {
                    tv_order_null.setVisibility(View.VISIBLE);
                    lv_order.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(0);
                Toast.makeText(MyOrderActivity.this, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's map object itself, not a copy, so the body holds whatever
                // the shared map contains when Volley reads it.
                return map;
            }
        };
        // The tag lets onDestroy cancel this request.
        stringRequest.setTag("order_list");
        MyApplication.getHttpQueue().add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag stops Volley from delivering replies to the views of a destroyed
        // screen.
        MyApplication.getHttpQueue().cancelAll("order_list");
        MyApplication.getHttpQueue().cancelAll("order_confirm");
        MyApplication.getHttpQueue().cancelAll("order_cancel");
        // Needs the dialog that initData creates.
        dialog.dismiss();
        super.onDestroy();
    }
}
