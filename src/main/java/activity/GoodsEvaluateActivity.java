/*
 * Lets the user rate an order with stars and a text comment, then sends the result to the server.
 * The BaseActivity hooks set up the title bar, look up the views and connect the back arrow and
 * the submit button to onClick. On submit, onClick builds a form from the stored user id, the
 * "order_id" intent extra, the whole-star rating and the comment, and hands it to PostData. The
 * screen closes only when the reply's HTTP code is "200". onDestroy cancels the request by its
 * "stop" tag.
 */
package activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

import constant.MyApplication;

import http.HttpOperataion;
import http.JSONOperation;

import java.util.HashMap;
import java.util.Map;

public class GoodsEvaluateActivity extends BaseActivity implements View.OnClickListener {

    //title
    private TextView tb_topLeft;
    private TextView tv_topTitle;
    private TextView tb_topRight;

    private RatingBar goods_evaluate_rb;
    private EditText evaluate_text;
    private TextView syzs_num;
    private TextView evaluate_ok;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_goods_evaluate;
    }

    @Override
    protected void initToolsBar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        // Direction 0 places the back icon on the left, and clearing the text leaves only the icon
        // visible.
        setDrawableToTextView(tb_topLeft, R.mipmap.btn_fh_top, 0);
        tb_topLeft.setText("");
        tv_topTitle.setText("评价");
        // GONE hides the right-hand title button and also frees its space in the layout.
        tb_topRight.setVisibility(View.GONE);
    }

    @Override
    protected void initControl() {
        goods_evaluate_rb = (RatingBar) findViewById(R.id.goods_evaluate_rb);
        evaluate_text = (EditText) findViewById(R.id.evaluate_text);
        syzs_num = (TextView) findViewById(R.id.syzs_num);
        evaluate_ok = (TextView) findViewById(R.id.evaluate_ok);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        evaluate_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tb_topLeft:
            finish();
            // Called after finish, this sets the exit animation; left_enter/right_exit reverse the
            // right_enter/left_exit slide used when screens open.
            overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
            break;
        case R.id.evaluate_ok:
            Map<String,String> map = new HashMap<>();
            // If no login has stored a user id, the empty-string default is sent.
            String user_id = context.getSharedPreferences("sp_user", MODE_PRIVATE).getString("user_id","");
            map.put("user_id",user_id);
            map.put("order_id",getIntent().getStringExtra("order_id"));
            // The int cast truncates partial stars; for example, a rating of 3.5 is sent as "3".
            map.put("evaluation",(int) goods_evaluate_rb.getRating()+"");
            map.put("comment",evaluate_text.getText().toString());
            PostData(map);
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
    /**
     * The caller's map becomes the POST form body through getParams; it is captured as final so
     * the anonymous request can return it.
     */
    public void PostData(final Map<String, String> map) {
        StringRequest request = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE+"index.php?app=api&act=evaluate"+HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // For any code other than "200", and on network errors, the screen stays
                        // open with no message, so the user can submit again.
                        if (JSONOperation.getHttpCode(s).equals("200")) {
                            finish();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // cancelAll works on the whole shared queue, so cancelling "stop" also cancels any other
        // request in that queue that carries the same tag.
        request.setTag("stop");
        MyApplication.getHttpQueue().add(request);

    }

    @Override
    protected void onDestroy() {
        MyApplication.getHttpQueue().cancelAll("stop");
        super.onDestroy();
    }
}
