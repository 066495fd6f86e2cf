/*
 * Static helpers shared by the screens: placing a drawable on one side of a TextView, checking a
 * mobile number against a pattern, and checking whether an EditText holds non-blank text.
 */
package constant;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 公共的常量和工具方法
 */
public class Constant {

    /**
     * 大陆手机号：11位，1开头，第二位3-9
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 对TextView设置不同位置的Drawable
     *
     * @param context   上下文
     * @param textView  对哪个textView进行设置
     * @param resId     图片资源
     * @param direction 0,1,2,3 ---------> 左上右下，其他值按左边处理
     */
    public static void setDrawableToTextView(Context context, TextView textView, int resId, int direction) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // For example, direction 0 and an unexpected 7 both put the image on the left.
        switch (direction) {
            case 1:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            case 0:
            default:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    /**
     * 判断是否为手机号码
     *
     * @param mobiles 手机号
     * @return 是大陆手机号返回true
     */
    public static boolean isMobileNO(String mobiles) {
        // matches tests the whole string, so "13812345678" passes, "12812345678" fails on its
        // second digit and a twelve-digit number fails on length; null input throws.
        return MOBILE_PATTERN.matcher(mobiles).matches();
    }

    /**
     * 检查输入框是否有内容
     *
     * @param editText 输入框
     * @return 有内容（去掉首尾空格后不为空）返回true，没有内容返回false
     */
    public static boolean checkEditTextNotEmpty(EditText editText) {
        // For example, "  " trims to empty and returns false.
        return !TextUtils.isEmpty(editText.getText().toString().trim());
    }
}
