/*
 * Auto-advancing image banner built on Gallery, with a row of dots that shows the current picture.
 * Nothing is shown until start is called. start records the images, sets the adapter, builds the
 * dots and begins a main-thread runnable that reposts itself and moves one item per interval.
 * Selection changes, whether from the runnable, a fling or a key, repaint the dots through the
 * item-selected listener. The loop stops when the view leaves its window and resumes when the view
 * is attached again after start.
 */
package view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import http.HttpOperataion;

import java.util.ArrayList;
import java.util.List;

import tools.LoadingImgUtil;

/**
 * 自动轮播的广告条，底部带圆点指示
 */
public class MyGalleray extends Gallery {

    private Context context;
    private String[] urls;// 网络图片地址
    /**
     * Placeholders drawn under the network images; when urls is null or empty, they are the images
     * themselves.
     */
    private int[] pics;// 本地占位图
    private int count;// 图片数量
    private int interval;// 轮播间隔（毫秒）
    private int focusedDotRes;// 选中的圆点
    private int normalDotRes;// 未选中的圆点
    private List<ImageView> dots = new ArrayList<ImageView>();
    /**
     * Set by start, so that attaching to a window before start does not begin scrolling.
     */
    private boolean started;
    private MyOnItemClickListener myOnItemClickListener;

    /**
     * Bound to the main looper, so the scrolling runs on the UI thread whichever thread creates
     * the view.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 每隔interval毫秒翻到下一张，最后一张之后回到第一张
     */
    private Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                // Wraps to the first item: with 3 items, position 2 goes to (2 + 1) % 3 = 0. With
                // 0 or 1 item the runnable does nothing and does not repost, so the loop ends.
                setSelection((getSelectedItemPosition() + 1) % count);
                handler.postDelayed(this, interval);
            }
        }
    };

    public MyGalleray(Context context) {
        super(context);
    }

    public MyGalleray(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGalleray(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始轮播
     *
     * @param context       上下文
     * @param urls          图片地址（相对地址会加上服务器地址），为空时显示pics
     * @param pics          本地图片，加载网络图片前作为占位图，可以为null
     * @param interval      轮播间隔（毫秒）
     * @param dotLayout     放圆点的布局
     * @param focusedDotRes 选中的圆点图片
     * @param normalDotRes  未选中的圆点图片
     */
    public void start(Context context, String[] urls, int[] pics, int interval,
                      LinearLayout dotLayout, int focusedDotRes, int normalDotRes) {
        this.context = context;
        this.urls = urls;
        this.pics = pics;
        this.interval = interval;
        this.focusedDotRes = focusedDotRes;
        this.normalDotRes = normalDotRes;

        if (hasUrls()) {
            // Network images take priority: when urls has entries, count follows urls and pics
            // only supplies placeholders.
            count = urls.length;
        } else if (pics != null) {
            count = pics.length;
        } else {
            count = 0;
        }

        setAdapter(new GalleryAdapter());
        initDots(dotLayout);

        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectDot(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 只有网络图片才对应数据，占位图不回调
                if (myOnItemClickListener != null && hasUrls()) {
                    myOnItemClickListener.onItemClick(position);
                }
            }
        });

        started = true;
        // Removing first keeps a second call to start from leaving two loops running, which would
        // advance twice per interval.
        handler.removeCallbacks(autoScroll);
        if (count > 1 && interval > 0) {
            handler.postDelayed(autoScroll, interval);
        }
    }

    private boolean hasUrls() {
        return urls != null && urls.length > 0;
    }

    /**
     * 每张图片一个圆点，第一个为选中状态
     */
    private void initDots(LinearLayout dotLayout) {
        dots.clear();
        if (dotLayout == null) {
            return;
        }
        dotLayout.removeAllViews();
        // 4 dp of margin on each side, for example 8 px at density 2.0.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            dot.setImageResource(i == 0 ? focusedDotRes : normalDotRes);
            dotLayout.addView(dot);
            dots.add(dot);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? focusedDotRes : normalDotRes);
        }
    }

    /**
     * 一次滑动只翻一页
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Turns a fling into one key press so the gallery moves exactly one item. A positive
        // velocity is a swipe to the right and shows the previous item. Returning true keeps the
        // default fling from also running.
        int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared before reposting so that a reattach does not double the loop.
        handler.removeCallbacks(autoScroll);
        if (started && count > 1 && interval > 0) {
            handler.postDelayed(autoScroll, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时停止轮播
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    /**
     * 图片点击的回调
     */
    public interface MyOnItemClickListener {
        /**
         * @param curIndex 被点击的图片下标，和urls的顺序一致
         */
        void onItemClick(int curIndex);
    }

    /**
     * 每个位置一个ImageView
     */
    private class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Without urls, count came from pics, so the same position indexes pics.
            return hasUrls() ? urls[position] : pics[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new Gallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // 先显示占位图
            if (pics != null && pics.length > 0) {
                // The modulo lets fewer placeholders cover more urls: with 5 urls and 2 pics,
                // position 3 gets pics[1].
                imageView.setImageResource(pics[position % pics.length]);
            }
            if (hasUrls()) {
                String url = urls[position];
                // Addresses starting with http, which includes https, are used as they are; others
                // get the server prefix, and a null url goes to the loader unchanged.
                if (url != null && !url.startsWith("http")) {
                    url = HttpOperataion.URL_TITLE + url;
                }
                LoadingImgUtil.loadimgAnimateOption(url, imageView);
            }
            return imageView;
        }
    }
}
