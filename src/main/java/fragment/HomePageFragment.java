/*
 * Builds the home screen from a single server response. initData shows a progress dialog, reads
 * the saved region id and posts a Volley request. onResponse parses the reply into five lists that
 * feed two rotating galleries, two goods grids and a bottom ad grid, and a Handler message with
 * what 0 then dismisses the dialog on both success and error. The click listeners index into those
 * same lists, so they rely on the response having arrived. Category tiles open a store list with a
 * fixed category id, banners are routed by ad type through judgeBannerType, and onDestroy cancels
 * pending requests by tag.
 */
package fragment;

import activity.AllActivitiesActivity;
import activity.AllSaleActivity;
import activity.CommodityDetailsActivity;
import activity.CommonStoreListActivity;
import activity.HtmlActivty;
import activity.ShopHomeActivity;

import adapter.HomeActivityGvAdapter;
import adapter.HomeSaleGvAdapter;
import adapter.HomeSecondBannerAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renlerio.cn.ajdd.BaseFragment;
import com.renlerio.cn.ajdd.R;

import constant.MyApplication;

import http.HttpOperataion;
import http.JSONOperation;

import info.BannerInfo;
import info.CommodityInfo;
import info.HomePagerInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.MyGalleray;
import view.MyGridView;

/**
 * 主界面的第一项显示的Fragment
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener {
    private MyGalleray home_page_first_gallery;//第一个广告条
    private MyGalleray home_page_second_gallery;//第二个广告条
    private TextView home_page_supermarket;//超市
    private TextView home_page_cate;//美食
    private TextView home_page_catering;//餐饮
    private TextView home_page_flower;//鲜花
    private TextView home_page_fruit;//水果
    private TextView home_page_cleaning;//洗护
    private TextView home_page_drugstore;//药妆
    private TextView home_page_express;//快递
    private TextView home_page_more_one;//更多
    private TextView home_page_sale;//特价区更多
    private MyGridView home_page_activity_gridview;//活动区
    private MyGridView home_page_sale_gridview;//特价区;
    private MyGridView home_page_advertisement;//surprise中部的广告条
    private LinearLayout ll_first;//圆点标点
    private LinearLayout ll_second;

    /**
     * Created lazily in initData and dismissed only through the handler.
     */
    private ProgressDialog dialogs;

    /**
     * Two copies of the same drawable, passed to both galleries next to the logo URL arrays.
     */
    private int[] pics = {R.mipmap.pho_ban,R.mipmap.pho_ban};

    private HomeActivityGvAdapter homeActivityGvAdapter;
    private HomeSaleGvAdapter homeSaleGvAdapter;

    /**
     * These five lists are assigned only in onResponse and stay null until then. Every item or
     * banner click handler reads them by index.
     */
    private List<BannerInfo> bannerTitleInfoList;
    private List<BannerInfo> bannerCenterInfoList;
    private List<BannerInfo> bannerBottomInfoList;
    private List<CommodityInfo> activityInfoList;
    private List<CommodityInfo> saleInfoList;

    private String region_id;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initControl() {
        home_page_first_gallery = (MyGalleray) findViewById(R.id.home_page_first_gallery);
        home_page_supermarket = (TextView) findViewById(R.id.home_page_supermarket);
        home_page_cate = (TextView) findViewById(R.id.home_page_cate);
        home_page_catering = (TextView) findViewById(R.id.home_page_catering);
        home_page_flower = (TextView) findViewById(R.id.home_page_flower);
        home_page_fruit = (TextView) findViewById(R.id.home_page_fruit);
        home_page_cleaning = (TextView) findViewById(R.id.home_page_cleaning);
        home_page_drugstore = (TextView) findViewById(R.id.home_page_drugstore);
        home_page_express = (TextView) findViewById(R.id.home_page_express);
        home_page_second_gallery = (MyGalleray) findViewById(R.id.home_page_second_gallery);
        home_page_more_one = (TextView) findViewById(R.id.home_page_more_one);
        home_page_activity_gridview = (MyGridView) findViewById(R.id.home_page_activity_gridview);
        home_page_sale = (TextView) findViewById(R.id.home_page_sale);
        home_page_sale_gridview = (MyGridView) findViewById(R.id.home_page_sale_gridview);
        home_page_advertisement = (MyGridView) findViewById(R.id.home_page_advertisement);
        ll_first = (LinearLayout) findViewById(R.id.ll_first);
        ll_second = (LinearLayout) findViewById(R.id.ll_second);

    }

    @Override
    protected void initData() {
        // The dialog is built only when the field is null, so a repeated initData reuses and
        // re-shows the same instance.
        if (dialogs == null) {
            dialogs = new ProgressDialog(getActivity());
            dialogs.setMessage(getResources().getString(R.string.progress_hint));
        }
        // Shown before the request goes out; message 0 on the handler hides it after success or
        // failure.
        dialogs.show();

        // Falls back to "479" when no id has been saved in the sp_regiom preferences file.
        region_id = context.getSharedPreferences("sp_regiom", Context.MODE_PRIVATE).getString("id", "479");

        Map<String, String> map = new HashMap<>();
        map.put("region_id", region_id);
        // This map becomes the POST form body through getParams in getHomeData.
        getHomeData(map);

    }

    /**
     * Nothing to set up here, because the views are filled later in onResponse once the data
     * arrives.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
        // position indexes activityInfoList, the same list the grid's adapter is built from in
        // onResponse.
        home_page_activity_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                // Passes the goods id as "id" and the goods name as "title_flag" to the details
                // screen.
                intent.putExtra("id", activityInfoList.get(position).getGoods_id());
                intent.putExtra("title_flag", activityInfoList.get(position).getGoods_name());
                startActivity(intent);
                // Called right after startActivity so the slide animation applies to that
                // transition.
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
            }
        });

        home_page_sale_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                intent.putExtra("id", saleInfoList.get(position).getGoods_id());
                intent.putExtra("title_flag", saleInfoList.get(position).getGoods_name());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
            }
        });

        // curIndex indexes bannerTitleInfoList, whose logos were handed to this gallery in the
        // same order by getListToString.
        home_page_first_gallery.setMyOnItemClickListener(new MyGalleray.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                judgeBannerType(bannerTitleInfoList.get(curIndex));

            }
        });

        home_page_second_gallery.setMyOnItemClickListener(new MyGalleray.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                // The middle gallery maps its index into bannerCenterInfoList the same way.
                judgeBannerType(bannerCenterInfoList.get(curIndex));
            }
        });

        home_page_advertisement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes bannerBottomInfoList, the list HomeSecondBannerAdapter is built
                // from.
                judgeBannerType(bannerBottomInfoList.get(position));
            }
        });

        // All ten text buttons share onClick, which dispatches by view id.
        home_page_more_one.setOnClickListener(this);
        home_page_sale.setOnClickListener(this);
        home_page_supermarket.setOnClickListener(this);
        home_page_cate.setOnClickListener(this);
        home_page_catering.setOnClickListener(this);
        home_page_flower.setOnClickListener(this);
        home_page_fruit.setOnClickListener(this);
        home_page_cleaning.setOnClickListener(this);
        home_page_drugstore.setOnClickListener(this);
        home_page_express.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each category tile opens CommonStoreListActivity with a string resource id as an int
        // "title_flag" and a category id from "1" to "8" as a String "cate_id". The two "more"
        // buttons instead pass a literal title String as "title_flag".
        switch (v.getId()) {
            case R.id.home_page_supermarket://超市
                intent = new Intent(context, CommonStoreListActivity.class);
                intent.putExtra("title_flag", R.string.function_1);
                intent.putExtra("cate_id", "1");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
            case R.id.home_page_cate://美食
                intent = new Intent(context, CommonStoreListActivity.class);
                intent.putExtra("title_flag", R.string.function_2);
                intent.putExtra("cate_id", "2");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
            case R.id.home_page_catering://餐饮
                intent = new Intent(context, CommonStoreListActivity.class);
                intent.putExtra("title_flag", R.string.function_3);
                intent.putExtra("cate_id", "3");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
            case R.id.home_page_flower://鲜花
                intent = new Intent(context, CommonStoreListActivity.class);
                intent.putExtra("title_flag", R.string.function_4);
                intent.putExtra("cate_id", "4");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
            case R.id.home_page_fruit://水果
                intent = new Intent(context, CommonStoreListActivity.class);
                intent.putExtra("title_flag", R.string.function_5);
                intent.putExtra("cate_id", "5");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
            case R.id.home_page_cleaning://洗护
                intent = new Intent(context, CommonStoreListActivity.class);
                intent.putExtra("title_flag", R.string.function_6);
                intent.putExtra("cate_id", "6");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
            case R.id.home_page_drugstore://药妆
                intent = new Intent(context, CommonStoreListActivity.class);
                intent.putExtra("title_flag", R.string.function_7);
                intent.putExtra("cate_id", "7");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
            case R.id.home_page_express://快递
                intent = new Intent(context, CommonStoreListActivity.class);
                intent.putExtra("title_flag", R.string.function_8);
                intent.putExtra("cate_id", "8");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
            case R.id.home_page_more_one://活动区更多
                intent = new Intent(context, AllActivitiesActivity.class);
                intent.putExtra("title_flag", "活动区");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
            // Opens the full promotion list with the title 特价区.
            case R.id.home_page_sale:
                intent = new Intent(context, AllSaleActivity.class);
                intent.putExtra("title_flag", "特价区");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
                break;
        }
    }

    /**
     * 从服务器加载首界面数据
     */
    private void getHomeData(final Map<String, String> parrams) {
        //首界面数据地址
        String url = HttpOperataion.URL_TITLE + "index.php?app=api&act=getindex&region_id=479" + HttpOperataion.KEY;

        // The query string has region_id=479 written into it. The stored region id goes separately
        // as a POST field from parrams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Parses the raw response string; ad_one, ad_two and ad_three feed the top
                        // gallery, middle gallery and bottom ad grid, and activity and promotion
                        // feed the two goods grids.
                        HomePagerInfo homePagerInfo = JSONOperation.getHomePagerData(s);
                        bannerTitleInfoList = homePagerInfo.getAd_one();
                        bannerCenterInfoList = homePagerInfo.getAd_two();
                        bannerBottomInfoList = homePagerInfo.getAd_three();
                        activityInfoList = homePagerInfo.getActivity();
                        saleInfoList = homePagerInfo.getPromotion();
                        // Each gallery gets the banner logo URL array, pics, the number 3000, its
                        // indicator container and two drawable ids for the indicator.
                        home_page_first_gallery.start(getActivity(), getListToString(bannerTitleInfoList)
                                , pics, 3000, ll_first, R.mipmap.btn_spxq_tz, R.mipmap.btn_spxq_tz_nor);
                        home_page_second_gallery.start(getActivity(), getListToString(bannerCenterInfoList)
                                , pics, 3000, ll_second, R.mipmap.btn_spxq_tz, R.mipmap.btn_spxq_tz_nor);

                        // New adapters are built from the freshly parsed lists on each response,
                        // so grid positions match the lists the click handlers read.
                        homeActivityGvAdapter = new HomeActivityGvAdapter(activityInfoList, context);
                        home_page_activity_gridview.setAdapter(homeActivityGvAdapter);

                        homeSaleGvAdapter = new HomeSaleGvAdapter(saleInfoList, context);
                        home_page_sale_gridview.setAdapter(homeSaleGvAdapter);
                        home_page_advertisement.setAdapter(new HomeSecondBannerAdapter(context, bannerBottomInfoList));

                        // Sent after all views are bound, so the dialog stays up until the screen
                        // is filled.
                        handler.sendEmptyMessage(0);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The error path also sends 0, so the dialog is dismissed on failure too.
                        // The lists stay null in that case, and the views get no adapters.
                        handler.sendEmptyMessage(0);
                        Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
                    }
                }) {

            // Volley calls this to build the form-encoded POST body; it returns the map prepared
            // in initData.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return parrams;
            }
        };
        // This tag lets onDestroy cancel the request with cancelAll("homePager").
        stringRequest.setTag("homePager");
        MyApplication.getHttpQueue().add(stringRequest);
    }

    /**
     * Created when the fragment is constructed, so it runs on that thread's looper. what 0
     * dismisses the dialog and any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    break;

            }
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling by tag stops Volley from delivering pending callbacks that would touch this
        // fragment's views after it is destroyed.
        MyApplication.getHttpQueue().cancelAll("homePager");
        MyApplication.getHttpQueue().cancelAll("add_cart_homepager");
        super.onDestroy();
    }

    /**
     * Maps banners to their logo strings in list order, so array index i is banner i. For example,
     * three banners give a length-3 array, and an empty list gives an empty array.
     */
    public static String[] getListToString(List<BannerInfo> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).getLogo();
        }
        return strings;
    }

    /**
     * 根据广告类型跳转到对应界面
     */
    public void judgeBannerType(BannerInfo info) {
        Intent intent;
        // The ad type picks the target: "html" opens HtmlActivty, "goods" opens the details screen
        // and "store" opens the shop home, each with ad_go_id as extra "id". Any other type starts
        // nothing, but the transition override below still runs.
        if (info.getAd_type().equals("html")) {
            intent = new Intent(context, HtmlActivty.class);
            intent.putExtra("id", info.getAd_go_id());
            startActivity(intent);
        } else if (info.getAd_type().equals("goods")) {
            intent = new Intent(context, CommodityDetailsActivity.class);
            intent.putExtra("id", info.getAd_go_id());
            startActivity(intent);
        } else if (info.getAd_type().equals("store")) {
            intent = new Intent(context, ShopHomeActivity.class);
            intent.putExtra("id", info.getAd_go_id());
            startActivity(intent);
        }
        // Runs on every path, including when no activity was started.
        getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
    }
}
