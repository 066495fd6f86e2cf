/*
 * Shows one order in detail: its number, status, times, amounts, consignee, address and phone, a
 * grid of goods lines, and a button that calls the seller. initData reads the "order_id" intent
 * extra and the stored "user_id" and passes them to getData as POST fields. The reply's "retval"
 * holds three parts: "order", "order_more" and the "order_goods" array. They fill the text views
 * and the IdentListItemAdapter behind the grid. The seller's number is saved in the phone field at
 * the end of a successful parse, and onClick reads it when the call button is tapped. onDestroy
 * cancels the request by the "stop_indent" tag.
 */
package activity;

import adapter.IdentListItemAdapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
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

import info.IdentListItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.MyGridView;

public class IndentParticularsActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_topTitle;
    private TextView tb_topLeft;
    private TextView ddh_text;
    private TextView ddzt_text;
    private TextView xdsj_text;
    private TextView pssj_text;
    private MyGridView fyxq_list;
    private TextView yf_text;
    private TextView jf_text;
    private TextView zj_text;
    private TextView shr_text;
    private TextView shdz_text;
    private TextView lxdh_text;
    private TextView zf_text;
    private TextView bz_text;
    private TextView spfy_text;
    private TextView lxmj_btn;
    /**
     * adapter and list are replaced each time a reply is parsed.
     */
    private IdentListItemAdapter adapter;
    private String user_id;
    private List<IdentListItemInfo> list;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_indent_particulars;
    }

    @Override
    protected void initToolsBar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        tv_topTitle.setText("订单详情");

        setDrawableToTextView(tb_topLeft, R.mipmap.btn_fh_top, 0);
    }

    @Override
    protected void initControl() {
        ddh_text = (TextView) findViewById(R.id.ddh_text);
        ddzt_text = (TextView) findViewById(R.id.ddzt_text);
        xdsj_text = (TextView) findViewById(R.id.xdsj_text);
        pssj_text = (TextView) findViewById(R.id.pssj_text);
        fyxq_list = (MyGridView) findViewById(R.id.fyxq_list);
        yf_text = (TextView) findViewById(R.id.yf_text);
        jf_text = (TextView) findViewById(R.id.jf_text);
        zj_text = (TextView) findViewById(R.id.zj_text);
        shr_text = (TextView) findViewById(R.id.shr_text);
        shdz_text = (TextView) findViewById(R.id.shdz_text);
        lxdh_text = (TextView) findViewById(R.id.lxdh_text);
        zf_text = (TextView) findViewById(R.id.zf_text);
        bz_text = (TextView) findViewById(R.id.bz_text);
        spfy_text = (TextView) findViewById(R.id.spfy_text);
        lxmj_btn = (TextView) findViewById(R.id.lxmj_btn);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String order_id = intent.getStringExtra("order_id");
        Log.i("jam","f-------------------------------order_id-----------------------"+order_id);
        Map<String, String> map = new HashMap<>();
        // The id is kept in a field; it is the empty string when no login has stored one.
        user_id = context.getSharedPreferences("sp_user", MODE_PRIVATE).getString("user_id", "");
        Log.i("jam","f-------------------------------user_id-----------------------"+user_id);
        map.put("user_id", user_id);
        map.put("order_id",order_id);
        getData(map);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        lxmj_btn.setOnClickListener(this);
    }
    /**
     * Assigned only in getData, after every field of the reply has parsed.
     */
    private String phone;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;
            case R.id.lxmj_btn:

                Intent intent = new Intent();
                // ACTION_CALL places the call directly rather than opening the dialer, and it
                // needs the CALL_PHONE permission.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+phone));
                startActivity(intent);

                break;

        }
    }
    /**
     * Direction 0, 1, 2 and 3 put the drawable on the left, top, right and bottom respectively;
     * any other value falls back to the left.
     */
    public void setDrawableToTextView(TextView tv, int resourceID, int direction) {
        Drawable d = getResources().getDrawable(resourceID);
        // 调用setBounds方法，必须设置，不然iamge图片不会有图；
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        switch (direction) {
            case 0:
                tv.setCompoundDrawables(d, null, null, null);
                break;
            case 1:
                tv.setCompoundDrawables(null, d, null, null);
                break;
            case 2:
                tv.setCompoundDrawables(null, null, d, null);
                break;
            case 3:
                tv.setCompoundDrawables(null, null, null, d);
                break;
            default:
                tv.setCompoundDrawables(d, null, null, null);
                break;
        }
    }

    public void getData(final Map<String, String> map) {
        StringRequest request =
                new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=vieworder&user_id=3&order_id=2" + HttpOperataion.KEY,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                try {
                                    Log.i("jam", "f-------------------------------sssss-----------------------"+s);
                                    // A fresh list is created for each reply, so a second reply
                                    // does not append to the goods of the first.
                                    list = new ArrayList<IdentListItemInfo>();
                                    JSONObject retval = new JSONObject(s).getJSONObject("retval");
                                    JSONObject order = retval.getJSONObject("order");
                                    // getString throws as soon as a key is missing; the catch then
                                    // skips every later assignment, so those views keep their
                                    // earlier text.
                                    ddh_text.setText(order.getString("order_sn"));
                                    ddzt_text.setText(order.getString("status"));
                                    xdsj_text.setText(order.getString("add_time"));
                                    pssj_text.setText(order.getString("ship_time"));
                                    zf_text.setText(order.getString("pay_time"));
                                    // Amounts are shown as the server sends them, with "¥"
                                    // prefixed and no number formatting.
                                    spfy_text.setText("¥"+order.getString("goods_amount"));
                                    bz_text.setText(order.getString("postscript"));
                                    jf_text.setText(order.getString("integral_pay"));
                                    zj_text.setText("应付：¥"+order.getString("order_amount"));

                                    JSONObject order_more = retval.getJSONObject("order_more");
                                    Log.i("shadow",""+order_more.toString());
                                    yf_text.setText("¥"+order_more.getString("shipping_fee"));
                                    shr_text.setText(order_more.getString("consignee"));
                                    // Region and address are joined with no separator; region "X"
                                    // and address "Y" show as "XY".
                                    shdz_text.setText(order_more.getString("region_name")+order_more.getString("address"));
                                    lxdh_text.setText(order_more.getString("phone_mob"));

                                    JSONArray order_goods = retval.getJSONArray("order_goods");
                                    // Each element of order_goods becomes one IdentListItemInfo,
                                    // holding the goods name, price and quantity.
                                    for (int i= 0;i<order_goods.length();i++) {
                                        IdentListItemInfo itemInfo = new IdentListItemInfo();
                                        JSONObject goods = order_goods.getJSONObject(i);
                                        itemInfo.setGoodsname(goods.getString("goods_name"));
                                        itemInfo.setPrice(goods.getString("price"));
                                        itemInfo.setGoodsnum(goods.getString("quantity"));
                                        Log.i("shadow",goods.getString("goods_name") + goods.getString("price")+ goods.getString("quantity"));
                                        list.add(itemInfo);
                                        // A new adapter is set on each pass, so after the last
                                        // pass the grid shows all n items; if the array is empty,
                                        // no adapter is set.
                                        adapter = new IdentListItemAdapter(list, context);
                                        fyxq_list.setAdapter(adapter);
                                    }
                                    // This is read from "order" only after the goods loop, so any
                                    // parse failure above leaves phone unchanged.
                                    phone = order.getString("seller_mob");
                                } catch (JSONException e) {
                                    // Parse errors are only printed, with no toast, unlike network
                                    // errors.
                                    e.printStackTrace();
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // Volley errors show the shared http_error string, and the views
                                // stay as they are.
                                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        return map;
                    }
                };
        // This tag is the one onDestroy cancels, so the listener cannot update the views of a
        // destroyed activity.
        request.setTag("stop_indent");
        MyApplication.getHttpQueue().add(request);
    }
    @Override
    protected void onDestroy() {
        MyApplication.getHttpQueue().cancelAll("stop_indent");
        super.onDestroy();
    }
}
