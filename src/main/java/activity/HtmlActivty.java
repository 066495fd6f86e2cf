/*
 * Shows one article: its title goes in the title bar and its HTML body goes in a WebView. initData
 * sends a GET request built from WDSM_URL, the "id" intent extra and KEY. The reply's "retval"
 * object supplies "title" and "content". The back arrow only finishes the screen.
 */
package activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

import constant.Constant;
import constant.MyApplication;

import http.HttpOperataion;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlActivty extends BaseActivity implements View.OnClickListener {


    private WebView web;
    private TextView tb_topLeft;
    private TextView tv_topTitle;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_html;
    }

    @Override
    protected void initToolsBar() {
        //控制标题栏
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        Constant.setDrawableToTextView(context, tb_topLeft, R.mipmap.btn_fh_top, 0);
        // The app name stays as the title until a successful reply replaces it with the article
        // title.
        tv_topTitle.setText(R.string.app_name);
    }

    @Override
    protected void initControl() {
        web = (WebView)findViewById(R.id.web);
    }

    @Override
    protected void initData() {
        // 广告的id即文章ID，拼在WDSM_URL后面
        MyApplication.getHttpQueue().add(new StringRequest(HttpOperataion.URL_TITLE + HttpOperataion.WDSM_URL + getIntent().getStringExtra("id") + HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // A missing "retval", "title" or "content", or a body that is not
                            // JSON, throws JSONException and lands in the toast below; the WebView
                            // then stays empty.
                            JSONObject retval = new JSONObject(s).getJSONObject("retval");
                            tv_topTitle.setText(retval.getString("title"));
                            // With a null base URL the WebView uses about:blank as the base, and
                            // the content is rendered as UTF-8 text/html.
                            web.loadDataWithBaseURL(null, retval.getString("content"), "text/html", "utf-8", null);
                        } catch (JSONException e) {
                            Toast.makeText(HtmlActivty.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, null));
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
                break;
        }
    }
}
