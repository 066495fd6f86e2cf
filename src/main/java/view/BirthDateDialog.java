/*
 * Dialog, built entirely in code, that lets the user pick an hour and a minute and reports them as
 * two-digit strings. The constructor creates the title, the two wheel pickers and the buttons.
 * onCreate, which runs when the dialog is first shown, then sets the window to the given width.
 * Either button closes the dialog, but only the OK button passes the picked values to the
 * listener, so cancelling leaves the caller's state untouched.
 */
package view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * 选择时间（小时、分钟）的对话框
 */
public class BirthDateDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; in that case the OK button just closes the dialog.
     */
    private PriorityListener listener;
    private int width;// 对话框宽度（屏幕宽度）
    private NumberPicker np_hour;
    private NumberPicker np_minute;
    private Button btn_ok;
    private Button btn_cancel;

    /**
     * 选择完成的回调
     */
    public interface PriorityListener {
        /**
         * @param hours 小时，两位数字，例如"08"
         * @param mins  分钟，两位数字，例如"05"
         */
        void refreshPriorityUI(String hours, String mins);
    }

    /**
     * @param context  上下文
     * @param listener 点确定后的回调
     * @param hour     初始小时（超出0-23时取边界值）
     * @param minute   初始分钟（超出0-59时取边界值）
     * @param second   秒，不显示
     * @param width    对话框宽度
     * @param height   屏幕高度，不使用（对话框高度按内容）
     * @param title    标题
     */
    public BirthDateDialog(Context context, PriorityListener listener, int hour, int minute,
                           int second, int width, int height, String title) {
        super(context);
        this.listener = listener;
        this.width = width;
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(context, hour, minute, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // With no window, or a width of zero or less, the platform's default size is kept;
        // otherwise the height wraps the content.
        if (window != null && width > 0) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * 用代码创建布局：标题、小时和分钟选择器、取消和确定按钮
     */
    private View createContentView(Context context, int hour, int minute, String title) {
        int padding = dp(context, 12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView tv_title = new TextView(context);
        tv_title.setText(title);
        tv_title.setTextSize(18);
        tv_title.setTextColor(Color.BLACK);
        tv_title.setGravity(Gravity.CENTER);
        root.addView(tv_title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);

        // The bounds are 0 to 23 for the hour and 0 to 59 for the minute, and createPicker clamps
        // the initial values into them.
        np_hour = createPicker(context, 23, hour);
        np_minute = createPicker(context, 59, minute);
        TextView tv_colon = new TextView(context);
        tv_colon.setText(":");
        tv_colon.setTextSize(18);
        tv_colon.setTextColor(Color.BLACK);
        tv_colon.setPadding(padding, 0, padding, 0);

        pickers.addView(np_hour);
        pickers.addView(tv_colon);
        pickers.addView(np_minute);
        root.addView(pickers, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btn_cancel = new Button(context);
        btn_cancel.setText("取消");
        btn_cancel.setOnClickListener(this);
        btn_ok = new Button(context);
        btn_ok.setText("确定");
        btn_ok.setOnClickListener(this);
        // Width 0 with weight 1 makes the two buttons share the row evenly.
        buttons.addView(btn_cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btn_ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return root;
    }

    /**
     * 0到max的选择器，显示两位数字，可以循环滚动
     */
    private NumberPicker createPicker(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Clamps before setting: for example, a value of 30 with max 23 starts at 23, and -5
        // starts at 0.
        picker.setValue(Math.max(0, Math.min(max, value)));
        // With wrapping, scrolling past the maximum continues at 00, and scrolling back past 00
        // goes to the maximum.
        picker.setWrapSelectorWheel(true);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return twoDigits(value);
            }
        });
        // 不弹出软键盘
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    @Override
    public void onClick(View v) {
        // The values are read at click time, so the listener gets whatever the wheels show then,
        // not the initial hour and minute.
        if (v == btn_ok && listener != null) {
            listener.refreshPriorityUI(twoDigits(np_hour.getValue()), twoDigits(np_minute.getValue()));
        }
        dismiss();
    }

    private static String twoDigits(int value) {
        // Locale.US keeps ASCII digits whatever the device locale; for example, 8 becomes 08 and
        // 23 stays 23.
        return String.format(Locale.US, "%02d", value);
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels and truncates: for example, 12 dp gives 18 px at density 1.5 and
        // 24 px at density 2.0.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
