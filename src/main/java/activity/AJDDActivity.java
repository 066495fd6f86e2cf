/*
 * Runs the app's main screen: a ViewPager with four fragment pages, a bottom RadioGroup kept in
 * step with it, and a toolbar that shows the saved region name and has buttons for choosing a city
 * and for searching. initControl and initToolsBar look up the views, initView fills the pager, and
 * setListensr wires the two-way page/radio sync; viewPager and the toolbar views must be set
 * before onResume or setListensr use them. onPause saves the current page and onResume restores
 * it, unless the launching Intent asks for the cart. Back must be pressed twice within two seconds
 * to exit.
 */
package activity;

import adapter.FragmentGropWithPageAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

import fragment.HomePageFragment;
import fragment.MyLongBuyFragment;
import fragment.PersnageFragment;
import fragment.ShopingCartFragment;

import java.util.ArrayList;
import java.util.List;

public class AJDDActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private CoordinatorLayout cl_main;
    private Intent intent;
    /**
     * Region name read from the "sp_regiom" preferences for the toolbar text; it is empty when no
     * name was saved.
     */
    private String region_namem;

    private TextView tb_topLeft;
    private TextView tb_topRight;
    private TextView tv_topCenters;

    /**
     * 退出时间间隔
     */
    private long mExitTime;


    /**
     * Fragemnt的切换
     */
    private FrameLayout fragment_content;
    private RadioGroup rg_ajdd;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Last fragment passed to switchContent or switchContentToBack.
     */
    private Fragment mContent;
    /**
     * Pager position saved in onPause and restored in onResume; 0 shows the first page on the
     * first start.
     */
    private int index = 0;

    /**
     * 获取布局ID
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_ajdd;
    }


    /**
     * 初始化TooolsBar
     */
    @Override
    protected void initToolsBar() {
        // The region name is read only here, so onResume does not refresh the toolbar text.
        region_namem = getSharedPreferences("sp_regiom", MODE_PRIVATE).getString("name", "");
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        // Type 0 puts the icon to the left of the region text.
        setDrawableToTextView(tb_topLeft, R.mipmap.btn_dw_h,0);
        tb_topLeft.setText(region_namem);

        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        setDrawableToTextView(tb_topRight, R.mipmap.btn_ss_top,0);

        tv_topCenters = (TextView) findViewById(R.id.tv_topTitle);
        tv_topCenters.setText(R.string.app_name);
    }

    /**
     * 记住当前显示的页面
     */
    @Override
    protected void onPause() {

        // Saving the page before pausing lets the screen come back on the same page after the city
        // or search screen is closed.
        index=viewPager.getCurrentItem();
        super.onPause();
    }

    /**
     * 处理跳转事件
     */
    @Override
    protected void onResume() {
        intent = getIntent();

        //这里接受其他界面点击该按钮时传来的要去的购物车的指令
        if (intent.getStringExtra("id") != null && intent.getStringExtra("id").equals("cart")) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(index);
        }
        super.onResume();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initControl() {
        cl_main = (CoordinatorLayout) findViewById(R.id.cl_main);
        fragment_content = (FrameLayout) findViewById(R.id.fragment_content);
        rg_ajdd = (RadioGroup) findViewById(R.id.rg_ajdd);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        // This add order sets the page positions that both listeners and onResume use: 0
        // HomePageFragment, 1 MyLongBuyFragment, 2 ShopingCartFragment, 3 PersnageFragment.
        // Reordering it means updating both switch statements and the cart jump.
        fragments = new ArrayList<Fragment>();
        fragments.add(new HomePageFragment());
        fragments.add(new MyLongBuyFragment());
        fragments.add(new ShopingCartFragment());
        fragments.add(new PersnageFragment());

        viewPager.setAdapter(new FragmentGropWithPageAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * 设置监听器
     */
    @Override
    protected void setListensr() {
        rg_ajdd.setOnCheckedChangeListener(this);
        tb_topRight.setOnClickListener(this);
        tb_topLeft.setOnClickListener(this);
        // Swipes check the matching radio button, and onCheckedChanged moves the pager for taps.
        // Checking a button that is already checked raises no change event, so the round trip
        // stops after one step.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Starting at the home button means any position outside 0 to 3 checks home.
                int id = R.id.rad_home_ajdd;
                switch (position) {
                    case 0:
                        id = R.id.rad_home_ajdd;
                        break;
                    case 1:
                        id = R.id.rad_wcm_ajdd;
                        break;
                    case 2:
                        id = R.id.rad_cart_ajdd;
                        break;
                    case 3:
                        id = R.id.rad_person_ajdd;
                        break;
                    default:
                        break;

                }
                rg_ajdd.check(id);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        //保存当前的Activity的状态
        outState.putInt("id", 13);
    }

    /**
     * 对TextView设置不同位置的Drawable
     *
     * @param textView 对哪个textView进行设置
     * @param resId   图片资源
     * @param type 0,1,2,3 ---------> 左上右下
     */
    public void setDrawableToTextView(TextView textView, int resId, int type) {
        // 获取Resource
        Resources res = getResources();
        // A fresh drawable is loaded on each call. It is sized to its minimum width and height
        // before it is attached.
        Drawable drawable = res.getDrawable(resId);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Type 0, 1, 2 or 3 places the drawable left, top, right or bottom; any other value, for
        // example 7, falls back to left, the same as 0.
        switch (type) {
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
     * 处理手机物理按键事件，两次返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true, which consumes the key; every other key goes to the
        // superclass, which decides the result.
        boolean state=true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms is more than 2000 after 0, so it shows the prompt and
            // stores 10,000; a press at 11,500 is 1,500 later and exits, while a press at 12,500
            // would show the prompt again and restart the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                // Tapping the Snackbar's OK action also ends the process directly.
                Snackbar.make(cl_main, R.string.click_agin, Snackbar.LENGTH_SHORT).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.exit(-1);
                    }
                }).show();
                mExitTime = System.currentTimeMillis();

            } else {
                System.exit(0);
            }
        } else {
            state= super.onKeyDown(keyCode, event);
        }
        return state;
    }


    /**
     * 用给定的Fragment替换内容区域
     *
     * @param fragment 要显示的Fragment
     */
    public void switchContent(Fragment fragment) {
        // Replaces whatever is in fragment_content without a back-stack entry; this container is
        // separate from the ViewPager pages.
        mContent = fragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_content, mContent);
        ft.commit();
    }

    /**
     * Does the same replacement as switchContent but records the transaction on the back stack, so
     * popping the stack brings the previous fragment back.
     */
    public void switchContentToBack(Fragment fragment) {
        mContent = fragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_content, mContent);
        ft.addToBackStack(null);
        ft.commit();
    }


    /**
     * 按钮的点击事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择城市
            case R.id.tb_topLeft:
                // Opens city selection with a slide-in from the left; search below slides in from
                // the right.
                startActivity(new Intent(context, SelectSiteActivity.class));
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;
            //搜索商品
            case R.id.tb_topRight:
                startActivity(new Intent(context, SearchActivity.class));
                overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
            default:
                break;
        }
    }


    /**
     * Maps each radio button to its page index; an id not listed keeps position 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //定位到哪个fragment
        int position = 0;
        switch (checkedId) {

            case R.id.rad_home_ajdd:
                position = 0;
                break;

            case R.id.rad_wcm_ajdd:
                position = 1;
                break;

            case R.id.rad_cart_ajdd:
                position = 2;
                break;

            case R.id.rad_person_ajdd:
                position = 3;
                break;
            default:
                break;
        }

        viewPager.setCurrentItem(position);
    }


}
