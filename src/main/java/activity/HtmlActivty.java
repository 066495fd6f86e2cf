package activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

import constant.Constant;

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
        tv_topTitle.setText(R.string.app_name);
    }

    @Override
    protected void initControl() {
        web = (WebView)findViewById(R.id.web);
    }

    @Override
    protected void initData() {

        getIntent();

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
