/*
 * Lists manager entries with a round portrait, name, phone and region, reusing row views through a
 * SecondAddressViewHolder kept in each view's tag. A non-blank portrait path is loaded from the
 * server; otherwise the launcher icon is shown instead.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlerio.cn.ajdd.R;

import info.ManagerInfo;

import java.util.List;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;
import http.HttpOperataion;

public class SecondAddressListAdapter extends BaseAdapter {
    private List<ManagerInfo> managerInfoList;
    private Context context;

    public SecondAddressListAdapter(Context context, List<ManagerInfo> managerInfoList) {
        this.context = context;
        this.managerInfoList = managerInfoList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives. getItem
        // and getView still need a real list once rows exist.
        return managerInfoList == null ? 0 : managerInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return managerInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecondAddressViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_address, parent, false);
            holder = new SecondAddressViewHolder();
            holder.tv_secondAdress_city = (TextView) convertView.findViewById(R.id.secondAddress_city);
            holder.tv_secondAdress_name = (TextView) convertView.findViewById(R.id.secondAddress_name);
            holder.tv_secondAdress_number = (TextView) convertView.findViewById(R.id.secondAddress_number);
            holder.img_secondAdress_icon = (MyRoundedlmageView) convertView.findViewById(R.id.secondAddress_icon);
            convertView.setTag(holder);
        } else {
            holder = (SecondAddressViewHolder) convertView.getTag();
        }
        // Fetched after the holder is ready, so a recycled row is refilled entirely with this
        // position's data.
        ManagerInfo managerInfo = managerInfoList.get(position);

        // A null, empty or whitespace-only portrait path uses the fallback icon instead of
        // requesting the bare server root.
        if (managerInfo.getPortrait() != null && !managerInfo.getPortrait().trim().equals("")) {
            LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + managerInfo.getPortrait(), holder.img_secondAdress_icon);
        } else {
            // Cancelling first stops a download started for this view's earlier row from finishing
            // later and replacing the fallback icon.
            ImageLoader.getInstance().cancelDisplayTask(holder.img_secondAdress_icon);
            holder.img_secondAdress_icon.setImageResource(R.mipmap.ic_launcher);
        }
        holder.tv_secondAdress_number.setText(managerInfo.getMob());
        holder.tv_secondAdress_name.setText(managerInfo.getManage_name());
        holder.tv_secondAdress_city.setText(managerInfo.getRegion_name());

        return convertView;
    }
}
