/*
 * Holds the image view of one item_puy_goods row. It is found once when the holder is built, so
 * binding needs no further lookups.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.renlerio.cn.ajdd.R;

class PuyGoodsViewHoder extends RecyclerView.ViewHolder {
    ImageView puy_goods_image;

    public PuyGoodsViewHoder(View itemView) {
        super(itemView);
        puy_goods_image = (ImageView) itemView.findViewById(R.id.puy_goods_image);
    }
}
