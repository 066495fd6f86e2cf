/*
 * Adds per-page tab titles to the paged fragment adapter, matching titles to pages by index.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 带标题的Fragment适配器（配合TabLayout使用）
 */
public class FragmentAdapter extends FragmentGropWithPageAdapter {

    private List<String> titles;

    /**
     * @param fm        FragmentManager
     * @param fragments 页面
     * @param titles    每页的标题，和fragments一一对应
     */
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    /**
     * 标题不够时返回null
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Guards against a null or short list; for example, two titles for three pages leave the
        // third tab without text.
        if (titles == null || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }
}
