/*
 * Shows one store's home page: a header with the store's logo, name, rating and phone, a grid of
 * its goods, and controls that reload the goods by price, by add time or by a category picked from
 * a popup. initData reads the user and region from shared preferences and the store id from the
 * launching intent, then sends two Volley POST requests. Every other control calls the same few
 * loader methods, and each loader rebuilds the header or the grid when its response arrives. The
 * progress dialog shown at start is closed through the handler only by the store-details
 * callbacks. Each request carries a tag so that onDestroy can cancel it.
 */
package activity;

import adapter.GoodsClassAdapter;
import adapter.ShopHomeGoodsAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

import constant.Constant;
import constant.MyApplication;

import http.HttpOperataion;
import http.JSONOperation;

import info.CollectInfo;
import info.GoodsClassInfo;
import info.GoodsListInfo;
import info.StoreDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;

/**
 * 商店首页
 */
public class ShopHomeActivity extends BaseActivity implements View.OnClickListener
{
    private TextView tb_topLeft,tv_topTitle,tb_topRight;
    private MyRoundedlmageView shop_home_image;
    private TextView  shop_home_name;
    private RatingBar shop_home_ratingbar;
    private TextView shop_home_phone;
    private TextView shop_home_collect;
    private TextView shop_home_synthesize;
    private TextView shop_home_price;
    private TextView shop_home_classify;
    private GridView shop_home_gtidview;
    private String region_id,store_id,user_id;
    private ProgressDialog dialogs;
    private StoreDetailInfo storeDetailInfo;
    private ShopHomeGoodsAdapter adapter;
    private CollectInfo collectInfo;
    /**
     * True means the next tap on shop_home_synthesize sends type=desc, and false means asc. It
     * flips on each of that button's taps.
     */
    boolean priceOrders=true;         //下次点击价格排序时是否按降序
    /**
     * This is the same toggle for the shop_home_price button, which sorts by add_time.
     */
    boolean timeOrders=true;     //下次点击时间排序时是否按降序
    /**
     * Each goods-list response replaces this list, and the grid's click handler indexes into it.
     * Positions therefore match because the current adapter was built from this same list.
     */
    private List<GoodsListInfo> goodsListInfoList;

    /**
     * Built on the first showPopUp and reused after that. one_list and two_list live inside it and
     * are null until it exists.
     */
    private PopupWindow popupWindow;
    private ListView one_list,two_list;
    /**
     * Holds the top-level categories from the latest category response. Child categories are read
     * from here when a row in two_list is tapped.
     */
    private List<GoodsClassInfo> goodsClassInfoList;

    private List<String> commodity_prices;
    private List<String> commodity_class;
    private String no_select="";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shop_home;
    }

    @Override
    protected void initToolsBar() {
        tb_topLeft= (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle= (TextView) findViewById(R.id.tv_topTitle);
        tb_topRight= (TextView) findViewById(R.id.tb_topRight);

        setDrawableToTextView(tb_topLeft, R.mipmap.btn_fh_top,0);
        setDrawableToTextView(tb_topRight,R.mipmap.btn_spxq_gwc,0);

        tv_topTitle.setText(getIntent().getStringExtra("title_flag"));
    }

    @Override
    protected void initControl() {
        shop_home_image= (MyRoundedlmageView) findViewById(R.id.shop_home_image);
        shop_home_name= (TextView) findViewById(R.id.shop_home_name);
        shop_home_ratingbar= (RatingBar) findViewById(R.id.shop_home_ratingbar);
        shop_home_phone= (TextView) findViewById(R.id.shop_home_phone);
        shop_home_collect= (TextView) findViewById(R.id.shop_home_collect);
        shop_home_synthesize= (TextView) findViewById(R.id.shop_home_synthesize);
        shop_home_price= (TextView) findViewById(R.id.shop_home_price);
        shop_home_classify= (TextView) findViewById(R.id.shop_home_classify);
        shop_home_gtidview= (GridView) findViewById(R.id.shop_home_gtidview);
    }

    @Override
    protected void initData() {
        // The dialog is created once and reused, and it is shown before any request starts. Only
        // the store-details callbacks close it, through the handler.
        if (dialogs==null) {
            dialogs=new ProgressDialog(context);
            dialogs.setMessage(getResources().getString(R.string.progress_hint));
        }
        dialogs.show();
        // An empty user_id is sent when no user is saved.
        user_id=getSharedPreferences("sp_user", MODE_PRIVATE).getString("user_id","");
        // Falls back to a fixed default region when none is stored.
        region_id= getSharedPreferences("sp_regiom", MODE_PRIVATE).getString("id","479");
        // The store id from the intent extra "id" keys every request on this screen.
        store_id=getIntent().getStringExtra("id");
        Map<String,String > map=new HashMap<>();
        map.put("region_id",region_id);
        map.put("store_id",store_id);
        // Store details and the unfiltered goods list are requested together, and either response
        // may arrive first.
        getStoreDetailsData(map);

        Map<String,String > goodsMap=new HashMap<>();
        goodsMap.put("region_id",region_id);
        goodsMap.put("store_id",store_id);
        getGoodsListData(goodsMap);
        commodity_prices=new ArrayList<>();
        commodity_prices.add("智能排序");
        commodity_prices.add("价格从高到低");
        commodity_prices.add("价格从低到高");

        commodity_class=new ArrayList<>();
        commodity_class.add("热卖");
        commodity_class.add("好吃");
        commodity_class.add("特供");

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        tb_topRight.setOnClickListener(this);
        shop_home_phone.setOnClickListener(this);

        shop_home_price.setOnClickListener(this);
        shop_home_collect.setOnClickListener(this);
        shop_home_classify.setOnClickListener(this);
        shop_home_synthesize.setOnClickListener(this);

        // The position indexes goodsListInfoList, the list the grid's current adapter was built
        // from.
        shop_home_gtidview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context,CommodityDetailsActivity.class);
                intent.putExtra("id",goodsListInfoList.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Attaches a drawable at its intrinsic size to one side of tv: 0 is left, 1 is top, 2 is
     * right, 3 is bottom, and any other value is left.
     */
    public void setDrawableToTextView(TextView tv, int resID, int direction) {
        Drawable drawable = getResources().getDrawable(resID);
        // setCompoundDrawables draws nothing unless the drawable's bounds are set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switch (direction) {
            case 0:
                tv.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                tv.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                tv.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                tv.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                tv.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topRight:
                Intent intent = new Intent(context, AJDDActivity.class);
                // Asks the opened activity for its cart page through the "id" extra.
                intent.putExtra("id","cart");
                startActivity(intent);
                break;
            case R.id.tb_topLeft:
                finish();
                // Replaces the default exit transition with the back-slide animation.
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;
            case R.id.shop_home_price:                   //时间排序
                Map<String,String> timeMap=new HashMap<>();
                if (timeOrders) {                  //Volley  参数传入
                    timeMap.put("type","desc");
                    shop_home_price.setText("时间排序↓");
                    shop_home_synthesize.setText("价格排序 ");
                    timeOrders=false;
                }else if (!timeOrders) {
                    timeMap.put("type","asc");
                    shop_home_synthesize.setText("价格排序 ");
                    shop_home_price.setText("时间排序↑");
                    timeOrders=true;
                }
                // Both sorts send region_id and store_id and differ only in order (add_time here,
                // price below) and type. Both labels are rewritten so that only the active sort
                // shows an arrow.
                timeMap.put("region_id",region_id);
                timeMap.put("store_id",store_id);
                timeMap.put("order","add_time");
                getGoodsListData(timeMap);
                break;
            case R.id.shop_home_collect:
                // The button's label doubles as the collected state. A tap after a successful
                // collect only shows a toast and posts nothing.
                if (shop_home_collect.getText().equals("已收藏")) {
                    Toast.makeText(this,R.string.collected,Toast.LENGTH_SHORT).show();
                }else {
                    Map<String,String > collectMap=new HashMap<>();
                    // The region id is sent under the key "id" in this request.
                    collectMap.put("id",region_id);
                    collectMap.put("user_id",user_id);
                    collectMap.put("store_id",store_id);
                    getCollectData(collectMap);
                }
                break;
            case R.id.shop_home_classify:
                // Picking a category clears the sort arrows from both labels. priceOrders and
                // timeOrders keep their values.
                showPopUp(shop_home_classify);
                shop_home_synthesize.setText("价格排序 ");
                shop_home_price.setText("时间排序 ");
                break;
            case R.id.shop_home_synthesize:
                Map<String,String> priceMap=new HashMap<>();
                // Each flag changes only on its own button. Example: a price tap sends desc, a
                // time tap then also sends desc because timeOrders is still true, and the next
                // price tap sends asc.
                if (priceOrders){                  //Volley传入的参数
                    priceMap.put("type","desc");
                    shop_home_synthesize.setText("价格排序↓");
                    shop_home_price.setText("时间排序 ");
                    priceOrders=false;
                }else if (!priceOrders){
                    priceMap.put("type","asc");
                    shop_home_synthesize.setText("价格排序↑");
                    shop_home_price.setText("时间排序 ");
                    priceOrders= true;
                }
                priceMap.put("region_id",region_id);
                priceMap.put("store_id",store_id);
                priceMap.put("order","price");
                getGoodsListData(priceMap);
                break;
            default:
                break;
        }
    }

    private void showPopupWindow(View view) {

    }
    /**
     * POP 选项分类
     * @param v
     */
    private void showPopUp(View v)
    {
        // The view and both lists are inflated only once. Later calls reuse them and just show the
        // window again.
        if (popupWindow==null)
        {

            View popuView=((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_shopheme,null);
            one_list= (ListView) popuView.findViewById(R.id.one_list);
            two_list= (ListView) popuView.findViewById(R.id.two_list);
            // The popup is full width with a fixed height of 800 pixels.
            popupWindow = new PopupWindow(popuView,ViewGroup.LayoutParams.MATCH_PARENT, 800);

        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed before an outside touch will dismiss the popup on older
        // Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];

        v.getLocationOnScreen(location);

        Map<String,String > map=new HashMap<>();
        map.put("region_id",region_id);
        map.put("store_id",store_id);
        // Categories are fetched again on every open. The lists fill only when the response
        // arrives, after the popup is already showing.
        getGoodsClassData(map);
        popupWindow.showAsDropDown(v);

    }

    /**
     * A finger on a category name does what a tap on its row does.
     */
    private GoodsClassAdapter rowTaps(GoodsClassAdapter adapter, final ListView list)
    {
        // The adapter's selector callback passes only a position. It is forwarded as
        // performItemClick with no view and the position as id, so a touch on a name runs whatever
        // item listener the list has at that moment.
        adapter.setIsClassSelector(new GoodsClassAdapter.IsClassSelector() {
            @Override
            public void isSelector(int position) {
                list.performItemClick(null, position, position);
            }
        });
        return adapter;
    }

    /**
     * Posts the category request. The response handler fills one_list and then wires two levels of
     * row taps, each ending in a goods reload filtered by cate_id.
     */
    public void getGoodsClassData(final Map<String,String> map)
    {
        StringRequest request=new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=getstoreinfo&store_id=2" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("jam","-------------------shopHome------------------------"+s);
                // Each response replaces the category list and builds a fresh adapter, so any
                // earlier highlight or second-level list no longer matches.
                goodsClassInfoList= JSONOperation.getGoodsClassData(s);
                Log.i("jam","------------------goodsClassInfoList--------------------"+goodsClassInfoList.size());
                GoodsClassAdapter goodsClassAdapter=new GoodsClassAdapter(goodsClassInfoList,context);
                one_list.setAdapter(rowTaps(goodsClassAdapter,one_list));
                one_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                        // A category with children fills two_list and waits for a second tap. A
                        // category without children filters at once. Example: tapping top row 1,
                        // which has children, and then child row 2 sends the id of child 2 of
                        // category 1.
                        if (goodsClassInfoList.get(position).getChildren()!=null&&goodsClassInfoList.get(position).getChildren().size()!=0){
                            two_list.setAdapter(rowTaps(new GoodsClassAdapter(goodsClassInfoList.get(position).getChildren(),context),two_list));
                            // The outer position is captured, so the child lookup uses the
                            // top-level row tapped most recently.
                            two_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                                    popupWindow.dismiss();
                                    // A filtered request carries only region, store and category,
                                    // with no order or type keys.
                                    Map<String,String > tag_map=new HashMap<>();
                                    tag_map.put("region_id",region_id);
                                    tag_map.put("store_id",store_id);
                                    tag_map.put("cate_id",goodsClassInfoList.get(position).getChildren().get(position2).getId());
                                    getGoodsListData(tag_map);
                                }
                            });
                        }else {
                            popupWindow.dismiss();
                            Map<String,String > tag_map=new HashMap<>();
                            tag_map.put("region_id",region_id);
                            tag_map.put("store_id",store_id);
                            tag_map.put("cate_id",goodsClassInfoList.get(position).getId());
                            getGoodsListData(tag_map);
                        }





                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ShopHomeActivity.this, R.string.http_error,Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded POST body. The query string in the URL
                // goes out with it.
                return map;
            }
        };
        // onDestroy cancels requests by this tag.
        request.setTag("goods_class");
        MyApplication.getHttpQueue().add(request);
    }

    public void getStoreDetailsData(final Map<String,String> params){
        StringRequest request=new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=getstoreinfo&store_id=2" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The parsed details fill the header before the dialog closes, so the header is
                // populated by the time the dialog is gone.
                StoreDetailInfo storeDetailInfo=JSONOperation.getStoreDetailData(s);
                setStoreInfo(storeDetailInfo);
                handler.sendEmptyMessage(0);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ShopHomeActivity.this,R.string.http_error,Toast.LENGTH_SHORT).show();
                // The dialog also closes on failure, so a failed load does not leave it up.
                handler.sendEmptyMessage(0);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag("store_details");
        MyApplication.getHttpQueue().add(request);
    }

    public void getGoodsListData(final Map<String,String> params){
        StringRequest request=new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=getgoodslist&store_id=2&cate_id=&page=1&order=price&type=desc" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Each reply, whether sorted, filtered or initial, replaces the whole list and
                // adapter rather than appending.
                goodsListInfoList=JSONOperation.getGoodsListData(s);
                adapter=new ShopHomeGoodsAdapter(goodsListInfoList,context);
                shop_home_gtidview.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ShopHomeActivity.this, R.string.http_error,Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag("store_goods");
        MyApplication.getHttpQueue().add(request);
    }

    public void getCollectData(final Map<String,String> params){
        StringRequest request=new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=addcollectstore&user_id=3&store_id=2" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("jam","--------------------ratin---s-----------"+s);
                collectInfo=JSONOperation.getCollectGoodsData(s);
                // Only a done value of exactly "true" changes the label. Any other reply leaves it
                // unchanged, so the user can tap again.
                if (collectInfo.getDone().equals("true")){
                    Toast.makeText(ShopHomeActivity.this,R.string.collect_successed,Toast.LENGTH_SHORT).show();

                    shop_home_collect.setText("已收藏");
                    // The filled collect icon is applied together with the label, so both reflect
                    // the same state.
                    Constant.setDrawableToTextView(context,shop_home_collect,R.mipmap.btn_shop_sc_pre,1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ShopHomeActivity.this, R.string.http_error,Toast.LENGTH_SHORT).show();
            }
        }){


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag("sellect_store");
        MyApplication.getHttpQueue().add(request);
    }

    /**
     * Created while the activity is set up, so handleMessage runs on the main thread, where
     * dismissing the dialog is allowed. Message 0 is the only one acted on.
     */
    private Handler handler=new Handler()   //店铺详情加载完成后关闭加载框
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialogs.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling by tag keeps pending callbacks from touching the views of a destroyed
        // activity.
        MyApplication.getHttpQueue().cancelAll("store_details");
        MyApplication.getHttpQueue().cancelAll("store_goods");
        MyApplication.getHttpQueue().cancelAll("sellect_store");
        MyApplication.getHttpQueue().cancelAll("add_cart_store");
        MyApplication.getHttpQueue().cancelAll("goods_class");
        super.onDestroy();
    }

    /**
     * The logo URL is the server base plus the relative path from the response.
     */
    public void setStoreInfo(StoreDetailInfo storeInfo){
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE+storeInfo.getStore_logo(), shop_home_image);
        shop_home_name.setText(storeInfo.getStore_name());
        Log.i("jam","--------------------ratin--------------"+storeInfo.getPraise_rate());
        if (storeInfo.getPraise_rate()!=null) {
            // The praise rate arrives as text and is parsed as a float, so "4.5" sets a rating of
            // 4.5. A null rate shows zero, and non-numeric text throws NumberFormatException.
            shop_home_ratingbar.setRating(Float.valueOf(storeInfo.getPraise_rate()));
        }else {
            shop_home_ratingbar.setRating(0);
        }
        shop_home_phone.setText(storeInfo.getMob());
    }

}
