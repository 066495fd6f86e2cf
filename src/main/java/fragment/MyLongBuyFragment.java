/*
 * Loads a list of goods for the user and region saved in shared preferences and shows them, with
 * each row opening the goods detail screen. initData builds the POST body and calls getData.
 * Parsing, adapter creation and click wiring all happen inside the success callback, so the list
 * has no adapter and no click handler until a response parses. A network error does nothing, and a
 * parse failure only prints the stack trace. onDestroy cancels requests carrying the tag set in
 * getData.
 */
package fragment;

import activity.CommodityDetailsActivity;

import adapter.MyLongBayAdapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renlerio.cn.ajdd.BaseFragment;
import com.renlerio.cn.ajdd.R;

import constant.MyApplication;

import http.HttpOperataion;

import info.MyLongBayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLongBuyFragment extends BaseFragment {
    private ListView my_long_buy_list;//我的垂涎列表
    /**
     * Rebuilt from scratch on each successful response, and the click handler reads goods ids from
     * it by position.
     */
    private List<MyLongBayInfo> list;
    private MyLongBayAdapter adapter;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my_long_buy;
    }

    @Override
    protected void initControl() {
        my_long_buy_list = (ListView) findViewById(R.id.my_long_buy_list);
    }

    @Override
    protected void initData() {
        Map<String,String>  map = new HashMap<String,String>();
        // A missing user id is sent as an empty string, and a missing region falls back to the
        // default passed to getString.
        String user_id = getActivity().getSharedPreferences("sp_user", Activity.MODE_PRIVATE).getString("user_id", "");
        map.put("user_id",user_id);
        String region_id = getActivity().getSharedPreferences("sp_regiom", Activity.MODE_PRIVATE).getString("id", "479");
        map.put("id",region_id);
        getData(map);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }
    /**
     * Sends the given map as the POST body; the URL also carries its own fixed query string.
     */
    public void getData(final Map<String,String> map){
        StringRequest request = new StringRequest(
                Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=likegoods&user_id=479&region_id=479"+HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A new list on each response, so a later response replaces the earlier
                        // rows instead of appending to them.
                        list = new ArrayList<MyLongBayInfo>();

                        Log.i("shadow",response);
                        //解析json数据
                        try {
                            JSONObject json = new JSONObject(response);
                            // getJSONArray throws JSONException when retval is missing or is not
                            // an array; control then jumps to the catch and the previous adapter
                            // stays in place.
                            JSONArray jsonArray = json.getJSONArray("retval");
                            // The same retval value is read again as a string only so it can be
                            // logged.
                            String str = json.getString("retval");
                            Log.i("shadow",str);
                            Log.i("shadow",jsonArray.toString());
                            // Each array element becomes one row. getString throws on a missing
                            // key, so if element 2 of 5 lacks price, the rows already built are
                            // never shown, because the adapter is only set after the loop.
                            for (int i = 0;i<jsonArray.length();i++){
                                MyLongBayInfo info = new MyLongBayInfo();
                                JSONObject obj = jsonArray.getJSONObject(i);
                                info.setImga(obj.getString("default_image"));
                                info.setGoodsid(obj.getString("goods_id"));
                                info.setMoney(obj.getString("price"));
                                info.setName(obj.getString("goods_name"));
                                Log.i("shadow",obj.getString("goods_name"));
                                list.add(info);
                            }
                            // Set after the loop, so rows appear only once every element has
                            // parsed.
                            adapter = new MyLongBayAdapter(list, context);
                            my_long_buy_list.setAdapter(adapter);
                            // Registered on each successful response and replaces the previous
                            // listener; it captures the field list, so taps always use the newest
                            // rows.
                            my_long_buy_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(),CommodityDetailsActivity.class);
                                    // The goods id of the tapped row travels to the detail screen
                                    // under key id.
                                    intent.putExtra("id", list.get(position).getGoodsid());
                                    startActivity(intent);
                                    // Follows startActivity directly so the custom animations
                                    // replace the default transition.
                                    getActivity().overridePendingTransition(R.anim.right_enter,R.anim.left_exit);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the request body.
                return map;
            }
        };
        // Same tag that onDestroy passes to cancelAll.
        request.setTag("stop");
        MyApplication.getHttpQueue().add(request);
    }

    @Override
    public void onDestroy() {
        // Cancel before super so a late response cannot set an adapter on a destroyed fragment.
        MyApplication.getHttpQueue().cancelAll("stop");
        super.onDestroy();
    }
}
