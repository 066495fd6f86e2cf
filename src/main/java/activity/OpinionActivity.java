/*
 * Lets the user type feedback and sends it to the server along with the stored user id.
 * initControl binds the views that initView and setListensr then use, so it has to run before
 * both. A tap on the submit view checks the text, builds a form map and hands it to PostData,
 * which queues a Volley POST. A "200" reply closes the screen with the same slide animation as the
 * back arrow. onDestroy cancels any request still tagged "PostData".
 */
package activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpinionActivity extends BaseActivity implements View.OnClickListener{
    /**
     * All of these are assigned only in initControl and stay null until then.
     */
    private TextView tb_topLeft, tv_topTitle, tb_topRight,opininon_btn;
    private EditText opininon_edit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_opinion;
    }

    @Override
    protected void initToolsBar() {

    }

    @Override
    protected void initControl() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        opininon_edit = (EditText) findViewById(R.id.opininon_edit);
        opininon_btn = (TextView) findViewById(R.id.opininon_btn);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Direction 0 puts the icon left of the text, and the text is cleared so only the icon
        // shows.
        setDrawableToTextView(tb_topLeft, R.mipmap.btn_fh_top, 0);
        tb_topLeft.setText("");
        tv_topTitle.setText("意见反馈");
        tb_topRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        opininon_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                // Called right after finish so that closing uses the left_enter/right_exit slide
                // instead of the default transition.
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;
            case R.id.opininon_btn:
                // The user id falls back to an empty string when nothing is stored under
                // "user_id", and that empty value is still sent.
                SharedPreferences prefs = context.getSharedPreferences("sp_user", MODE_PRIVATE);
                String user_id = prefs.getString("user_id", "");
                // Only completely empty text is rejected; text made only of spaces passes and is
                // submitted.
                if (opininon_edit.getText().toString() == null || opininon_edit.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
                }else{
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", user_id);
                    map.put("content", opininon_edit.getText().toString());
                    Log.i("shadow","////////////"+user_id+opininon_edit.getText().toString());
                    PostData(map);
                }

                break;
        }
    }

    /**
     * Sets the drawable's bounds to its minimum size before attaching it, because
     * setCompoundDrawables draws with the drawable's current bounds rather than its intrinsic
     * size. Directions 0, 1, 2 and 3 place it left, top, right and bottom; any other value, for
     * example 5, falls back to left.
     */
    public void setDrawableToTextView(TextView textView, int iconRes, int direction) {
        Drawable drawable = getResources().getDrawable(iconRes);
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
    /**
     * The map is captured by the anonymous request and returned from getParams, so its entries
     * become the form-encoded POST body.
     */
    public void PostData(final Map<String, String> map) {
        StringRequest sr = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=feedback&content=33333&user_id=3" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("shadow", "************************sss**********************" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing "msg" key throws JSONException, which is only printed; any msg
                    // other than "200" is ignored and the screen stays open.
                    String msg = jsonObject.getString("msg");
                    if (msg.equals("200")) {
                        Toast.makeText(OpinionActivity.this, "意见提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                        overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are only logged, so the user sees no message and can tap submit
                // again.
                Log.i("shadow", volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        sr.setTag("PostData");
        MyApplication.getHttpQueue().add(sr);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so a pending reply is dropped instead of touching this
        // finished screen.
        MyApplication.getHttpQueue().cancelAll("PostData");
        super.onDestroy();
    }
}
