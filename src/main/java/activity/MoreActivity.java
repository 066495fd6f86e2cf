/*
 * Displays a static screen whose only behaviour is the toolbar back arrow, which finishes the
 * activity with a slide-out animation; all visible content comes from the layout.
 */
package activity;

import android.view.View;
import android.widget.TextView;

import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

import constant.Constant;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
    //标题
    private TextView tb_topLeft;
    private TextView tv_topTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_more;
    }

    @Override
    protected void initControl() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
    }

    @Override
    protected void initToolsBar() {
        Constant.setDrawableToTextView(context, tb_topLeft, R.mipmap.btn_fh_top, 0);
        // Clearing the text leaves only the arrow drawn by setDrawableToTextView as the tap
        // target.
        tb_topLeft.setText("");
        tv_topTitle.setText("更多");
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                // Must follow finish to replace the default exit animation.
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;
        }
    }
}
