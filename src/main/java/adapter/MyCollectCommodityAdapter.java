/*
 * Shows favourited goods in a flat list, where each row can drop the favourite or add one unit of
 * its default spec to the cart. Each tap reads user_id from shared preferences at that moment,
 * builds a form map, and queues a Volley POST StringRequest tagged "stop" on the app-wide queue,
 * with getParams returning the map as the body. A confirmed removal deletes the item from the
 * backing list and redraws, while adding to the cart only shows a toast.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

import info.MyCollectCommodityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tools.LoadingImgUtil;

/**
 *
 * 我的收藏   商品 适配器
 */
public class MyCollectCommodityAdapter extends BaseAdapter{
    private Context context;
    /**
     * Backing list shared with the caller. It may be null, in which case getCount reports 0 and no
     * row is drawn.
     */
    private List<MyCollectCommodityInfo> list;

    public MyCollectCommodityAdapter(List<MyCollectCommodityInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever an earlier item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the listeners act on the item this row was bound to, not on whatever a recycled
        // view shows later.
        final MyCollectCommodityInfo info = list.get(position);
        MyCollectCommodityViewHonder viewHonder;
        if (convertView ==  null) {
            viewHonder = new MyCollectCommodityViewHonder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collect_commodity, parent, false);
            //商品名字
            viewHonder.mcc_name = (TextView) convertView.findViewById(R.id.mcc_name);
            //商品图片
            viewHonder.mcc_image = (ImageView) convertView.findViewById(R.id.mcc_image);
            //商品钱
            viewHonder.mcc_money = (TextView) convertView.findViewById(R.id.mcc_money);
            //商品规格
            viewHonder.mcc_standard = (TextView) convertView.findViewById(R.id.mcc_standard);
            //点击删除收藏的商品
            viewHonder.mcc_sc = (TextView) convertView.findViewById(R.id.mcc_sc);
            //点击加入到购物车
            viewHonder.mcc_gwc = (TextView) convertView.findViewById(R.id.mcc_gwc);

            convertView.setTag(viewHonder);
        } else {
            viewHonder = (MyCollectCommodityViewHonder) convertView.getTag();
        }
        viewHonder.mcc_name.setText(info.getGoods_name());
        viewHonder.mcc_money.setText(info.getPrice());
        viewHonder.mcc_standard.setText(info.getTags());

        //删除收藏的商品
        viewHonder.mcc_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                SharedPreferences sp = context.getSharedPreferences("sp_user", context.MODE_PRIVATE);
                // Read on each tap, so the current login is used; a missing key gives an empty
                // string.
                String user_id = sp.getString("user_id", "");
                map.put("user_id", user_id);
                // The favourite to remove is identified by type "goods" and the goods id as
                // item_id.
                map.put("type", "goods");
                map.put("item_id", info.getGoods_id());
                Log.i("shadow",user_id+"**uid-------------***goods_id*****"+info.getGoods_id());
                // The item itself is passed so the success handler can remove it by object, not by
                // a position that may have shifted.
                setDelete(map,info);
            }
        });

        //加入购物车
        viewHonder.mcc_gwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String>map=new HashMap<String,String>();
                SharedPreferences sp = context.getSharedPreferences("sp_user",  context.MODE_PRIVATE);
                String user_id = sp.getString("user_id", "");
                // Adds the item's default spec, with quantity fixed at 1.
                map.put("spec_id",info.getDefault_spec());
                map.put("quantity","1");
                map.put("user_id",user_id);
                JRGWC(map);
            }
        });

        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + info.getDefault_image(), viewHonder.mcc_image);
        return convertView;
    }
    /**
     * Posts map as form parameters. A response whose code from JSONOperation.getHttpCode is "200"
     * shows a success toast, any other code a busy message, and a network failure the http_error
     * string; no list here is changed.
     */
    public void JRGWC(Map<String,String> map){
        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=addcart&spec_id=62&quantity=13&user_id=8"
                        + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if ("200".equals(JSONOperation.getHttpCode(s))) {
                    Toast.makeText(context, "加入购物车成功...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "系统繁忙请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, R.string.http_error,Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // RequestQueue.cancelAll("stop") in Volley would cancel this request along with every
        // other request carrying the same tag.
        stringRequest.setTag("stop");
        MyApplication.getHttpQueue().add(stringRequest);
    }
    /**
     * 删除收藏的商品
     */
    public void setDelete(Map<String, String> map,final MyCollectCommodityInfo info) {
        // Success is judged here by the JSON "msg" field equal to "200", not by getHttpCode as in
        // JRGWC. A reply that is not JSON, or lacks "msg", is only printed as a stack trace, with
        // no toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&" + "act=dropcollect" +
                        "&user_id=3" +
                        "&type=store" +
                        "&item_id=9" + HttpOperataion.KEY, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Log.i("shadow","-----response-delete---"+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    String msg = jsonObject.getString("msg");
                    if (msg.equals("200")) {
                        // Removes by equals on the captured object, so the right item goes even if
                        // positions changed after the tap; if it is no longer in the list, nothing
                        // is removed.
                        list.remove(info);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "系统繁忙请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
        stringRequest.setTag("stop");
        MyApplication.getHttpQueue().add(stringRequest);
    }
    /**
     * Views of one favourite row, kept in that row's tag for reuse.
     */
    class MyCollectCommodityViewHonder{
        //商品名字
        TextView mcc_name;
        //商品钱
        TextView mcc_money;
        //商品规格
        TextView mcc_standard;
        //点击删除收藏的商品
        TextView mcc_sc;
        //点击加入到购物车
        TextView mcc_gwc;
        //商品图片
        ImageView mcc_image;
    }
}
