/*
 * Shows a full-screen splash, then opens either the login screen or the main screen, depending on
 * a login flag stored in the "sp_login_stute" preferences. When the flag reads "login_logged",
 * onCreate calls getLoginData to log in again through the shared Volley queue. Otherwise it posts
 * message 0 to the handler after two seconds. The handler is where the choice is carried out:
 * message 0 opens LoginActivity and message 1 opens AJDDActivity, and both finish the splash. A
 * successful login saves the user's name and id in "sp_user" before message 1 is sent. onDestroy
 * cancels the pending requests by tag.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.renlerio.cn.ajdd.R;

import constant.MyApplication;

import http.HttpOperataion;
import http.JSONOperation;

import info.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 闪屏界面的显示
 */
public class FlashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws; the
        // fullscreen flag also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_flash);

        SharedPreferences sp_loginstute = getSharedPreferences("sp_login_stute", MODE_PRIVATE);
        // Any value other than "login_logged" counts as logged out, including the default returned
        // when nothing has been stored yet.
        String state = sp_loginstute.getString("login_stute", "login_logged_off");
        Log.i("jam", "-----------------------state----------------------" + state);
        BDAutoUpdateSDK.silenceUpdateAction(this);
        String mob = sp_loginstute.getString("", "");
        Log.i("jam", "-----------------------mob----------------------" + mob);
        if (state.equals("login_logged"))//已经登录
        {

            Map<String, String> map = new HashMap<>();
            map.put("username", mob);
            getLoginData(map);

        } else//没有登录
        {
            // The 2000 ms delay keeps the splash visible for two seconds on the logged-out path;
            // the logged-in path has no fixed delay and waits for the network reply instead.
            handler.sendEmptyMessageDelayed(0, 2000);
        }

    }

    /**
     * The handler is created on the main thread, so its messages run on the UI thread. Only "what"
     * values 0 and 1 do anything; any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://显示登录页面
                    startActivity(new Intent(FlashActivity.this, LoginActivity.class));

                    overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                    // Finishing right after startActivity removes the splash from the back stack,
                    // so pressing back on the next screen does not return here.
                    finish();
                    break;
                case 1://显示安捷东东

                    startActivity(new Intent(FlashActivity.this, AJDDActivity.class));
                    overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                    finish();
                    break;
            }
        }
    };

    //获取登录数据
    public boolean getLoginData(final Map<String, String> map) {

        // The form body comes from map through getParams below, while the URL carries its own
        // query string with HttpOperataion.KEY appended.
        StringRequest request = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=dologin&username=buyer" + HttpOperataion.KEY,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("jam", "------------------login---------" + s);
                        // The parsed UserInfo supplies the name and id stored under "sp_user";
                        // other screens read "user_id" from that file when they build their
                        // requests.
                        UserInfo user_info = JSONOperation.getLoginData(s);
                        SharedPreferences sp_user = getSharedPreferences("sp_user", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp_user.edit();
                        edit.putString("username", user_info.getUser_name());
                        edit.putString("user_id", user_info.getUser_id());
                        // commit writes synchronously, so the stored user id is already in place
                        // when message 1 starts the main screen.
                        edit.commit();
                        handler.sendEmptyMessage(1);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(FlashActivity.this, "自动登录失败，请检查网路设置", Toast.LENGTH_SHORT).show();

                        // On any Volley error the screen shows a toast and then falls back to the
                        // login screen at once, with no two-second delay.
                        handler.sendEmptyMessage(0);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // This tag is the one onDestroy cancels, so the listeners cannot run after the activity
        // has been destroyed.
        request.setTag("login_flash");
        MyApplication.getHttpQueue().add(request);
        // Always returns true, because the request is only queued here; success or failure arrives
        // later through the listeners.
        return true;
    }




    /**
     * Reads versionName from this app's own PackageInfo; the checked lookup exception is passed on
     * to the caller.
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;


    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag stops queued or in-flight requests from delivering to this destroyed
        // activity; requests tagged "GetVersion_1" are cleared as well.
        MyApplication.getHttpQueue().cancelAll("login_flash");
        MyApplication.getHttpQueue().cancelAll("GetVersion_1");
        super.onDestroy();
    }
}
