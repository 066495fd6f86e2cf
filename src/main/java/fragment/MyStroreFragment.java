/*
 * Shows the user's collected stores in a grid with pull-to-refresh, and tapping a cell opens that
 * store's home screen. initData shows a progress dialog, builds params from the saved user and
 * region ids with type store, and calls getCollectData. A refresh resends those same params. On
 * success the response is parsed without checking a status code and the grid gets a new adapter.
 * After success or a network error, message 0 goes to handler, which dismisses the dialog and ends
 * the refresh animation; onDestroy cancels requests by their shared tag.
 */
package fragment;

import activity.ShopHomeActivity;

import adapter.MyCollectStoreAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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

import info.StoreInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyStroreFragment extends BaseFragment {
    private GridView my_store_list;
    /**
     * Replaced on each successful response; the click handler reads store ids from it by grid
     * position.
     */
    private List<StoreInfo> list;
    private MyCollectStoreAdapter adapter;
    private SwipeRefreshLayout store_sw;
    private String region_id = "";
    private String user_id = "";
    private ProgressDialog dialogs;//进行进度条提示
    /**
     * Kept after initData so onRefresh can resend the same body.
     */
    private Map<String,String> params;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my_store;
    }

    @Override
    protected void initControl() {
        my_store_list = (GridView) findViewById(R.id.my_store_list);
        store_sw = (SwipeRefreshLayout) findViewById(R.id.store_sw);
        // Unlike the goods fragment, the spinner is not started here, so the first load is shown
        // only by the dialog.
        store_sw.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initData() {
        // Created lazily and reused, so a repeated initData call shows the same dialog again
        // instead of making a new one.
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
        params.put("user_id",user_id);
        params.put("id",region_id);
        // Only this type value differs from the goods fragment's params.
        params.put("type","store");
        getCollectData(params);
        //获取网络请求数据
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
//        ----------------设置店铺的监听事件-----------
        my_store_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//                -------------进行页面的跳转，跳转到店铺首页--------
                Intent intent = new Intent();
                intent.setClass(context, ShopHomeActivity.class);
                // The tapped store's id goes to the home screen under key id.
                intent.putExtra("id",list.get(position).getStore_id());
                startActivity(intent);
                // Called straight after startActivity so the custom slide animations take effect.
                getActivity().overridePendingTransition(R.anim.right_enter,R.anim.left_exit);

            }
        });
        store_sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resends the params saved by initData; the spinner is turned off again by handler
                // message 0.
                getCollectData(params);
            }
        });
    }

//    ----------------网络请求收藏的店铺的列表--------------
    public void getCollectData(final Map<String, String> params){
        StringRequest request = new StringRequest(
                Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=getcollect&user_id=3&type=store"+ HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {//请求成功的
                        Log.i("jam", "---------------collectStoreList----------" + response);
                        // No status code is checked here, unlike the goods fragment; whatever the
                        // parser returns becomes the grid's data.
                        list = JSONOperation.getCollectStoreListData(response);
                        Log.i("jam","---------------collectStoreListSize----------"+list.size());
                        // A fresh adapter on each response, built on getActivity rather than
                        // context.
                        adapter = new MyCollectStoreAdapter(list,getActivity());
                        my_store_list.setAdapter(adapter);
                        //----------------更新界面，停止刷新，取消进度条的显示------------
                        handler.sendEmptyMessage(0);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {//请求失败的
                        Toast.makeText(getActivity(), R.string.http_error, Toast.LENGTH_SHORT).show();
                        // The error path also sends message 0, so a failed load still clears the
                        // dialog and the spinner.
                        handler.sendEmptyMessage(0);
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's map as the form body.
                return params;
            }
        };
        // Must equal the tag that onDestroy cancels.
        request.setTag("collect_store");
        MyApplication.getHttpQueue().add(request);
    }
    @Override
    public void onDestroy() {//界面销毁时就把请求取消掉
        MyApplication.getHttpQueue().cancelAll("collect_store");
        super.onDestroy();
    }
    /**
     * Message 0 marks the end of a request: it hides the dialog made in initData and stops the
     * refresh animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialogs.dismiss();
                    store_sw.setRefreshing(false);
                    break;
            }
        }
    };
}
