/*
 * Supplies gallery rows for goods-detail banner images. Each row is an ImageView whose picture is
 * loaded from the server base URL plus the entry's image path. Rows reuse the HomeBannerViewHoder
 * holder class.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlerio.cn.ajdd.R;

import info.GoodsDetailTitleInfo;

import java.util.List;

import tools.LoadingImgUtil;
import http.HttpOperataion;

public class GoodsDetailBannerGalleryAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsDetailTitleInfo> list;

    public GoodsDetailBannerGalleryAdapter(Context context, List<GoodsDetailTitleInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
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
        GoodsDetailTitleInfo goodsDetailTitleInfo = list.get(i);
        HomeBannerViewHoder hoder;
        // New rows are inflated and tagged once. Recycled rows take the holder back from their
        // tag.
        if (view == null) {
            hoder = new HomeBannerViewHoder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery_home_banner, viewGroup, false);
            hoder.imageView = (ImageView) view.findViewById(R.id.img_galleryItem_homeBanner);
            view.setTag(hoder);
        } else {
            hoder = (HomeBannerViewHoder) view.getTag();
        }

        // The entry's path is appended to HttpOperataion.URL_TITLE, so a path "a.jpg" becomes
        // URL_TITLE + "a.jpg". Fetching and showing the image is left to LoadingImgUtil.
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + goodsDetailTitleInfo.getImage_url(), hoder.imageView);


        return view;
    }
}
