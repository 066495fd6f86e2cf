/*
 * Shows one goods picture per order item in a RecyclerView. Each picture is loaded from the server
 * root joined with the item's relative image path.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlerio.cn.ajdd.R;

import info.OrderGoodsInfo;

import java.util.List;

import tools.LoadingImgUtil;
import http.HttpOperataion;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsViewHodler> {
    /**
     * Read in onCreateViewHolder and passed to each new holder. It must be set before holders are
     * created, because holders built earlier keep the listener they were given.
     */
    private MyItemClickListener myItemClickListener;
    private  Context context;
    private List<OrderGoodsInfo> orderGoodsInfos;

    public OrderGoodsAdapter(Context context,List<OrderGoodsInfo> orderGoodsInfos) {
       this.context=context;
       this.orderGoodsInfos =orderGoodsInfos;
    }
    public void  setMyItemClickListener(MyItemClickListener myItemClickListener){
    this.myItemClickListener=myItemClickListener;
    }
    @Override
    public OrderGoodsViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myorder_pic, parent, false);
        return new OrderGoodsViewHodler(itemView,myItemClickListener);
    }

    @Override
    public void onBindViewHolder(OrderGoodsViewHodler holder, int position) {
        // Only the image is bound. The path is appended to HttpOperataion.URL_TITLE to form the
        // full address.
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + orderGoodsInfos.get(position).getGoods_image(), holder.img_myOrder_goodsPic);
    }

    @Override
    public int getItemCount() {
        return orderGoodsInfos.size();
    }

    public interface MyItemClickListener{
        void itemClick(View view, int position);
    }
}
