/*
 * Backs a RecyclerView of order rows. It inflates item_confirm_order, gives each new holder the
 * click listener that is current at that moment, and wires each row's delete button to remove that
 * row. Removal changes the same list object passed to the constructor, so the caller's list loses
 * the entry too.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlerio.cn.ajdd.R;

import info.OrderInfo;

import java.util.List;

public class ConfirmOrderRvAdapter extends RecyclerView.Adapter<ConfrimOrderViewHodler> {


    private List<OrderInfo> orderInfoList;
    private Context context;

    //对外界提供的点击事件的监听
    private MyItemClickLisenter myItemClickLisenter;

    public ConfirmOrderRvAdapter(List<OrderInfo> orderInfoList, Context context) {
        this.orderInfoList = orderInfoList;
        this.context = context;

    }

    @Override
    public ConfrimOrderViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_confirm_order,parent,false);
        // The listener is captured when the holder is built, so a later call to
        // setMyItemClickLisenter only reaches holders created after it.
        ConfrimOrderViewHodler vh = new ConfrimOrderViewHodler(itemView,myItemClickLisenter);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ConfrimOrderViewHodler holder, final int position) {

        holder.tb_delete_itemConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from the bound position, because
                // earlier removals shift rows. NO_POSITION means the row is already leaving or is
                // not laid out.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    remove(holder.getAdapterPosition());
                }
            }
        });
    }

    public void remove(int position){
        // Removes by index and then notifies only that slot, keeping list and view in step. An
        // index outside the list makes List.remove throw.
        orderInfoList.remove(position);
        notifyItemRemoved(position);

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return orderInfoList == null ? 0:orderInfoList.size();
    }


    public void setMyItemClickLisenter(MyItemClickLisenter myItemClickLisenter) {
        this.myItemClickLisenter = myItemClickLisenter;
    }
}
