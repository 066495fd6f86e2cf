/*
 * Turns a list of BannerInfo into image cells for a grid-style view, one image per banner. A cell
 * is inflated only when no recycled view is given, and its ImageView is kept in a holder in the
 * view tag. Each call then loads the banner's logo into that ImageView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlerio.cn.ajdd.R;

import http.HttpOperataion;

import info.BannerInfo;

import java.util.List;

import tools.LoadingImgUtil;

/**
 * 首页第三个广告条（网格形式）的适配器
 */
public class HomeSecondBannerAdapter extends BaseAdapter {

    private Context context;
    private List<BannerInfo> list;

    public HomeSecondBannerAdapter(Context context, List<BannerInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BannerInfo info = list.get(i);
        HomeBannerViewHoder hoder;
        if (view == null) {
            hoder = new HomeBannerViewHoder();
            // attachToRoot is false because the grid adds the returned view itself; the parent is
            // still passed so layout params from the item XML apply.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery_home_banner, viewGroup, false);
            hoder.imageView = (ImageView) view.findViewById(R.id.img_galleryItem_homeBanner);
            view.setTag(hoder);
        } else {
            hoder = (HomeBannerViewHoder) view.getTag();
        }

        // 广告图片地址是相对地址
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + info.getLogo(), hoder.imageView);

        // A recycled cell gets the new image requested in place of its old one.
        return view;
    }
}
