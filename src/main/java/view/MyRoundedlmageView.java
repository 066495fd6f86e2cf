/*
 * ImageView that draws its content clipped to the largest circle centred in the view, so a
 * non-square view shows a circle rather than an oval.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形的ImageView（头像、店铺logo）
 */
public class MyRoundedlmageView extends ImageView {

    private final Path clipPath = new Path();

    public MyRoundedlmageView(Context context) {
        super(context);
        init();
    }

    public MyRoundedlmageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRoundedlmageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // API 18以下硬件加速不支持clipPath
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 以控件中心为圆心、短边的一半为半径裁剪成圆形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The path is reused but rebuilt on every draw, so size changes are followed; for example,
        // a 200 by 100 view gets centre (100, 50) and radius 50.
        clipPath.reset();
        clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // Saving and then restoring to this count confines the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
