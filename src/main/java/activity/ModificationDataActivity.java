/*
 * Shows the current user's name, phone, interest and portrait for editing. Each editable row opens
 * InputActivity for a result, passing a flag string that doubles as the request code.
 * onActivityResult writes the returned text into the matching TextView. Edits are only displayed
 * here; nothing in this class sends them anywhere. Leaving through the toolbar or the Back key
 * always reports RESULT_OK to the caller.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

import constant.Constant;

import http.HttpOperataion;

import info.PersonInfo;

import tools.LoadingImgUtil;

/**
 * 编辑资料
 */
public class ModificationDataActivity extends BaseActivity implements View.OnClickListener {
    //标题
    private TextView tb_topLeft;
    private TextView tv_topTitle;
    //头像
    private ImageView modification_portrait;
    //姓名
    private LinearLayout modification_layout_name;
    private TextView modification_name;
    //联系电话
    private LinearLayout modification_layout_phone;
    private TextView modification_phone;
    //个人兴趣
    private LinearLayout modification_layout_interest;
    private TextView modification_interest;
    //个人信息
    private PersonInfo personInfo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modification_data;
    }

    @Override
    protected void initControl() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        modification_portrait = (ImageView) findViewById(R.id.modification_portrait);
        modification_layout_name = (LinearLayout) findViewById(R.id.modification_layout_name);
        modification_name = (TextView) findViewById(R.id.modification_name);
        modification_layout_phone = (LinearLayout) findViewById(R.id.modification_layout_phone);
        modification_phone = (TextView) findViewById(R.id.modification_phone);
        modification_layout_interest = (LinearLayout) findViewById(R.id.modification_layout_interest);
        modification_interest = (TextView) findViewById(R.id.modification_interest);
    }

    @Override
    protected void initToolsBar() {
        Constant.setDrawableToTextView(context, tb_topLeft, R.mipmap.btn_fh_top, 0);
        tb_topLeft.setText("");
        tv_topTitle.setText("编辑资料");
    }

    @Override
    protected void initData() {
        // 个人中心以"info"传入
        personInfo = (PersonInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void initView() {
        modification_name.setText(personInfo.getReal_name());
        // The phone row is filled from the user_name field of PersonInfo.
        modification_phone.setText(personInfo.getUser_name());
        modification_interest.setText(personInfo.getInterest());
        // portrait is a path relative to URL_TITLE.
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + personInfo.getPortrait(), modification_portrait);
    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        modification_layout_name.setOnClickListener(this);
        modification_layout_phone.setOnClickListener(this);
        modification_layout_interest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                // Routing the toolbar through onBackPressed gives both exit paths the same result
                // code and animation.
                onBackPressed();
                break;
            case R.id.modification_layout_name:
                startInput("11");
                break;
            case R.id.modification_layout_phone:
                startInput("12");
                break;
            case R.id.modification_layout_interest:
                startInput("13");
                break;
        }
    }

    //打开输入界面，flag 11姓名 12联系电话 13个人兴趣，同时作为请求码
    private void startInput(String flag) {
        Intent intent = new Intent(context, InputActivity.class);
        intent.putExtra("flag", flag);
        // parseInt turns "11" into request code 11, which matches a case in onActivityResult. A
        // new row needs both a numeric flag string and a new case there.
        startActivityForResult(intent, Integer.parseInt(flag));
        overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input leaves the displayed values unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The key must match what InputActivity puts in its result Intent; a missing extra gives
        // null, which setText shows as empty text.
        String result = data.getStringExtra("resout_key");
        switch (requestCode) {
            case 11:
                modification_name.setText(result);
                break;
            case 12:
                modification_phone.setText(result);
                break;
            case 13:
                modification_interest.setText(result);
                break;
        }
    }

    //返回个人中心时重新获取数据
    @Override
    public void onBackPressed() {
        // Sent even when nothing was edited.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
    }
}
