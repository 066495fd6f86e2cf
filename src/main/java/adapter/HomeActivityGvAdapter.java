/*
 * Fills a grid of commodity cards showing name, title, price, market price, sales count and
 * picture, and posts an add-to-cart request when a card's add button is tapped. On a tap it reads
 * the stored user and region ids from the "sp_user" preferences, builds a parameter map with
 * quantity one, and passes it to addCart. addCart queues a Volley POST on the application's shared
 * request queue. addDate appends a further page to the same list and redraws the grid.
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

import info.CommodityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tools.LoadingImgUtil;

public class HomeActivityGvAdapter extends BaseAdapter {

    private Context context;
    private List<CommodityInfo> list;
    private AddToCart addToCart;

    public void setAddToCart(AddToCart addToCart) {
        this.addToCart = addToCart;
    }

    public HomeActivityGvAdapter(List<CommodityInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void addDate(List<CommodityInfo> infoList) {
        // Inserting at the current size appends the new page after the existing rows. For example,
        // 10 rows plus 5 new ones leave the new ones at positions 10 to 14. notifyDataSetChanged
        // then redraws every visible card.
        int i = list.size();
        list.addAll(i, infoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero cards.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Final so the click listener below captures the commodity of this position.
        final CommodityInfo info = list.get(position);
        HomeActivityViewHoder hoder;
        if (view == null) {
            hoder = new HomeActivityViewHoder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gv_home_activity, viewGroup, false);
            hoder.tv_name_itemActivity = (TextView) view.findViewById(R.id.tv_name_itemActivity);
            hoder.tv_content_itemActivity = (TextView) view.findViewById(R.id.tv_content_itemActivity);
            hoder.tv_price_itemActivity = (TextView) view.findViewById(R.id.tv_price_itemActivity);
            hoder.tv_cost_itemActivity = (TextView) view.findViewById(R.id.tv_cost_itemActivity);
            hoder.tv_num_itemActivity = (TextView) view.findViewById(R.id.tv_num_itemActivity);
            hoder.img_icon_itemActivity = (ImageView) view.findViewById(R.id.img_icon_itemActivity);
            hoder.tb_add_itemActivity = (TextView) view.findViewById(R.id.tb_add_itemActivity);

            view.setTag(hoder);
        } else {
            hoder = (HomeActivityViewHoder) view.getTag();
        }

        hoder.tv_name_itemActivity.setText(info.getGoods_name());
        hoder.tv_content_itemActivity.setText(info.getTitle());
        // The price gets a yuan-sign prefix, so a price of "9.90" shows as "¥9.90".
        hoder.tv_price_itemActivity.setText("¥" + info.getPrice());
        hoder.tv_cost_itemActivity.setText(info.getMarket_price());
        hoder.tv_num_itemActivity.setText("已售" + info.getSales());
        // The picture URL is the server base plus the commodity's default image path.
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + info.getDefault_image(), hoder.img_icon_itemActivity);


        // A new listener is attached on every bind, so a recycled card adds the commodity it now
        // shows, not the one it showed before.
        hoder.tb_add_itemActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp_user = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
                // A missing user id becomes the empty string and is still sent.
                String user_id = sp_user.getString("user_id", "");

                sp_user = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
                // The region id falls back to "479" when none is stored.
                String region_id = sp_user.getString("id", "479");
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("id", region_id);
                params.put("spec_id", info.getDefault_spec());
                // Each tap adds exactly one unit of the card's default spec.
                params.put("quantity", "1");

                addCart(params);


            }
        });


        return view;
    }


    public void addCart(final Map<String, String> params) {
        // Volley sends the map returned by getParams below as the POST form body, appended to a
        // URL built from URL_TITLE, the addcart path and HttpOperataion.KEY.
        StringRequest sr = new StringRequest(Request.Method.POST
                , HttpOperataion.URL_TITLE + "index.php?app=api&act=addcart&spec_id=62&quantity=13&user_id=8" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("jam", "------------addcart--------" + s);
                // Any reply counts as success here. The body is only logged and never parsed.
                Toast.makeText(context, "加入购物车成功...", Toast.LENGTH_SHORT).show();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and server errors show the generic http_error message.
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        // The tag groups these requests so the queue can cancel them together with cancelAll.
        sr.setTag("add_cart_homepager");
        // The request runs asynchronously. Volley delivers both listeners later on the main
        // thread.
        MyApplication.getHttpQueue().add(sr);
    }
}
