/*
 * Feeds a list view with region names taken from ManagerInfo entries, one text row per entry.
 * Recycled rows are reused through an AddressViewHodler stored as the view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlerio.cn.ajdd.R;

import info.ManagerInfo;

import java.util.List;

public class FirstAddressListAdapter extends BaseAdapter {

    private Context context;
    private List<ManagerInfo> managerInfos;

    public FirstAddressListAdapter(Context context, List<ManagerInfo> managerInfos) {
        this.context = context;
        this.managerInfos = managerInfos;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position.
        return managerInfos == null ? 0 : managerInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return managerInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AddressViewHodler hodler;
        // A null view means there is nothing to recycle. The row is inflated and its holder stored
        // as the tag, so reuse skips findViewById.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_first_address, viewGroup, false);
            hodler = new AddressViewHodler();
            hodler.tv_firstChose = (TextView) view.findViewById(R.id.tv_firstChose);
            view.setTag(hodler);
        } else {
            // A recycled row carries the holder that was stored when it was inflated above.
            hodler = (AddressViewHodler) view.getTag();
        }

        hodler.tv_firstChose.setText(managerInfos.get(position).getRegion_name());
        return view;
    }
}
