/*
 * Shows a category's stores and recommended goods in two grids, both filled from one POST request.
 * BaseActivity's hooks run in turn: they set up the toolbar, find the views, start the request
 * with the saved region and the intent's category, then attach listeners. The response callback
 * fills storeInfoList and commodityList and sets both adapters, and the click handlers read those
 * same lists by position. The request carries the "store_list" tag so onDestroy can cancel it if
 * it is still pending.
 */
package activity;

import adapter.HomeActivityGvAdapter;
import adapter.StoreListAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

import http.HttpOperataion;
import http.JSONOperation;

import info.CommodityInfo;
import info.StoreInfo;
import info.StoreListPageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.MyGridView;

public class CommonStoreListActivity extends BaseActivity implements View.OnClickListener{
    private MyGridView gv_store_storeList;
    private MyGridView gv_commodity_storeList;
    private TextView tb_more_storeList;

    private  TextView tb_topLeft;
    private  TextView tb_topRight;
    private  TextView tv_topTitle;
    private  List<StoreInfo> storeInfoList;
    private  List<CommodityInfo> commodityList;

    private StoreListAdapter storeListAdapter;
    private HomeActivityGvAdapter commodityListAdapter;
    private String region_id;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_common_storelist;
    }

    @Override
    protected void initToolsBar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        // The right toolbar button shows a cart icon and opens the cart screen in onClick.
        Constant.setDrawableToTextView(context,tb_topRight, R.mipmap.btn_spxq_gwc,0);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        Constant.setDrawableToTextView(context,tb_topLeft, R.mipmap.btn_fh_top,0);
        // title_flag is read as a string resource id, and the app name is used when the extra is
        // absent.
        tv_topTitle.setText(getIntent().getIntExtra("title_flag",R.string.app_name));
    }

    @Override
    protected void initControl() {
        gv_store_storeList = (MyGridView) findViewById(R.id.gv_store_storeList);
        gv_commodity_storeList = (MyGridView) findViewById(R.id.gv_commodity_storeList);
        tb_more_storeList = (TextView) findViewById(R.id.tb_more_storeList);
    }

    @Override
    protected void initData() {
        SharedPreferences pref = getSharedPreferences("sp_regiom", MODE_PRIVATE);
        // When no region has been saved this is an empty string, and it is still sent as the
        // region_id parameter.
        region_id = pref.getString("id", "");
        Log.i("jam","-------------region_id---xx----------"+region_id);
        Map<String,String> map = new HashMap<>();
        map.put("cate_id",getIntent().getStringExtra("cate_id"));
        map.put("region_id",region_id);
        // The request is asynchronous, so storeInfoList and commodityList stay null until
        // onResponse runs.
        getStoreData(map);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        tb_topRight.setOnClickListener(this);
        tb_more_storeList.setOnClickListener(this);
        gv_store_storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position maps straight into storeInfoList because the adapter was built
                // from that same list.
                Intent intent = new Intent(context,ShopHomeActivity.class);
                intent.putExtra("id",storeInfoList.get(position).getStore_id());
                intent.putExtra("title_flag",storeInfoList.get(position).getStore_name());
                startActivity(intent);
            }
        });
        gv_commodity_storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with stores, the position indexes commodityList, the list the commodity
                // adapter was built from.
                Intent intent = new Intent(context,CommodityDetailsActivity.class);
                intent.putExtra("id", commodityList.get(position).getGoods_id());
                intent.putExtra("title_flag", commodityList.get(position).getGoods_name());
                startActivity(intent);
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
            case R.id.tb_topRight:
                Intent intent = new Intent(context,AJDDActivity.class);
                intent.putExtra("id","cart");
                startActivity(intent);
                break;
            case R.id.tb_more_storeList:
                // Opens only the first store, and only when the list is non-empty and its id is
                // non-blank; otherwise it shows a short toast.
                if (storeInfoList != null && !storeInfoList.isEmpty()
                        && storeInfoList.get(0).getStore_id() != null && !storeInfoList.get(0).getStore_id().trim().equals("")) {
                    Intent intent2 = new Intent(context, ShopHomeActivity.class);
                    intent2.putExtra("id", storeInfoList.get(0).getStore_id());
                    intent2.putExtra("title_flag", storeInfoList.get(0).getStore_name());
                    startActivity(intent2);
                    overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                }else {
                    Toast.makeText(this,"没有相关店铺哟...",Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
    public void getStoreData(final Map<String,String> params){
        // The POST body comes from getParams, which returns the caller's map unchanged: here the
        // cate_id and region_id values.
        StringRequest request = new StringRequest(Request.Method.POST,HttpOperataion.URL_TITLE + "index.php?app=api&act=getstore&cate_id=6"+ HttpOperataion.KEY,new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                StoreListPageInfo storeListPageInfo = JSONOperation.getStoreListData(s);
                // Each response replaces both lists and builds new adapters rather than updating
                // the old ones.
                storeInfoList = storeListPageInfo.getStores();
                commodityList = storeListPageInfo.getRecommendeds();
                storeListAdapter = new StoreListAdapter(storeInfoList,CommonStoreListActivity.this);
                gv_store_storeList.setAdapter(storeListAdapter);
                commodityListAdapter = new HomeActivityGvAdapter(commodityList,CommonStoreListActivity.this);
                gv_commodity_storeList.setAdapter(commodityListAdapter);

            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only a toast is shown, and the grids keep whatever they held before.
                Toast.makeText(CommonStoreListActivity.this,R.string.http_error,Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // The tag matches the cancelAll call in onDestroy.
        request.setTag("store_list");
        MyApplication.getHttpQueue().add(request);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getHttpQueue().cancelAll("store_list");
        super.onDestroy();
    }
}
