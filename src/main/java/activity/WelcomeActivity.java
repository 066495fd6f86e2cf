/*
 * Shows the welcome layout and nothing else: all of BaseActivity's setup hooks are left empty, so
 * the screen binds no controls, data or listeners.
 */
package activity;

import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initToolsBar() {
    }

    @Override
    protected void initControl() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListensr() {
    }
}
