/*
 * Shows one article fetched by its id. initData reads the id from the launching Intent's
 * "intoduce" extra into article_id, then getArticle posts it through the shared Volley queue. The
 * response callback puts the article title in the toolbar and renders the HTML content in the
 * WebView. A parse or network failure only shows a toast. The toolbar's left item finishes the
 * activity, and onDestroy cancels the pending request by its tag so a late reply is not delivered
 * to a destroyed screen.
 */
package activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章显示：企业文化、企业介绍、联系客服、帮助
 */
public class IntoduceActivity extends BaseActivity implements View.OnClickListener {
    //标题
    private TextView tb_topLeft;
    private TextView tv_topTitle;
    //文章内容
    private WebView intoduce_web;
    //文章ID
    private String article_id;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_intoduce;
    }

    @Override
    protected void initControl() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        intoduce_web = (WebView) findViewById(R.id.intoduce_web);
    }

    @Override
    protected void initToolsBar() {
        Constant.setDrawableToTextView(context, tb_topLeft, R.mipmap.btn_fh_top, 0);
        tb_topLeft.setText("");
        // The title stays empty until the response arrives and sets it.
        tv_topTitle.setText("");
    }

    @Override
    protected void initData() {
        // This is null when the extra is absent; the same value goes into the URL and into the
        // posted parameter.
        article_id = getIntent().getStringExtra("intoduce");
        Map<String, String> map = new HashMap<>();
        map.put("article_id", article_id);
        getArticle(map);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;
        }
    }

    //获取文章
    public void getArticle(final Map<String, String> map) {
        // WDSM_URL以"article_id="结尾，文章ID拼在后面，同时作为参数提交
        StringRequest request = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + HttpOperataion.WDSM_URL + article_id + HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("jam", "------------------article---------" + s);
                        try {
                            // Expects an object with "retval" holding string "title" and
                            // "content"; a missing key throws JSONException and reaches the toast
                            // below, leaving the screen blank.
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject retval = jsonObject.getJSONObject("retval");
                            String title = retval.getString("title");
                            String content = retval.getString("content");
                            tv_topTitle.setText(title);
                            // With a null base URL, relative links and images in the content are
                            // not resolved against the server.
                            intoduce_web.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        } catch (JSONException e) {
                            Toast.makeText(IntoduceActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(IntoduceActivity.this, "获取数据失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // This tag must match the one passed to cancelAll in onDestroy.
        request.setTag("intoduce");
        MyApplication.getHttpQueue().add(request);
    }

    @Override
    protected void onDestroy() {
        // Cancelled Volley requests deliver no callback, so the listeners never touch views after
        // the activity is destroyed.
        MyApplication.getHttpQueue().cancelAll("intoduce");
        super.onDestroy();
    }
}
