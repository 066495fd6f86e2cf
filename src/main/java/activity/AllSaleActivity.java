/*
 * Lists goods of type "promotion" for the saved region and opens the detail screen when a row is
 * tapped. initData shows a progress dialog and calls getData. The Volley callback fills
 * activityInfoList, binds it through HomeSaleGvAdapter, and posts message 0 so that handler closes
 * the dialog after success or failure. Tapping a row reads the same list. The request is tagged
 * "activityData" so that onDestroy can cancel it.
 */
package activity;

import adapter.HomeSaleGvAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

import http.HttpOperataion;

import info.CommodityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSaleActivity extends BaseActivity implements View.OnClickListener {
    private TextView tb_topLeft;
    private TextView tb_topRight;
    private TextView tv_topTitle;

    private ListView lv_sales;

    /**
     * Rebuilt on each successful response and null before the first one; the click listener
     * indexes it by row position.
     */
    private List<CommodityInfo> activityInfoList;
    private HomeSaleGvAdapter adapter;

    private TextView tv_sale_title;
    /**
     * The dialog is created once and shown again on any later initData call.
     */
    private ProgressDialog dialogs;
    private String region_id;

    /**
     * Runs on the thread that creates the activity; only what value 0 has an effect, closing the
     * dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialogs.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_all_sale;
    }

    @Override
    protected void initToolsBar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        Constant.setDrawableToTextView(context, tb_topLeft, R.mipmap.btn_fh_top, 0);
        // Both title views take the "title_flag" extra, so the caller sets the wording; without it
        // they stay empty.
        tv_topTitle.setText(getIntent().getStringExtra("title_flag"));
        tv_sale_title = (TextView) findViewById(R.id.tv_sale_title);
        tv_sale_title.setText(getIntent().getStringExtra("title_flag"));
    }

    @Override
    protected void initControl() {
        lv_sales = (ListView) findViewById(R.id.lv_sales);
    }

    @Override
    protected void initData() {
        if (dialogs == null) {
            dialogs = new ProgressDialog(context);
            dialogs.setMessage(getResources().getString(R.string.progress_hint));
        }
        dialogs.show();
        Map<String, String> map = new HashMap<>();
        // With no saved region id, "479" is sent instead.
        region_id = context.getSharedPreferences("sp_regiom", Context.MODE_PRIVATE).getString("id", "479");
        map.put("region_id", region_id);
        // "promotion" is the only field that differs from the request in AllActivitiesActivity.
        map.put("type", "promotion");
        getData(map);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        lv_sales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                // Rows and list entries share indexes because the adapter wraps this same list.
                intent.putExtra("id", activityInfoList.get(position).getGoods_id());
                startActivity(intent);
                overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据
     */
    public void getData(final Map<String, String> map) {

        // The request goes to the getmore action, and getParams supplies the form fields for the
        // body.
        StringRequest request = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=getmore&region_id=479&type=" + HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Starting with an empty list means a msg other than "200" shows no rows
                        // rather than older ones.
                        activityInfoList = new ArrayList<>();
                        //发送消息到主线程，更新ProgressDialog
                        handler.sendEmptyMessage(0);
                        // The dialog has already been told to close, so parse errors still clear
                        // it, but then the adapter is not replaced.
                        try {
                            JSONObject object = new JSONObject(s);
                            String msg = object.getString("msg");
                            // Only msg "200" fills the list. Any other msg gives the adapter an
                            // empty list. A missing field in any item makes getString throw
                            // JSONException, so that response shows nothing.
                            if (msg.equals("200")) {
                                JSONArray retval = object.getJSONArray("retval");
                                for (int i = 0; i < retval.length(); i++) {
                                    CommodityInfo info = new CommodityInfo();
                                    JSONObject obj = retval.getJSONObject(i);
                                    // Each value is taken as a string, so prices and sales counts
                                    // reach the adapter as text.
                                    String goods_name = obj.getString("goods_name");
                                    String default_image = obj.getString("default_image");
                                    String price = obj.getString("price");
                                    String title = obj.getString("title");
                                    String market_price = obj.getString("market_price");
                                    String sales = obj.getString("sales");
                                    String default_spec = obj.getString("default_spec");
                                    String goods_id = obj.getString("goods_id");

                                    info.setPrice(price);
                                    info.setGoods_name(goods_name);
                                    info.setDefault_image(default_image);
                                    info.setGoods_id(goods_id);
                                    info.setTitle(title);
                                    info.setMarket_price(market_price);
                                    info.setSales(sales);
                                    info.setDefault_spec(default_spec);

                                    activityInfoList.add(info);
                                }
                            }

                            // The adapter is replaced on every parsed response, even one with no
                            // rows.
                            adapter = new HomeSaleGvAdapter(activityInfoList, context);
                            lv_sales.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure, the error is logged, a toast is shown and the dialog is closed.
                Log.i("shadow", "-----------------------------" + volleyError.toString());
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(0);
            }
        }) {
            // The map from initData becomes the form-encoded body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // This tag is what onDestroy passes to cancelAll, which stops a pending response from
        // reaching this screen.
        request.setTag("activityData");
        MyApplication.getHttpQueue().add(request);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getHttpQueue().cancelAll("activityData");
        super.onDestroy();
    }
}
