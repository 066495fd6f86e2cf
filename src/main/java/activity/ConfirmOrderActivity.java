/*
 * Builds the order confirmation screen: it loads the goods, totals, default address and shipping
 * method, lets the user pick an address, a delivery time and points to spend, then submits the
 * order and opens the payment screen. initData shows a progress dialog and posts to the cartorder
 * endpoint, either for the whole cart or for one record. The response fills the goods strip, the
 * totals and the address, and sets integral and amount. The points clamp, the live total and the
 * final payable amount all depend on those two values. Points convert to money at 100 points per
 * unit, and both requests use the "stop" tag that onDestroy cancels.
 */
package activity;

import adapter.PuyGoodsAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import info.MyStiteInfo;
import info.OrderInfo;
import info.PuyGoodsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.BirthDateDialog;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView tb_topLeft;
    private TextView tb_topRight;
    private TextView tv_topTitle;
    private LinearLayout confirm_add;
    private TextView confirm_add_name;
    private TextView confirm_add_phone;
    private TextView confirm_add_site;
    private RecyclerView confirm_gridview;
    private TextView confirm_shsj;
    private EditText confirm_bz;
    private EditText confirm_syjf;
    private TextView confirm_spjg;
    private TextView confirm_jf;
    private TextView confirm_hj;
    private TextView confirm_ok;
    private TextView confirm_psfs;
    private List<PuyGoodsInfo> list;
    private PuyGoodsAdapter adapter;
    private String user_id;
    /**
     * Comes from the "spec_id" extra; the value "cart" means the whole cart is ordered.
     */
    private String rec_id;
    /**
     * The user's available points, as text from the server's total; it is the upper bound for the
     * points field and stays null until getData succeeds.
     */
    private String integral;
    /**
     * The order total as text from the server; jisuan does nothing while it is null.
     */
    private String amount;
    private ProgressDialog dialogs;
    /**
     * Points per unit of money, so 250 points become 2.5.
     */
    private double JifenBiLi = 100;
    private OrderInfo orderInfo;




    @Override
    protected int getLayoutID() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initToolsBar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        Constant.setDrawableToTextView(context, tb_topLeft, R.mipmap.btn_fh_top, 0);
        tv_topTitle.setText(R.string.app_name);

    }

    @Override
    protected void initControl() {
        confirm_add = (LinearLayout) findViewById(R.id.confirm_add);
        confirm_add_name = (TextView) findViewById(R.id.confirm_add_name);
        confirm_add_phone = (TextView) findViewById(R.id.confirm_add_phone);
        confirm_add_site = (TextView) findViewById(R.id.confirm_add_site);

        confirm_gridview = (RecyclerView) findViewById(R.id.confirm_gridview);
        //设置布局管理器
        confirm_gridview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        confirm_shsj = (TextView) findViewById(R.id.confirm_shsj);
        confirm_syjf = (EditText) findViewById(R.id.confirm_syjf);
        confirm_bz = (EditText) findViewById(R.id.confirm_bz);
        confirm_spjg = (TextView) findViewById(R.id.confirm_spjg);
        confirm_jf = (TextView) findViewById(R.id.confirm_jf);
        confirm_hj = (TextView) findViewById(R.id.confirm_hj);
        confirm_ok = (TextView) findViewById(R.id.confirm_ok);
        confirm_psfs = (TextView) findViewById(R.id.confirm_psfs);

    }

    @Override
    protected void initData() {
        // The dialog is created once and reused if initData runs again.
        if (dialogs == null) {
            dialogs = new ProgressDialog(context);
            dialogs.setMessage(getResources().getString(R.string.progress_hint));
        }
        dialogs.show();

        rec_id = getIntent().getStringExtra("spec_id");
        SharedPreferences pref = context.getSharedPreferences("sp_user", MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        // The whole cart is requested by user_id alone, while a single record also sends rec_id.
        if (rec_id.equals("cart")) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", user_id);
            getData(map);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", user_id);
            map.put("rec_id", rec_id);
            getData(map);
        }


    }

    /**
     * Message 0 dismisses the progress dialog; both the success and error callbacks of getData
     * send it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    dialogs.dismiss();
                    break;
            }
        }

        ;

    };

    @Override
    protected void initView() {

        /**
         * 实用积分的监听事理
         */
        confirm_syjf.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action is handled. The typed points are capped at integral (mode
                // 2), cut to an int and written back, then the total is recomputed. With integral
                // "300", typing 450.7 gives 300 and typing 120.9 gives 120. Returning false leaves
                // the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromInputMethod(
                                v.getApplicationWindowToken(), 0);

                        confirm_syjf.setText("" + (int) stringToFloat(confirm_syjf.getText().toString(), integral, 2));

                        jisuan();
                    }

                }
                return false;
            }
        });


    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        confirm_add.setOnClickListener(this);
        confirm_ok.setOnClickListener(this);
        confirm_shsj.setOnClickListener(this);
    }

    /**
     * Holds "1" until the server's default address or the address picker replaces it.
     */
    String addr_id = "1";
    private String add = null;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;

            case R.id.confirm_shsj://送货时间
                /**
                 * 弹出时间选择按钮
                 */
                getDate();
                break;

            case R.id.confirm_add://收货地址
                // Request code 1; the chosen address comes back through onActivityResult.
                intent.setClass(context, MySiteActivity.class);
                intent.putExtra("fuck", "1");
                startActivityForResult(intent, 1);
                break;

            case R.id.confirm_ok://订单确定
                // An empty consignee name is treated as having no address: a dialog and a toast
                // are shown and nothing is posted.
                if (confirm_add_name.getText().toString() == null || confirm_add_name.getText().toString().equals("")) {
                    SrtAdd();
                    Toast.makeText(this, "您还没有设置收货地址，请设置收货地址", Toast.LENGTH_SHORT
                    ).show();
                    break;
                }
                Map<String, String> orderParams = new HashMap<String, String>();
                SharedPreferences pref = context.getSharedPreferences("sp_user", MODE_PRIVATE);
                String user_id = pref.getString("user_id", "");

                /**
                 * 配送方式
                 */
                orderParams.put("shipping_id", "1");
                /**
                 * 送货时间
                 */
                String time = confirm_shsj.getText().toString();
                // Delivery time and points are only sent when the fields are non-empty.
                if (!time.equals("")) {
                    orderParams.put("delivery_time", time);
                }
                /**
                 * 使用积分
                 */
                String jf = confirm_syjf.getText().toString();
                // The value is sent as it stands in the field; the Done handler is the only place
                // it gets capped.
                if (!jf.equals("")) {
                    orderParams.put("integral", jf);
                }
                /**
                 * 备注
                 */
                String bz = confirm_bz.getText().toString();
                if (!bz.equals("") && bz != null) {
                    orderParams.put("postscript", bz);
                }
                /**
                 * 抵用货币
                 */
                String integralText = confirm_syjf.getText().toString();
                // chengeJifen divides the points by 100, so "300" is sent as "3.0", and empty or
                // non-numeric text is sent as "0.0".
                if (integralText != null) {
                    double integralPay = chengeJifen(integralText);
                    orderParams.put("integral_pay", "" + integralPay);
                }

                // This is the server's default address id or the one returned by the picker, and
                // "1" if neither has arrived.
                orderParams.put("addr_id", addr_id);
                orderParams.put("user_id", user_id);
                PostOK(orderParams);


        }
    }

    /**
     * "Add" opens the address list without a request code and then finishes this screen; "Cancel"
     * only closes the dialog.
     */
    public void SrtAdd() {
        new AlertDialog.Builder(this)
                .setTitle("请添加收货地址")
                .setPositiveButton("去添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(context, MySiteActivity.class);
                        intent.putExtra("fuck", "1");
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Posts the given map to cartorder and fills the whole screen from the "retval" object of the
     * reply.
     */
    public void getData(final Map<String, String> map) {
        StringRequest request = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=cartorder" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(final String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // The dialog is dismissed right after the top-level parse, so a later
                    // JSONException still leaves it closed.
                    handler.sendEmptyMessage(0);
                    Log.i("shadow", "|||||||||||||||||||||||||||||" + s);
                    JSONObject retval = object.getJSONObject("retval");
                    // A fresh list is built for each response.
                    list = new ArrayList<PuyGoodsInfo>();
                    //取出接口中的goods
                    JSONArray goods = retval.getJSONArray("goods");

                    for (int i = 0; i < goods.length(); i++) {
                        //保存独立的goods
                        JSONObject obj = goods.getJSONObject(i);
                        PuyGoodsInfo goodsInfo = new PuyGoodsInfo();

                        //取出goods里面的各项数据
                        String goods_image = obj.getString("goods_image");
                        String goods_id = obj.getString("goods_id");
                        goodsInfo.setGoods_id(goods_id);
                        goodsInfo.setImage(goods_image);
                        list.add(goodsInfo);

                        // A new adapter is set on every loop pass; the last one holds all the
                        // goods.
                        adapter = new PuyGoodsAdapter(list, context);
                        confirm_gridview.setAdapter(adapter);
                    }

                    JSONObject total = retval.getJSONObject("total");
                    // integral and amount are kept as fields because the points clamp, jisuan and
                    // PostOK read them later.
                    integral = total.getString("integral");
                    confirm_jf.setText(integral);
                    amount = total.getString("amount");
                    confirm_hj.setText("合计：" + amount + "元");

                    confirm_spjg.setText(amount);
                    //获得用户地址
                    add = retval.getString("my_address");
                    // my_address must be a JSON object. If it is not, a JSONException skips the
                    // rest of the setup, including shippings, and is only printed.
                    JSONObject my_address = retval.getJSONObject("my_address");
                    addr_id = my_address.getString("addr_id");
                    String consignee = my_address.getString("consignee");
                    confirm_add_name.setText(consignee);
                    String region_name = my_address.getString("region_name");
                    String address = my_address.getString("address");
                    confirm_add_site.setText(region_name + address);
                    String phone_mob = my_address.getString("phone_mob");
                    confirm_add_phone.setText(phone_mob);
                    my_address.getString("region_id");

                    JSONArray shippings = retval.getJSONArray("shippings");
                    for (int j = 0; j < shippings.length(); j++) {
                        // Always reads entry 0, so the label shows the first shipping method
                        // however many there are.
                        JSONObject shippingObj = shippings.getJSONObject(0);
                        String shipping_name = shippingObj.getString("shipping_name");
                        confirm_psfs.setText(shipping_name);
                    }

                    handler.sendEmptyMessage(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("shadow", volleyError.toString());
                handler.sendEmptyMessage(0);
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        request.setTag("stop");
        MyApplication.getHttpQueue().add(request);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. "over" equal to "88" carries a MyStiteInfo address that
        // replaces the shown one and addr_id; any other value closes this screen.
        if (resultCode == RESULT_OK) {
            String o = data.getStringExtra("over");
            if (o.equals("88")) {
                MyStiteInfo myStiteInfo = (MyStiteInfo) data.getSerializableExtra("fuck_you");
                confirm_add_name.setText(myStiteInfo.getConsignee());
                confirm_add_phone.setText(myStiteInfo.getPhone_mob());
                confirm_add_site.setText(myStiteInfo.getRegion_name() + myStiteInfo.getAddress());
                addr_id = myStiteInfo.getAddr_id();
            } else {
                finish();
            }
        }
    }


    /**
     * Posts the order to addorder. A "msg" of "200" means success and "retval" holds the order id;
     * otherwise "retval" is shown as the error text.
     */
    public void PostOK(final Map<String, String> map) {
        StringRequest request = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=addorder" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(final String s) {

                Intent intent = new Intent();
                intent.setClass(context, PuyActivity.class);
                try {
                    JSONObject object = new JSONObject(s);
                    String retval = object.getString("retval");
                    Log.i("jam", "----------------------------------" + retval);
                    if (!object.getString("msg").equals("200")) {
                        Toast.makeText(context, retval, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("order_id", retval);
                    // The payable amount is the total minus the capped points divided by 100. With
                    // amount "58.00", integral "500" and 300 points typed, this is 58 − 3 =
                    // "55.00".
                    intent.putExtra("amount", String.format("%.2f", Float.valueOf(amount) - stringToFloat(confirm_syjf.getText().toString(), integral, 2) / 100));
                    startActivityForResult(intent, 1);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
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
        request.setTag("stop");
        MyApplication.getHttpQueue().add(request);
    }


    /**
     * Recomputes the shown total from amount and the capped points field. For example, "58.00"
     * with 250 points shows "55.50".
     */
    private void jisuan() {
        if (amount != null) {
            float total = Float.valueOf(amount);
            String integralText = confirm_syjf.getText().toString();

            if (integralText != null) {
                try {
                    float jf = stringToFloat(integralText, integral, 2) / 100;
                    float hj = total - jf;
                    confirm_hj.setText("合计：" + String.format("%.2f", hj) + "元");
                } catch (NumberFormatException e) {
                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        MyApplication.getHttpQueue().cancelAll("stop");
        MyApplication.getHttpQueue().cancelAll("data_stop");
        super.onDestroy();
    }

    /**
     * Text that fails to parse counts as 0 points, so it yields 0.0.
     */
    public double chengeJifen(String jifen) {
        double fen = 0;
        try {
            fen = Double.parseDouble(jifen);
        } catch (Exception e) {

        }

        double money = fen / JifenBiLi;
        return money;
    }

    /**
     * The int form divides by the same 100 points per unit, so 150 gives 1.5.
     */
    public double chengeJifen(int jifen) {
        double fen = Double.valueOf(jifen);
        double money = fen / JifenBiLi;
        return money;
    }

    /**
     * Opens the time picker at the bottom of the screen, sized to the screen, preset from the
     * current text, and writes back "hours:mins".
     */
    public void getDate() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        confirm_shsj.getText().toString();
        // "14:30" gives [14, 30, 0, 0, 0], and an empty field gives all zeros; the first three
        // values preset the dialog.
        int[] time = getYMDArray(confirm_shsj.getText().toString(), ":");
        BirthDateDialog birthDateDialog = new BirthDateDialog(this, new BirthDateDialog.PriorityListener() {

            @Override
            public void refreshPriorityUI(String hours, String mins) {

                confirm_shsj.setText(hours + ":" + mins);

            }
        }, time[0], time[1], time[2], width, height, "请选择时间");
        Window window = birthDateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        birthDateDialog.setCancelable(true);
        birthDateDialog.show();
    }

    /**
     * Mode 1 raises result to at least limit, and any other mode lowers it to at most limit. A
     * null argument or unparsable text returns 0, for example ("450", "300", 2) → 300.
     */
    public float stringToFloat(String str, String limitText, int mod) {
        float result = 0;
        if (str != null && limitText != null) {
            try {
                result = Float.parseFloat(str);
                float limit = Float.parseFloat(limitText);
                if (mod == 1) {
                    if (result < limit) {
                        result = limit;
                    }
                } else {
                    if (result > limit) {
                        result = limit;
                    }
                }
            } catch (NumberFormatException e) {
                result = 0;
            }

        }
        return result;
    }

    /**
     * split is used as a regular expression. Up to five integer parts fill the array in order, and
     * a null or empty string leaves it all zeros; a non-integer part throws NumberFormatException.
     */
    public static int[] getYMDArray(String str, String split) {
//时间
        int[] array = new int[]{0, 0, 0, 0, 0};
        if (str != null && str.length() > 0) {
            String[] ymdhms = str.split(split);
            int i = 0;
            for (String item : ymdhms) {
                array[i] = Integer.valueOf(item);
                i++;
            }
        }

        return array;
    }


}
