/*
 * Shows the user's saved items as a two-page swipeable screen: a top bar with a back button, and a
 * tab strip bound to a pager that holds a commodities fragment and a store fragment. The base
 * class hooks fill the screen in. initToolsBar dereferences views that only initControl looks up,
 * so initControl must run first. Tapping back closes the screen with a slide animation.
 */
package activity;

import adapter.FragmentAdapterWithIcon;

import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

import fragment.MyCommoditysFragment;
import fragment.MyStroreFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener{
    private TextView tb_topLeft; //返回
    private TextView tv_topTitle; //标题
    private TextView tb_topRight;
    private TabLayout my_collect_tablayout;
    private ViewPager my_collect_viewpager;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initToolsBar() {
        // Puts the back icon on the left and empties the text, so only the icon shows.
        setDrawableToTextView(tb_topLeft,R.mipmap.btn_fh_top,0);
        tb_topLeft.setText("");
        tv_topTitle.setText("我的收藏");
        tb_topRight.setVisibility(View.GONE);
    }

    @Override
    protected void initControl() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        my_collect_tablayout = (TabLayout) findViewById(R.id.my_collect_tablayout);
        my_collect_viewpager = (ViewPager) findViewById(R.id.my_collect_viewpager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Titles, icons and fragments are matched by index: index 0 is the commodities page and
        // index 1 the store page, so the three lists must keep the same length and order.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.commoditys));
        titles.add(getResources().getString(R.string.store));
        List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.mycollect_store_selector);
        icons.add(R.drawable.mycollect_store_selector);
        my_collect_tablayout.addTab(my_collect_tablayout.newTab());
        my_collect_tablayout.addTab(my_collect_tablayout.newTab());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyCommoditysFragment());
        fragments.add(new MyStroreFragment());
        FragmentAdapterWithIcon adapter = new FragmentAdapterWithIcon(getSupportFragmentManager(),fragments,titles,icons,context);
        my_collect_viewpager.setAdapter(adapter);
        // Binds the strip to the pager, so picking a tab turns the page and swiping a page selects
        // its tab.
        my_collect_tablayout.setupWithViewPager(my_collect_viewpager);
        my_collect_tablayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_topLeft:
                finish();
                // Called right after finish so that closing uses these slide animations instead of
                // the default ones.
                overridePendingTransition(R.anim.left_enter,R.anim.right_exit);
                break;
        }
    }

    //对控件设置原生图片
    public void setDrawableToTextView(TextView textView,int drawableRes,int direction){
        // setCompoundDrawables draws the drawable at its current bounds, so the bounds are set
        // first to the drawable's minimum width and height.
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        // direction 0 to 3 means left, top, right or bottom; any other value, such as 7, falls
        // back to left. Each call replaces all four compound drawables, so the other three sides
        // are cleared.
        switch (direction){
            case 0: //左
                textView.setCompoundDrawables(drawable,null,null,null);
                break;
            case 1: //上
                textView.setCompoundDrawables(null,drawable,null,null);
                break;
            case 2: //右
                textView.setCompoundDrawables(null,null,drawable,null);
                break;
            case 3: //下
                textView.setCompoundDrawables(null,null,null,drawable);
                break;
            default:
                textView.setCompoundDrawables(drawable,null,null,null);
                break;
        }
    }
}
