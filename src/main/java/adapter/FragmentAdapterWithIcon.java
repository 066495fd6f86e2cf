/*
 * Builds tab titles that show an icon before the text, pairing fragments, titles and icon
 * resources by index.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.List;

/**
 * 带图标和标题的Fragment适配器（配合TabLayout使用）
 */
public class FragmentAdapterWithIcon extends FragmentGropWithPageAdapter {

    private List<String> titles;
    private List<Integer> icons;
    private Context context;

    /**
     * @param fm        FragmentManager
     * @param fragments 页面
     * @param titles    每页的标题
     * @param icons     每页标题前的图标资源
     * @param context   上下文，用来取图标
     */
    public FragmentAdapterWithIcon(FragmentManager fm, List<Fragment> fragments, List<String> titles,
                                   List<Integer> icons, Context context) {
        super(fm, fragments);
        this.titles = titles;
        this.icons = icons;
        this.context = context;
    }

    /**
     * 标题前面加上图标（ImageSpan）
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // icons and titles must be at least as long as the fragment list, or this throws
        // IndexOutOfBoundsException for the later pages.
        Drawable drawable = context.getResources().getDrawable(icons.get(position));
        // ImageSpan draws the drawable within its bounds, so without them the icon would have zero
        // size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // 第一个空格的位置放图标
        SpannableString spannable = new SpannableString("  " + titles.get(position));
        // The span covers index 0 only, and the second space stays as a gap between the icon and
        // the title.
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
