/*
 * Backs a list of the user's delivery addresses, with one row per address showing the consignee,
 * phone, and region plus address, a checkbox, and delete and edit buttons. The adapter edits the
 * list it was given in place through dataChange, addDate, remove and the delete response, and
 * calls notifyDataSetChanged after each edit so the list view redraws. Ticking a checkbox builds a
 * map of addr_id and user_id and hands it to the DefaultAdderss callback, so the host sends that
 * request. Delete posts to the server through Volley and drops the row only after a 200 reply, and
 * edit opens SiteModificationActivity for a result.
 */
package adapter;

import activity.MySiteActivity;
import activity.SiteModificationActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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

import info.MyStiteInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySiteAdapter extends BaseAdapter {
    /**
     * Held by reference, so every add, remove and refresh here changes the caller's list too.
     */
    private List<MyStiteInfo> list;
    private Context context;
    /**
     * Host callback for the default-address choice. The checkbox listener calls it without a null
     * check, so it must be set before any row can be ticked.
     */
    private DefaultAdderss defaultAdderss;
/**
需要传入的参数
**/
    public MySiteAdapter(List<MyStiteInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
为适配器设置数据的方法.
*/
    public void dataChange(List<MyStiteInfo> myStiteInfos) {
        // Clears first and copies second, so passing in this adapter's own list would leave it
        // empty.
        list.clear();
        list.addAll(myStiteInfos);
        notifyDataSetChanged();
    }
    public void setDefaultAdderss(DefaultAdderss defaultAdderss) {
        this.defaultAdderss = defaultAdderss;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }
    public  void addDate(MyStiteInfo myStiteInfo){


        // Inserting at index size() appends the item as the last row.
        list.add(list.size(), myStiteInfo);
        notifyDataSetChanged();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // Each bind installs fresh listeners, so the delete and edit handlers below act on the
        // item captured here, even in a recycled view.
        final MyStiteInfo info = list.get(position);

        MySiteViewHoder viewHoder;
        /*
        绑定布局
         */
        if (convertView == null) {
            viewHoder = new MySiteViewHoder();


            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_site, parent, false);
            viewHoder.my_site_checkBox = (CheckBox) convertView.findViewById(R.id.my_site_checkBox);
            viewHoder.my_site_name = (TextView) convertView.findViewById(R.id.my_site_name);
            viewHoder.my_site_phone = (TextView) convertView.findViewById(R.id.my_site_phone);
            viewHoder.my_site_site = (TextView) convertView.findViewById(R.id.my_site_site);
            viewHoder.my_site_delete = (TextView) convertView.findViewById(R.id.my_site_delete);
            viewHoder.my_site_bj = (TextView) convertView.findViewById(R.id.my_site_bj);
            // The holder rides on the view's tag, so a recycled row skips the findViewById lookups
            // above.
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (MySiteViewHoder) convertView.getTag();
        }
        /*
        给控件赋值
         */

        viewHoder.my_site_name.setText(info.getConsignee());
        // Only the first row is shown ticked. Every other row is cleared explicitly, so a recycled
        // view does not keep a stale tick.
        if (position == 0) {
            viewHoder.my_site_checkBox.setChecked(true);
        }else {
            viewHoder.my_site_checkBox.setChecked(false);
        }

        viewHoder.my_site_phone.setText(info.getPhone_mob());
        viewHoder.my_site_site.setText(info.getRegion_name() + info.getAddress());
        //默认
        viewHoder.my_site_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_id comes from the sp_user preferences, and an empty string is sent when
                // none is stored.
                final SharedPreferences sp = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
                final String user_id = sp.getString("user_id", "");
                CheckBox cb = (CheckBox) v;
                // By the time onClick runs the box already shows its new state, so only a click
                // that leaves it ticked sends anything; unticking does nothing.
                if (cb.isChecked()) {
                    Map<String,String>params=new HashMap<String,String>();
                    // Looks the item up by position at click time, unlike the delete and edit
                    // handlers, which use the captured info.
                    params.put("addr_id",list.get(position).getAddr_id());
                    params.put("user_id",user_id);
                    defaultAdderss.setDefaultAddress(params);
                }
            }
        });
        //删除
        viewHoder.my_site_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences sp = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);

                final String user_id = sp.getString("user_id", "");

                Map<String,String>map=new HashMap<String,String>();
                map.put("user_id",user_id);
                map.put("addr_id",info.getAddr_id());
                // The row is not removed here; DeleteSite removes it only after the server
                // confirms.
                DeleteSite(map, info);
            }
        });
        //编辑
        viewHoder.my_site_bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a MySiteActivity because it is cast to start the edit screen
                // with request code 1. The row's fields go along as extras.
                Intent intent = new Intent(context, SiteModificationActivity.class);
                intent.putExtra("address",info.getAddress());
                intent.putExtra("consignee",info.getConsignee());
                intent.putExtra("phone_mob",info.getPhone_mob());
                intent.putExtra("region_name",info.getRegion_name());
                intent.putExtra("addr_id",info.getAddr_id());
                intent.putExtra("id","2");
                ((MySiteActivity)context).startActivityForResult(intent, 1);


            }
        });

        return convertView;
    }
 /**
删除收货地址
* @param map
*/
    public void DeleteSite(final Map<String, String> map,final MyStiteInfo info) {
        // Sends the map as form fields. When the reply's msg is "200", info is removed and the
        // list redraws; any other msg leaves the list unchanged and shows nothing.
        StringRequest deleteSite=new StringRequest(Request.Method.POST,HttpOperataion.URL_TITLE + "index.php?app=api&user_id=3&addr_id=5&act=dropaddress"+ HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    JSONObject object=new JSONObject(s);
                    String msg=object.getString("msg");
                    if("200".equals(msg)){
                        // retval is read before the removal, so a 200 reply without retval throws
                        // JSONException and the row stays.
                        String retval=object.getString("retval");
                        // Removes by object rather than by index, so the correct row goes even if
                        // positions shifted while the request was pending.
                        list.remove(info);
                        notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only shows a toast; the list is not touched.
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the POST body, so user_id and addr_id travel as form
                // fields.
                return map;
            }
        };
        // The "stop" tag lets the shared queue cancel this request by tag.
        deleteSite.setTag("stop");
        MyApplication.getHttpQueue().add(deleteSite);
    }
    //给ViewHoder定义一个缓存
    class MySiteViewHoder {
        TextView my_site_bj;
        TextView my_site_name;
        TextView my_site_phone;
        TextView my_site_site;
        TextView my_site_delete;
        CheckBox my_site_checkBox;
    }

    /**
     * Implemented by the host, which turns the addr_id and user_id map into its own
     * default-address request.
     */
    public interface DefaultAdderss {
        void setDefaultAddress(Map<String, String> params);
    }
}
