/*
 * Holds one goods image in an order's RecyclerView and forwards a tap anywhere on the item to the
 * adapter's listener, together with the item's position.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.renlerio.cn.ajdd.R;

/**
 * 订单中商品图片的ViewHolder（OrderGoodsAdapter）
 */
class OrderGoodsViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

    OrderGoodsAdapter.MyItemClickListener myItemClickListener;
    ImageView img_myOrder_goodsPic;

    public OrderGoodsViewHodler(View itemView, OrderGoodsAdapter.MyItemClickListener myItemClickListener) {
        super(itemView);
        this.myItemClickListener = myItemClickListener;
        itemView.setOnClickListener(this);
        img_myOrder_goodsPic = (ImageView) itemView.findViewById(R.id.img_myOrder_goodsPic);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (myItemClickListener != null) {
            myItemClickListener.itemClick(v, getPosition());
        }
    }
}
