/*
 * Holds one confirm-order row's views and turns a tap anywhere on the row into an ItemClick
 * callback carrying the row's position.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.R;

class ConfrimOrderViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

    MyItemClickLisenter myItemClickLisenter;
    TextView tb_delete_itemConfirmOrder;
    ImageView img_icon_itemConfirmOrder;

    public ConfrimOrderViewHodler(View itemView, MyItemClickLisenter myItemClickLisenter) {
        super(itemView);
        this.myItemClickLisenter = myItemClickLisenter;
        // The whole row is the click target. The delete button gets its own listener in the
        // adapter's onBindViewHolder.
        itemView.setOnClickListener(this);
        tb_delete_itemConfirmOrder = (TextView) itemView.findViewById(R.id.tb_delete_itemConfirmOrder);
        img_icon_itemConfirmOrder = (ImageView) itemView.findViewById(R.id.img_icon_itemConfirmOrder);
    }

    @Override
    public void onClick(View v) {
        // With no listener supplied, row taps are ignored.
        if (myItemClickLisenter != null) {
            myItemClickLisenter.ItemClick(v, getPosition());
        }
    }
}
