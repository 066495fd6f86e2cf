/*
 * Logs a user in. onClick checks that both fields are filled, packs them into a parameter map, and
 * getLoginData posts it through the shared Volley queue under the "login" tag. JSONOperation
 * parses the reply into a UserInfo, and a null user id counts as rejected credentials. On success
 * the user's name and id, a logged-in marker and the typed name are written to two
 * SharedPreferences files. The next activity then starts and this one finishes. onDestroy cancels
 * the request so no callback reaches a finished activity.
 */
package activity;

import android.content.Intent;
import android.content.SharedPreferences;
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
import http.JSONOperation;

import info.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    //标题
    private TextView tv_topTitle;
    //用户名
    private EditText login_username;
    //密码
    private EditText login_password;
    //登录按钮
    private TextView login_btn;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initControl() {
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        login_username = (EditText) findViewById(R.id.login_username);
        login_password = (EditText) findViewById(R.id.login_password);
        login_btn = (TextView) findViewById(R.id.login_btn);
    }

    @Override
    protected void initToolsBar() {
        tv_topTitle.setText("登录");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The name is trimmed, so spaces alone count as empty. The password is taken as
                // typed, so a password of only spaces passes the check and is sent as is.
                String name = login_username.getText().toString().trim();
                String password = login_password.getText().toString();
                if (name.equals("")) {
                    Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put(HttpOperataion.ACTION_USERNAME, name);
                    map.put(HttpOperataion.ACTION_PASSWORD, password);
                    // The name is passed separately because the success callback stores it under
                    // ACTION_LOGIN_MOB.
                    getLoginData(name, map);
                }
                break;
        }
    }

    //登录请求
    public void getLoginData(final String name, final Map<String, String> map) {
        StringRequest request = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + HttpOperataion.URL_LOGIN + HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("jam", "------------------login---------" + s);
                        UserInfo user_info = JSONOperation.getLoginData(s);
                        // 登录被拒绝时user_id没有被赋值
                        if (user_info.getUser_id() == null) {
                            Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                            // Returning before any write leaves previously stored user data
                            // untouched on a failed login.
                            return;
                        }
                        //保存用户信息
                        SharedPreferences sp_user = getSharedPreferences(HttpOperataion.SP_USER, MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp_user.edit();
                        edit.putString("username", user_info.getUser_name());
                        edit.putString("user_id", user_info.getUser_id());
                        // commit writes synchronously on the main thread; its boolean result is
                        // ignored.
                        edit.commit();
                        //保存登录状态，闪屏界面用空键下的用户名自动登录
                        SharedPreferences sp_loginstute = getSharedPreferences(HttpOperataion.SP_LOGIN_STUTE, MODE_PRIVATE);
                        SharedPreferences.Editor edit_stute = sp_loginstute.edit();
                        // Both preference files are written before startActivity, so the next
                        // screen can read the user id and login state as soon as it starts.
                        edit_stute.putString(HttpOperataion.ACTION_LOGIN_STUTE, HttpOperataion.VALUE_LOGIN_LANDED);
                        edit_stute.putString(HttpOperataion.ACTION_LOGIN_MOB, name);
                        edit_stute.commit();

                        startActivity(new Intent(LoginActivity.this, AJDDActivity.class));
                        overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                        // Finishing after starting the next screen removes login from the back
                        // stack, so Back from there does not return here.
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(LoginActivity.this, "登录失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        request.setTag("login");
        MyApplication.getHttpQueue().add(request);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending login reply from starting a screen or writing preferences after this
        // activity is gone.
        MyApplication.getHttpQueue().cancelAll("login");
        super.onDestroy();
    }
}
