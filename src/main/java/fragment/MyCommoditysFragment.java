/*
 * Shows the user's collected goods in a list with pull-to-refresh, and a tap on a row opens the
 * goods detail screen. initData shows a progress dialog, reads the region and user ids from shared
 * preferences into params, and posts them through getCollectData. A pull-to-refresh resends that
 * same params map. The 200 branch, the non-200 branch and the network error branch each send
 * message 0 to handler, which dismisses the dialog and stops the spinner. onDestroy cancels
 * pending requests by the tag they share.
 */
package fragment;

import activity.CommodityDetailsActivity;

import adapter.MyCollectCommodityAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

import info.MyCollectCommodityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommoditysFragment extends BaseFragment {
    private ListView commoditys_list;//显示收藏商品相信的listview控件
    /**
     * Replaced only by a 200 response in getCollectData, and the same list is handed to the
     * adapter, so row positions in the click handler index straight into it.
     */
    private List<MyCollectCommodityInfo> list;
    private MyCollectCommodityAdapter adapter;
    private SwipeRefreshLayout commodity_sw;
    private String region_id = "";//存储的区域id号
    private String user_id = "";//请求的商品的用户号id
    private ProgressDialog dialogs;//进行进度条提示
    /**
     * Built once in initData and kept so onRefresh can send the same body again.
     */
    private Map<String,String> params;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my_commoditys;
    }//定义布局
    @Override
    protected void initControl() {
        commoditys_list = (ListView) findViewById(R.id.commoditys_list);
        commodity_sw = (SwipeRefreshLayout) findViewById(R.id.commodity_sw);
        commodity_sw.setColorSchemeResources(R.color.colorAccent, R.color.color_divider_defult);
        // Starts spinning before any data exists and is switched off only by handler message 0
        // once a request has finished.
        commodity_sw.setRefreshing(true);
    }//定义控件
    @Override
    protected void initData() {
        // The dialog is created lazily and reused, so calling initData again does not stack a
        // second dialog on top of the first.
        if (dialogs==null){
            dialogs = new ProgressDialog(context);
            dialogs.setMessage(getResources().getString(R.string.progress_hint));
        }
        dialogs.show();
//    ---------------------从本地缓存区读取区域id和user_id-----------------
        region_id = getActivity().getSharedPreferences("sp_regiom", Activity.MODE_PRIVATE).getString("id", "479");
        user_id = getActivity().getSharedPreferences("sp_user", Activity.MODE_PRIVATE).getString("user_id", "");
        //---------------------准备网络请求需要的参数-----------------
        params = new HashMap<String,String>();
        params.put("id",region_id);
        params.put("user_id",user_id);
        // Only the type value differs from the store fragment's params, which sends store here
        // instead of goods.
        params.put("type","goods");
        getCollectData(params);//网络请求获取收藏的商品列表数据
    }
    @Override
    protected void initView() {
        // A 200 response in getCollectData overrides this with a fresh adapter.
        commoditys_list.setAdapter(new MyCollectCommodityAdapter(list,context));
    }
    @Override
    protected void setListener() {
        commoditys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, CommodityDetailsActivity.class);
                // Passes the tapped row's goods id under key id to the detail screen.
                intent.putExtra("id",list.get(position).getGoods_id());
                startActivity(intent);
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                getActivity().overridePendingTransition(R.anim.right_enter,R.anim.left_exit);
            }
        });
        commodity_sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //此处刷新数据，进行数据联网重新请求
                getCollectData(params);
            }
        });
    }

//    -------------网络请求收藏的商品列表数据--------------
    public void getCollectData(final Map<String,String> params){
        // POST whose form body is whatever getParams returns, namely the map passed in; the fixed
        // query string on the URL is sent along with it.
        StringRequest request = new StringRequest(
                Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=getcollect&user_id=3&type=store"+ HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {//请求成功的
                        // The code is compared as a string. Only 200 replaces list and the
                        // adapter; any other code keeps the old rows and shows the no-collection
                        // toast.
                        String code = JSONOperation.getHttpCode(response);
                        if (code.equals("200")){
                            list = JSONOperation.getMyCollectListGoodsData(response);
                            commoditys_list.setAdapter(new MyCollectCommodityAdapter(list,context));
                            // Each branch here and the error listener send message 0, so the
                            // dialog and the spinner are cleared whichever way the request ends.
                            handler.sendEmptyMessage(0);
                        }else{
                            Toast.makeText(context, "还没有收藏哟...", Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessage(0);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {//请求失败的
                        Toast.makeText(getActivity(), R.string.http_error, Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(0);
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's map itself, so a later change to params also changes what a
                // refresh sends.
                return params;
            }
        };
        // Must match the tag that cancelAll uses in onDestroy.
        request.setTag("collect_goods");
        MyApplication.getHttpQueue().add(request);
    }
    @Override
    public void onDestroy() {//界面销毁时就把请求取消掉
        // Cancelling before super stops queued or in-flight requests with this tag from delivering
        // into a destroyed fragment.
        MyApplication.getHttpQueue().cancelAll("collect_goods");
        super.onDestroy();
    }
    /**
     * Single meeting point for the end of every request: message 0 hides the dialog created in
     * initData and ends the refresh animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialogs.dismiss();
                    commodity_sw.setRefreshing(false);
                    break;
            }
        }
    };
}
