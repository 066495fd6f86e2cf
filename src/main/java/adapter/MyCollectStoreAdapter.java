/*
 * Shows favourited stores with their name and phone, each row having a delete button. A delete
 * posts user_id, type "store" and the store id to the delete-collect endpoint through the shared
 * Volley queue. Only after a "200" code comes back is the row removed locally, by the position
 * captured when the row was bound.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renlerio.cn.ajdd.R;

import constant.MyApplication;

import http.HttpOperataion;
import http.JSONOperation;

import info.StoreInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.MyRoundedlmageView;

/**
 *  我的收藏   店铺 适配器
 */
public class MyCollectStoreAdapter extends BaseAdapter{

    private Context context;
    /**
     * Must not be null, since getCount calls size() on it directly.
     */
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
                // 先从服务器的收藏里删除，成功后再从列表里删除
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", context.getSharedPreferences("sp_user", Context.MODE_PRIVATE).getString("user_id", ""));
                map.put("type", "store");
                map.put("item_id", storeInfoList.get(position).getStore_id());
                // The position is fixed when the row binds, so the list must not shrink or reorder
                // while this request is pending, or the success handler removes a different index.
                setDelete(map, position);
            }
        });

        return convertView;
    }
    /**
     * Throws IndexOutOfBoundsException if position is no longer within the list.
     */
    public void remove(int position) {
        storeInfoList.remove(position);
        notifyDataSetChanged();
    }
    /**
     * 删除收藏的店铺
     */
    public void setDelete(final Map<String, String> map, final int position) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpOperataion.URL_TITLE + HttpOperataion.URL_DELETE_COLLECT + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only a "200" code from JSONOperation.getHttpCode removes the row; any other code
                // keeps it and shows a busy message.
                if ("200".equals(JSONOperation.getHttpCode(s))) {
                    remove(position);
                } else {
                    Toast.makeText(context, "系统繁忙请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // The shared "stop" tag lets Volley's cancelAll("stop") cancel this request together with
        // the other tagged requests.
        stringRequest.setTag("stop");
        MyApplication.getHttpQueue().add(stringRequest);
    }
    /**
     * Views of one store row, kept in that row's tag for reuse.
     */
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
