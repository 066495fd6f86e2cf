/*
 * Lists stores with logo, name, phone, region plus address and a star rating, reusing each
 * inflated row through a StoreViewHoder kept on its tag. Each field comes directly from the
 * StoreInfo at that position, and the logo path is loaded relative to the server root.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renlerio.cn.ajdd.R;

import info.StoreInfo;

import java.util.List;

import tools.LoadingImgUtil;
import http.HttpOperataion;

public class StoreListAdapter extends BaseAdapter {
    private List<StoreInfo> list;
    private Context context;

    public StoreListAdapter(List<StoreInfo> list, Context context) {
        this.list = list;
        this.context=context;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, so the view can be shown before data is loaded.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHoder hoder;
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_list, parent, false);
            hoder=new StoreViewHoder();
            hoder.img_icon_storeItem= (ImageView) convertView.findViewById(R.id.img_icon_storeItem);
            hoder.tv_name_storeItem= (TextView) convertView.findViewById(R.id.tv_name_storeItem);
            hoder.tv_phone_storeItem= (TextView) convertView.findViewById(R.id.tv_phone_storeItem);
            hoder.tv_describe_storeItem= (TextView) convertView.findViewById(R.id.tv_describe_storeItem);
            hoder.rb_class_storeItem= (RatingBar) convertView.findViewById(R.id.rb_class_storeItem);
            convertView.setTag(hoder);
        }else{
            hoder= (StoreViewHoder) convertView.getTag();
        }
        // Read after the holder is ready, so a recycled row is refilled with this position's data.
        StoreInfo info = list.get(position);
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + info.getStore_logo(), hoder.img_icon_storeItem);
        hoder.tv_name_storeItem.setText(info.getStore_name());
        hoder.tv_phone_storeItem.setText(info.getMob());
        // Region and address are joined with no separator.
        hoder.tv_describe_storeItem.setText(info.getRegion_name()+info.getAddress());
        // praise_rate is parsed as a float, so a null or non-numeric value throws here.
        hoder.rb_class_storeItem.setRating(Float.valueOf(info.getPraise_rate()));

        SharedPreferences sp = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
        final String user_id = sp.getString("user_id", "");
        final String id = sp.getString("id", "479");
        return convertView;
    }

}
