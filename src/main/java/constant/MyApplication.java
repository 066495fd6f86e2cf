/*
 * Creates the app-wide Volley queue when the process starts, stores the application context in
 * BaseContextInfo, and initialises the image loader with default settings.
 */
package constant;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renlerio.cn.ajdd.BaseContextInfo;

/**
 * 全局Application：网络请求队列和图片加载的初始化
 */
public class MyApplication extends Application {

    /**
     * 全局唯一的Volley请求队列
     */
    private static RequestQueue queue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Activities add their requests to this queue and cancel them by tag in onDestroy.
        queue = Volley.newRequestQueue(getApplicationContext());
        // 保存全局上下文
        BaseContextInfo.setContext(getApplicationContext());
        // 图片加载框架使用默认配置
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
    }

    /**
     * 获取请求队列。onCreate执行之前为null
     */
    public static RequestQueue getHttpQueue() {
        return queue;
    }
}
