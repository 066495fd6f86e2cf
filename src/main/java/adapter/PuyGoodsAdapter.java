/*
 * Feeds a RecyclerView with goods thumbnails, one per PuyGoodsInfo. Each image is loaded from the
 * server root joined with the item's image path into a PuyGoodsViewHoder.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlerio.cn.ajdd.R;

import info.PuyGoodsInfo;

import java.util.List;

import tools.LoadingImgUtil;
import http.HttpOperataion;

public class PuyGoodsAdapter extends RecyclerView.Adapter<PuyGoodsViewHoder> {
    private List<PuyGoodsInfo> list;
    private Context context;

    public PuyGoodsAdapter(List<PuyGoodsInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public PuyGoodsViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puy_goods, parent, false);
        return new PuyGoodsViewHoder(itemView);
    }

    @Override
    public void onBindViewHolder(PuyGoodsViewHoder holder, int position) {
        PuyGoodsInfo info = list.get(position);
        // Only the picture is bound here, because the holder's constructor already looked up its
        // view once.
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + info.getImage(), holder.puy_goods_image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
