package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlerio.cn.ajdd.R;

import info.StoreInfo;

import java.util.List;

import view.MyRoundedlmageView;

/**
 *  我的收藏   店铺 适配器
 */
public class MyCollectStoreAdapter extends BaseAdapter{

    private Context context;
    private List<StoreInfo> storeInfoList;

    public MyCollectStoreAdapter(List<StoreInfo> storeInfoList, Context context) {
        this.storeInfoList = storeInfoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return storeInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return storeInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CollectStoreViewHoder hoder=null;
        if (convertView== null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycollect_store, parent, false);
            hoder = new CollectStoreViewHoder();
            //店铺名称
            hoder.tv_name_collectStore = (TextView) convertView.findViewById(R.id.tv_name_collectStore);
            //店铺电话
            hoder.tv_mob_collectStore = (TextView) convertView.findViewById(R.id.tv_mob_collectStore);
            //店铺图片
            hoder.icon_collectStore = (MyRoundedlmageView) convertView.findViewById(R.id.icon_collectStore);
            //点击删除该店铺
            hoder.tb_delete_collectStore = (TextView) convertView.findViewById(R.id.tb_delete_collectStore);
            convertView.setTag(hoder);
        } else {
            hoder= (CollectStoreViewHoder) convertView.getTag();
        }
        hoder.tv_name_collectStore.setText(storeInfoList.get(position).getStore_name());
        hoder.tv_mob_collectStore.setText(storeInfoList.get(position).getMob());
        //删除该店铺
        hoder.tb_delete_collectStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position);
            }
        });

        return convertView;
    }
    public void remove(int position) {
        storeInfoList.remove(position);
        notifyDataSetChanged();
    }
    static class CollectStoreViewHoder{
        //店铺名称
        TextView tv_name_collectStore;
        //点击删除该店铺
        TextView tb_delete_collectStore;
        //店铺图片
        MyRoundedlmageView icon_collectStore;
        //店铺电话
        TextView tv_mob_collectStore;
    }
}
