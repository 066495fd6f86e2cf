/*
 * Searches goods by keyword within the region id stored in the "sp_regiom" preferences and lists
 * the results. A search can start from either of two search views or from the keyboard's Go
 * action, and all three paths end in doSearchNow. That method checks the text and hands a form map
 * to getSearchData. The response handler rebuilds list, swaps in a new adapter and installs the
 * row click that opens CommodityDetailsActivity for the tapped goods id. The request is tagged
 * "search", and onDestroy cancels that tag.
 */
package activity;

import adapter.MyLongBayAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView tb_finish_search, tb_search_now, tb_search_nowBig;
    private CardView search_image;
    private EditText et_keywords;
    private ListView lv_search;
    private List<MyLongBayInfo> list;
    private MyLongBayAdapter adapter;
    /**
     * Read once in initData; an empty string is sent when no region has been saved.
     */
    private String region_id;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initToolsBar() {
        // The close view is bound here rather than in initControl; setListensr still needs it
        // assigned before it runs.
        tb_finish_search = (TextView) findViewById(R.id.tb_finish_search);
    }

    @Override
    protected void initControl() {
        tb_search_now = (TextView) findViewById(R.id.tb_search_now);
        tb_search_nowBig = (TextView) findViewById(R.id.tb_search_nowBig);
        et_keywords = (EditText) findViewById(R.id.et_keywords);
        lv_search = (ListView) findViewById(R.id.lv_search);
        search_image = (CardView) findViewById(R.id.search_image);


    }

    @Override
    protected void initData() {
        SharedPreferences regionPrefs = getSharedPreferences("sp_regiom", MODE_PRIVATE);
        region_id = regionPrefs.getString("id", "");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListensr() {
        tb_finish_search.setOnClickListener(this);
        tb_search_now.setOnClickListener(this);
        tb_search_nowBig.setOnClickListener(this);
        et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action starts a search; returning true consumes it, while false
                // leaves other actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // 先隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        // Flag 0 hides the keyboard unconditionally so it does not cover the
                        // results.
                        inputMethodManager.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(),
                                0);
                    }

                    doSearchNow();

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_finish_search:
                finish();
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;
            case R.id.tb_search_now:
                doSearchNow();
                break;
            case R.id.tb_search_nowBig:
                doSearchNow();
                break;
        }
    }


    private void doSearchNow() {
        // The blank check uses the trimmed text, but the untrimmed text is what gets sent; for
        // example, "  tea " passes and is posted as "  tea ".
        if (et_keywords.getText().toString() == null || "".equals(et_keywords.getText().toString().trim())) {
            Toast.makeText(this, R.string.input_search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("region_id", region_id);
        Log.i("jam", "-------------------search-----region_id------------------" + region_id);
        map.put("keywords", et_keywords.getText().toString());
        Log.i("jam", "-------------------search-----et_keywords------------------" + et_keywords.getText().toString());
        getSearchData(map);
    }

    /**
     * Posts region_id and keywords as form fields through getParams.
     */
    private void getSearchData(final Map<String, String> map) {
        StringRequest sr = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=searchgoods" + HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The list is replaced before parsing, so on a non-"200" reply it stays
                        // empty. The click listener below reads whichever list the latest reply
                        // built.
                        list = new ArrayList<MyLongBayInfo>();
                        Log.i("jam", "-------------------search-----s------------------" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String msg = jsonObject.getString("msg");
                            if (msg.equals("200")) {
                                // Swaps the placeholder image for the result list only on success;
                                // a reply without "200" leaves whichever of the two was showing.
                                search_image.setVisibility(View.GONE);
                                lv_search.setVisibility(View.VISIBLE);
                                // Here retval is an array of goods, each needing default_image,
                                // price, goods_name and goods_id. A missing key throws
                                // JSONException, and the catch skips the adapter update.
                                JSONArray array = jsonObject.getJSONArray("retval");
                                for (int i = 0; i < array.length(); i++) {
                                    MyLongBayInfo info = new MyLongBayInfo();
                                    JSONObject obj_goods_anony = array.getJSONObject(i);
                                    String default_image = obj_goods_anony.getString("default_image");//图片
                                    String price = obj_goods_anony.getString("price");
                                    String goods_name = obj_goods_anony.getString("goods_name");
                                    String goods_id = obj_goods_anony.getString("goods_id");
                                    info.setImga(default_image);
                                    info.setGoodsid(goods_id);
                                    info.setMoney(price);
                                    info.setName(goods_name);
                                    Log.i("shadow", obj_goods_anony.getString("goods_name"));
                                    list.add(info);
                                }
                                adapter = new MyLongBayAdapter(list, context);
                                lv_search.setAdapter(adapter);
                            }
                            else{
                                // the emptied list replaces the previous results on screen
                                adapter = new MyLongBayAdapter(list, context);
                                lv_search.setAdapter(adapter);
                                Toast.makeText(SearchActivity.this, "暂无相关商品信息", Toast.LENGTH_SHORT).show();
                            }
                            // Reinstalled on every reply; it looks up the goods id by position in
                            // list, which holds the same entries the adapter was just given.
                            lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, CommodityDetailsActivity.class);
                                    intent.putExtra("id", list.get(position).getGoodsid());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only shows the shared error toast, and the previous results
                // stay on screen.
                Toast.makeText(SearchActivity.this, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        sr.setTag("search");

        MyApplication.getHttpQueue().add(sr);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending search so its reply is not delivered after the screen is gone.
        MyApplication.getHttpQueue().cancelAll("search");
        super.onDestroy();
    }
}
