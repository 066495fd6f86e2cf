/*
 * Lists the goods of one order as rows. Each row shows the goods name and a price-times-quantity
 * line. Rows are reused through the nested IdentListViewHolder stored as the view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlerio.cn.ajdd.R;

import info.IdentListItemInfo;

import java.util.List;

public class IdentListItemAdapter extends BaseAdapter {

    private Context context;
    private List<IdentListItemInfo> list;

    public IdentListItemAdapter(List<IdentListItemInfo> list, Context context) {
        this.list = list;
        this.context = context;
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

        IdentListItemInfo info = list.get(i);
        IdentListViewHolder viewHolder;
        // New rows are inflated and tagged once. Recycled rows take the holder back from their
        // tag.
        if (view == null) {
            viewHolder = new IdentListViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ident_list, viewGroup, false);
            viewHolder.goodsname = (TextView) view.findViewById(R.id.goodsname);
            viewHolder.goodsnum = (TextView) view.findViewById(R.id.goodsnum);

            view.setTag(viewHolder);
        } else {
            viewHolder = (IdentListViewHolder) view.getTag();
        }

        // A price of "5.00" with goodsnum "3" shows as "¥5.00x3".
        viewHolder.goodsnum.setText("¥" + info.getPrice() + "x" + info.getGoodsnum());
        viewHolder.goodsname.setText(info.getGoodsname());

        return view;
    }


    /**
     * As a non-static inner class, each holder keeps a reference to the adapter that created it.
     */
    class IdentListViewHolder {
        TextView goodsname;
        TextView goodsnum;

    }
}
