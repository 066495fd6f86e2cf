/*
 * Feeds a ViewPager from a fixed list of fragments, where list order is page order.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager中切换的一组Fragment（没有标题；FragmentAdapter、FragmentAdapterWithIcon在此基础上加标题）
 */
public class FragmentGropWithPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * @param fm        FragmentManager
     * @param fragments 页面，顺序即页码
     */
    public FragmentGropWithPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when that page's fragment is not already held by
        // the FragmentManager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
