/*
 * Shows a shop's goods with picture, name and price, and lets the user add an item to the cart
 * from its row. Tapping the add button gathers user_id from sp_user, an id from sp_regiom and the
 * item's default spec, and addCart posts them through the shared Volley queue with a quantity of
 * one. The reply is shown as a toast: a success text when msg is "200", otherwise the server's
 * retval text.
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

import info.GoodsListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tools.LoadingImgUtil;

public class ShopHomeGoodsAdapter extends BaseAdapter {
    /**
     * Held by reference and only read here. The click handlers index into it when tapped.
     */
    private List<GoodsListInfo> list;
    private Context context;

    public ShopHomeGoodsAdapter(List<GoodsListInfo> list, Context context) {
        this.list = list;
        this.context = context;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopHomeViewHodler hodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shophome_commodity, parent, false);
            hodler = new ShopHomeViewHodler();
            hodler.img_icon_storeHome = (ImageView) convertView.findViewById(R.id.img_icon_storeHome);
            hodler.tv_name_storeHome = (TextView) convertView.findViewById(R.id.tv_name_storeHome);
            hodler.tv_price_storeHome = (TextView) convertView.findViewById(R.id.tv_price_storeHome);
            hodler.tv_size_storeHome = (TextView) convertView.findViewById(R.id.tv_size_storeHome);
            hodler.tb_add_storeHome = (TextView) convertView.findViewById(R.id.tb_add_storeHome);
            convertView.setTag(hodler);
        } else {
            hodler = (ShopHomeViewHodler) convertView.getTag();
        }
        // The image path is relative, so it is appended to HttpOperataion.URL_TITLE.
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + list.get(position).getDefault_image(), hodler.img_icon_storeHome);
        hodler.tv_name_storeHome.setText(list.get(position).getGoods_name());
        hodler.tv_price_storeHome.setText(list.get(position).getPrice());
        // A new listener is set on every bind, so a recycled row adds the item it now shows rather
        // than the earlier one.
        hodler.tb_add_storeHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
                // An empty user_id is sent when no user is stored.
                String user_id = sharedPreferences.getString("user_id", "");
                sharedPreferences = context.getSharedPreferences("sp_regiom", Context.MODE_PRIVATE);
                // Falls back to "479" when sp_regiom has no stored id.
                String id = sharedPreferences.getString("id", "479");
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("id", id);
                // The item's default spec names what goes into the cart, and each tap adds exactly
                // one unit.
                params.put("spec_id", list.get(position).getDefault_spec());
                params.put("quantity", "1");
                addCart(params);
            }
        });
        return convertView;
    }

    public void addCart(final Map<String, String> params) {
        // The map built by the click handler becomes the POST form body through getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=addcart&spec_id=62&quantity=13&user_id=8" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("jam", "------------addcart--------" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // A reply without msg, or a non-200 reply without retval, throws
                    // JSONException. That exception is only logged, and no toast appears.
                    if (object.getString("msg").equals("200")) {
                        Toast.makeText(context, "加入购物车成功...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, object.getString("retval"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request shows the shared http_error string.
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // The "add_cart_store" tag groups these requests so the queue can cancel them together.
        stringRequest.setTag("add_cart_store");
        MyApplication.getHttpQueue().add(stringRequest);
    }

}
