/*
 * A single-field editor whose meaning comes from the "flag" intent extra: "11" edits the real
 * name, "12" the mobile number and "13" the interest. initData picks a numeric keyboard for "12"
 * and a text keyboard otherwise. onClick checks the input, puts the value into the launching
 * intent under "resout_key", sets RESULT_OK and calls PostField with the field name and the value.
 * Any server reply closes the screen, so the caller gets the new value; a network error changes
 * the result to RESULT_CANCELED and the screen stays open.
 */
package activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

import constant.Constant;
import constant.MyApplication;

import http.HttpOperataion;

import java.util.HashMap;
import java.util.Map;

public class InputActivity extends BaseActivity implements View.OnClickListener{
    //title
    private TextView tb_topLeft;
    private TextView tv_topTitle;
    private TextView tb_topRight;
    private EditText amend_edittext;
    private String result;
    private Intent intent;
    private String flag;
    private TextView amend_ok;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_input;
    }

    @Override
    protected void initToolsBar() {
        // This uses views that initControl assigns, so initControl must already have run;
        // otherwise these calls throw NullPointerException.
        setDrawableToTextView(tb_topLeft,R.mipmap.btn_fh_top,0);
        tb_topLeft.setText("");
        tv_topTitle.setText("请输入");
        tb_topRight.setVisibility(View.GONE);
    }

    @Override
    protected void initControl() {
        tb_topLeft = (TextView)findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView)findViewById(R.id.tv_topTitle);
        tb_topRight = (TextView)findViewById(R.id.tb_topRight);
        amend_edittext = (EditText)findViewById(R.id.amend_edittext);
        amend_ok = (TextView)findViewById(R.id.amend_ok);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        flag = intent.getStringExtra("flag");
        // The caller must pass a "flag" extra; if it is missing, flag is null and equals throws.
        if (flag.equals("12")) {
            amend_edittext.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        }else {
            amend_edittext.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        amend_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The map is built on every click, including back, but only the submit branch uses it.
        String user_id = context.getSharedPreferences("sp_user", MODE_PRIVATE).getString("user_id","");
        Map<String,String> map = new HashMap<>();
        map.put("user_id",user_id);
        switch (v.getId()){
            case R.id.tb_topLeft:
                this.finish();
                this.overridePendingTransition(R.anim.left_enter,R.anim.right_exit);
                break;
            case R.id.amend_ok:
                if (flag.equals("11")) {//用户名
                    // Empty input, or input longer than 6 characters, is rejected; "abcdef" is
                    // accepted and "abcdefg" is not.
                    if (amend_edittext.getText().toString().equals("") || amend_edittext.getText().length() > 6) {
                        Toast.makeText(this, "用户名不能超过6位",Toast.LENGTH_SHORT).show();
                    }else {
                        result = amend_edittext.getText().toString();
                        // The value goes into the intent that started this screen, and setResult
                        // returns that intent to the caller. The result is set before the request
                        // is sent.
                        intent.putExtra("resout_key",amend_edittext.getText().toString());
                        setResult(RESULT_OK,intent);
                        // "fields" names the server column to change and "val" carries the new
                        // value.
                        map.put("fields","real_name");
                        map.put("val",amend_edittext.getText().toString());
                        Log.i("shadow",amend_edittext.getText().toString());
                        PostField(map);
                    }

                }else if (flag.equals("12")) {//联系电话
                    // The number must pass Constant.isMobileNO before anything is stored or sent.
                    if (Constant.isMobileNO(amend_edittext.getText().toString())) {
                        // The input type switches to phone only after the number has passed the
                        // check.
                        amend_edittext.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                        result = amend_edittext.getText().toString();
                        intent.putExtra("resout_key",amend_edittext.getText().toString());
                        setResult(RESULT_OK,intent);
                        map.put("fields","phone_mob");
                        map.put("val",amend_edittext.getText().toString());
                        PostField(map);
                    }else {
                        Toast.makeText(this, "请正确输入联系电话",Toast.LENGTH_SHORT).show();
                    }

                }else if (flag.equals("13")) {//个人兴趣
                    // The interest text must be non-empty and at most 18 characters long.
                    if (amend_edittext.getText().toString().equals("") || amend_edittext.getText().length() > 18) {
                        Toast.makeText(this, "个人兴趣不能超过18字",Toast.LENGTH_SHORT).show();
                    }else {
                        result = amend_edittext.getText().toString();
                        intent.putExtra("resout_key",amend_edittext.getText().toString());
                        setResult(RESULT_OK,intent);
                        map.put("fields","interest");
                        map.put("val",amend_edittext.getText().toString());
                        PostField(map);
                    }

                }
                // A flag other than "11", "12" or "13" makes submit do nothing.
                break;
        }
    }

    /**
     * Direction 0, 1, 2 and 3 put the drawable on the left, top, right and bottom respectively;
     * any other value falls back to the left.
     */
    public void setDrawableToTextView(TextView tv, int resourceID, int direction) {
        Drawable d=getResources().getDrawable(resourceID);
        // 调用setBounds方法，必须设置，不然iamge图片不会有图；
        d.setBounds(0, 0, d.getMinimumWidth(),d.getMinimumHeight());
        switch(direction){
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
    public void PostField(final Map<String, String> map) {
        // The form body comes from map through getParams, while the URL carries its own query
        // string with KEY appended.
        StringRequest request = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=edituser&user_id=3&fields=phone_mob&val=13000000000" + HttpOperataion.KEY,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String s) {
                                            // The reply content is not checked: any response
                                            // finishes the screen, which keeps the RESULT_OK set
                                            // in onClick.
                                            finish();
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            Toast.makeText(InputActivity.this, R.string.http_error, Toast.LENGTH_SHORT).show();
                                            // This replaces the RESULT_OK set before the request,
                                            // so if the user then leaves, the caller receives a
                                            // cancel and no value.
                                            setResult(RESULT_CANCELED);
                                        }
                                    }
        ) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        return map;
                                    }
                                    };
                                    // The "stop" tag is the same one GoodsEvaluateActivity cancels
                                    // on the shared queue.
                                    request.setTag("stop");
                                    MyApplication.getHttpQueue().add(request);
    }

}
