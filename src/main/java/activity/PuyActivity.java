/*
 * Shows the payment methods for an order and submits the one the user picks. initData reads
 * order_id and amount from the launching intent, shows the amount and calls PostData, whose reply
 * fills list and the ListView adapter. A row tap then sends that row's payment_id through
 * PostOverData, and a "200" reply from it opens MyOrderActivity and closes this screen. Leaving by
 * the back arrow or the back key goes through a confirmation dialog. onDestroy cancels the request
 * tags "stop" and "PostOverData".
 */
package activity;

import adapter.PayAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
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

import constant.MyApplication;

import http.HttpOperataion;

import info.PayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PuyActivity extends BaseActivity implements View.OnClickListener{
    private TextView tb_topLeft, tv_topTitle, tb_topRight, puy_money;
    private ListView pay_list;
    private List<PayInfo> list;
    private PayAdapter adapter;
    /**
     * Both are read from the launching intent in initData; order_id is reused for every payment
     * submission.
     */
    private String order_id,amount;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initToolsBar() {
        // Uses tb_topLeft, tv_topTitle and tb_topRight, which are only assigned in initControl, so
        // that call has to come first or these lines throw NullPointerException.
        setDrawableToTextView(tb_topLeft, R.mipmap.btn_fh_top,0);
        tb_topLeft.setText("");
        tv_topTitle.setText("支付方式");
        tb_topRight.setVisibility(View.GONE);
    }

    @Override
    protected void initControl() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        puy_money = (TextView) findViewById(R.id.puy_money);
        pay_list = (ListView) findViewById(R.id.pay_list);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        //获取用户id，用以标识用户身份
        SharedPreferences prefs=context.getSharedPreferences("sp_user", MODE_PRIVATE);
        // Empty string when no user id has been stored.
        String user_id=prefs.getString("user_id","");
        order_id = intent.getStringExtra("order_id");
        amount = intent.getStringExtra("amount");
        puy_money.setText(amount+"元");
        Map<String,String> map = new HashMap<>();
        map.put("order_id",order_id);
        map.put("user_id",user_id);
        PostData(map);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        // Rows exist only after a PostData reply has set both list and the adapter from the same
        // data, so position indexes the entry the user tapped.
        pay_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取用户id，用以标识用户身份
                SharedPreferences prefs=context.getSharedPreferences("sp_user", MODE_PRIVATE);
                String user_id=prefs.getString("user_id","");
                Map<String,String> map = new HashMap<>();
                map.put("user_id",user_id);
                map.put("order_id",order_id);
                map.put("payment_id",list.get(position).getPayment_id());
                PostOverData(map);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_topLeft:
                // Routes the back arrow through onBackPressed so it gets the same confirmation
                // dialog as the hardware back key.
                onBackPressed();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so nothing closes until the user chooses. "Abandon
        // payment" opens the order list and finishes this screen; "Continue paying" only dismisses
        // the dialog.
        new AlertDialog.Builder(this)
                .setTitle("确认退出吗？")
                .setPositiveButton("放弃支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(context,MyOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            )
                .setNegativeButton("继续付款", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
            )
                .show();
    }
    /**
     * Same bounds-then-attach helper: directions 0 to 3 mean left, top, right, bottom, and any
     * other value means left.
     */
    public void setDrawableToTextView(TextView textView, int drawableRes, int direction) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switch (direction) {
            case 0:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    //提交所选支付方式
    public void PostOverData(final Map<String,String> map) {
        // Submits the chosen payment; user_id, order_id and payment_id travel as the POST form
        // body returned from getParams.
        StringRequest sr=new StringRequest(Request.Method.POST,HttpOperataion.URL_TITLE + "index.php?app=api&act=gotopay&order_id=87&user_id=3&payment_id=1"+ HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String msg = jsonObject.getString("msg");
                    // On "200" one intent serves twice: carrying the "over" extra set to "55", it
                    // becomes this activity's result, and after setClass it also starts
                    // MyOrderActivity. Any other msg leaves the user on this screen with no
                    // message.
                    if (msg.equals("200")) {
                        Toast.makeText(PuyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("over", "55");
                        setResult(RESULT_OK, intent);
                        intent.setClass(context,MyOrderActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors show the shared http_error toast; the dialog and list stay as
                // they are.
                Toast.makeText(PuyActivity.this, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                return map;
            }
        };
        sr.setTag("PostOverData");
        MyApplication.getHttpQueue().add(sr);
    }

    /**
     * Loads the payment methods for the order and rebuilds list and the adapter from the reply's
     * retval.pay array.
     */
    public void PostData(final Map<String,String> map) {
        StringRequest sr=new StringRequest(Request.Method.POST,HttpOperataion.URL_TITLE + "index.php?app=api&act=payorder&order_id=1"+ HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Log.i("jam", "-------------sss-----------------" + s);
                    // A fresh list is created for each reply, so a later reply replaces the shown
                    // methods rather than adding to them.
                    list = new ArrayList<PayInfo>();
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing retval, pay, or any of the nine per-entry keys throws
                    // JSONException, and the catch then skips the adapter update below.
                    JSONObject retval = jsonObject.getJSONObject("retval");
                    JSONArray pay = retval.getJSONArray("pay");
                    for (int i = 0;i<pay.length();i++){
                        PayInfo info = new PayInfo();
                        JSONObject object = pay.getJSONObject(i);
                        String payment_id = object.getString("payment_id");
                        String store_id = object.getString("store_id");
                        String payment_code = object.getString("payment_code");
                        String payment_name = object.getString("payment_name");
                        String payment_desc = object.getString("payment_desc");
                        String config = object.getString("config");
                        String is_online = object.getString("is_online");
                        String enabled = object.getString("enabled");
                        String sort_order = object.getString("sort_order");

                        info.setConfig(config);
                        info.setEnabled(enabled);
                        info.setIs_online(is_online);
                        info.setPayment_code(payment_code);
                        info.setPayment_id(payment_id);
                        info.setSort_order(sort_order);
                        info.setPayment_name(payment_name);
                        info.setStore_id(store_id);
                        info.setPayment_desc(payment_desc);

                        list.add(info);
                    }
                    adapter = new PayAdapter(list,context);
                    pay_list.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(PuyActivity.this, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Tagged "stop", the name onDestroy uses to cancel it.
        sr.setTag("stop");
        MyApplication.getHttpQueue().add(sr);
    }

    @Override
    protected void onDestroy() {
        // Both tags are cancelled so replies still pending are dropped instead of reaching views
        // or starting MyOrderActivity after this screen is destroyed.
        MyApplication.getHttpQueue().cancelAll("stop");
        MyApplication.getHttpQueue().cancelAll("PostOverData");
        super.onDestroy();
    }
}
