package activity;

import adapter.CommentAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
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

import constant.MyApplication;

import http.HttpOperataion;
import http.JSONOperation;

import info.CollectInfo;
import info.CommentInfo;
import info.GoodsDetailInfo;
import info.GoodsDetailTitleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tools.LoadingImgUtil;

import view.MyGalleray;
import view.MyRoundedlmageView;

/**
 * 商品详情
 */
public class CommodityDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tb_topLeft;// 顶部左边按钮
	private TextView tv_topTitle;// 顶部标题
	private TextView tb_topRight;// 顶部右边按钮--商品详情的购物车

	private MyGalleray commodity_details_gallery;// 轮播图
	private LinearLayout commodity_details_text;// 加载图

	private TextView commodity_details_name;// 商品名字
	private TextView commodity_details_price;// 商品价格
	private TextView commodity_details_off;// 已售数量

	private MyRoundedlmageView commodity_merchant_image;// 商家图片
	private TextView commodity_merchant_name;// 商家名字
	private TextView commodity_details_evaluate;// 详细评价
	private TextView commodity_merchant_add;// 商家地址
	private TextView commodity_merchant_phone;// 商家手机号
	private TextView commodity_merchant_grade;// 商家等级
	private RatingBar commodity_merchant_RatingBar;// 星级评分
	private TextView evaluate_number;// 评价人数
	private TextView evaluate_particulars;// 查看详情

	private WebView commodity_details_webview;// 商品详情的内容
	private CheckBox commodity_details_collect;// 商品详情的收藏
	
	private TextView commodity_shoppingcart;// 商品详情的加入购物车
	private TextView commodity_details_bay;// 立即购买

	/**
	 * Progress dialog shown while the goods details load; it is created once and reused, and it is
	 * dismissed only through the handler's 0x0000 message.
	 */
	private ProgressDialog dialogs;
	/**
	 * Stays null until the first getData response is parsed; the collect, buy and cart handlers
	 * check it for null so they do nothing before the details arrive.
	 */
	private GoodsDetailInfo goodsDetailInfo;// 商品详情
	private List<GoodsDetailTitleInfo> goodsDetailTitleInfoList;// 商品详情的轮播图
	private List<GoodsDetailTitleInfo> bannerInfoList;
	private List<CommentInfo> commentInfoList;// 评论
	private CollectInfo collectGoodsInfo;// 商品收藏

	private RatingBar commodity_rating_store;//商家星级
	private TextView tv_comment_quantity_;//消费评价(5)
	private TextView tb_allComment;//全部评论
	private TextView tv_comment_empty;//未有消费评价
	private GridView gv_partComment;//消费评价具体数据

	/**
	 * Goods id taken from the launching intent's "id" extra; it is sent to getData and passed on
	 * to the comment list screen.
	 */
	private String commodity_id = "";
	private String region_id = "";
	/**
	 * User id read once in initData and used by the collect checkbox; onClick re-reads its own
	 * copy from preferences on each click.
	 */
	private String user_id = "";
	
	private String url_web = 
			"http://www.modernweekly.com/food/3472";

	@Override
	protected int getLayoutID() {
		return R.layout.activity_commodity_details;
	}

	@Override
	protected void initToolsBar() {
		// Binds the top bar, then puts the back arrow and the cart icon to the left of their text,
		// using direction 0.
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
		tb_topRight = (TextView) findViewById(R.id.tb_topRight);
		
		setDrawableToTextView(tb_topLeft, R.mipmap.btn_fh_top, 0);
		setDrawableToTextView(tb_topRight, R.mipmap.btn_spxq_gwc, 0);
	}

	@Override
	protected void initControl() {
		// Binds every view field used later by initView, setListensr and the network callbacks, so
		// these lookups must run before any of those touch the fields.
		commodity_details_gallery = (MyGalleray) findViewById(R.id.commodity_details_gallery);
		commodity_details_text = (LinearLayout) findViewById(R.id.commodity_details_text);

		commodity_details_name = (TextView) findViewById(R.id.commodity_details_name);
		commodity_details_price = (TextView) findViewById(R.id.commodity_details_price);
		commodity_details_off = (TextView) findViewById(R.id.commodity_details_off);

		commodity_merchant_image = (MyRoundedlmageView) findViewById(R.id.commodity_merchant_image);
		commodity_merchant_name = (TextView) findViewById(R.id.commodity_merchant_name);
		commodity_details_evaluate = (TextView) findViewById(R.id.commodity_details_evaluate);
		commodity_merchant_add = (TextView) findViewById(R.id.commodity_merchant_add);
		commodity_merchant_phone = (TextView) findViewById(R.id.commodity_merchant_phone);
		commodity_merchant_grade = (TextView) findViewById(R.id.commodity_merchant_grade);
		commodity_merchant_RatingBar = (RatingBar) findViewById(R.id.commodity_merchant_RatingBar);
		evaluate_number = (TextView) findViewById(R.id.evaluate_number);
		evaluate_particulars = (TextView) findViewById(R.id.evaluate_particulars);

		commodity_details_webview = (WebView) findViewById(R.id.commodity_details_webview);
		commodity_details_collect = (CheckBox) findViewById(R.id.commodity_details_collect);
		
		commodity_shoppingcart = (TextView) findViewById(R.id.commodity_shoppingcart);
		commodity_details_bay = (TextView) findViewById(R.id.commodity_details_bay);
		
		commodity_rating_store = (RatingBar) findViewById(R.id.commodity_rating_store);
		tv_comment_quantity_ = (TextView) findViewById(R.id.tv_comment_quantity_);
		tb_allComment = (TextView) findViewById(R.id.tb_allComment);
		tv_comment_empty = (TextView) findViewById(R.id.tv_comment_empty);
		gv_partComment = (GridView) findViewById(R.id.gv_partComment);
	}

	@Override
	protected void initData() {
		// The dialog is created only on the first call, so calling initData again reuses the same
		// dialog instead of stacking new ones.
		if (dialogs == null) {
			dialogs = new ProgressDialog(context);
			dialogs.setMessage(getResources().getString(R.string.progress_hint));
		}
		dialogs.show();

		// The goods id comes from the "id" extra; if the extra is missing this is null and is sent
		// as such in the request map.
		commodity_id = getIntent().getStringExtra("id");
		SharedPreferences sharedPreferences = getSharedPreferences("sp_user",
				MODE_PRIVATE);
		 // An empty string means no user id is stored; the requests still go out with that empty
		 // value.
		 user_id = sharedPreferences.getString("user_id","");
		SharedPreferences sp_regiom = getSharedPreferences("sp_regiom",MODE_PRIVATE);
		// The region falls back to the default "479" when none is stored; it is sent under the
		// "region_id" key here, but under the "id" key by the collect and cart requests.
		region_id = sp_regiom.getString("id","479");
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", commodity_id);
		map.put("region_id", region_id);
		// The request runs asynchronously; its response fills the views and sends 0x0000 to close
		// the dialog shown above.
		getData(map);
		bannerInfoList = new ArrayList<GoodsDetailTitleInfo>();
	}

	@Override
	protected void initView() {
		// Opens every link clicked in the description inside this WebView itself; returning true
		// tells the WebView the load has already been handled.
		commodity_details_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		WebSettings settings = commodity_details_webview.getSettings();
		// Wide viewport plus overview mode scale the description HTML to fit the screen width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Cached content is used whenever it exists, even if stale, and the network is used only
		// on a cache miss.
		commodity_details_webview.getSettings().setCacheMode(
				WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	@Override
	protected void setListensr() {
		tb_topLeft.setOnClickListener(this);
		tb_topRight.setOnClickListener(this);
		evaluate_particulars.setOnClickListener(this);

		commodity_details_bay.setOnClickListener(this);
		tb_allComment.setOnClickListener(this);
		
		commodity_shoppingcart.setOnClickListener(this);
		// Checking the box adds the goods to the favourites and unchecking removes it. Before the
		// details load, the box is forced back to unchecked. That fires this listener again with
		// false, which returns at the same null check without looping.
		commodity_details_collect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (goodsDetailInfo == null) {// 商品详情还没有加载
							buttonView.setChecked(false);
							return;
						}
						if (isChecked == true) {
							Map<String, String> map = new HashMap<String, String>();
							// The add request sends the region under the "id" key together with
							// user and goods ids.
							map.put("id", region_id);
							map.put("user_id", user_id);
							map.put("goods_id", goodsDetailInfo.getGoods_id());
							getCollect(map);

						} else {
							Map<String, String> map = new HashMap<String, String>();
							map.put("user_id", user_id);
							// The remove request names the item type "goods" and passes the goods
							// id as item_id.
							map.put("type", "goods");
							map.put("item_id", goodsDetailInfo.getGoods_id());
							deleteCollect(map);
						}
					}
				});

	}
	
	/**
	 * 控制图标位置自适应
	 * @param tv
	 * @param direction 0代表这左边，1代表在上面，2代表在右边，3代表在下面
	 */
	public void setDrawableToTextView(TextView tv,int resId,int direction){
		// setCompoundDrawables draws a drawable with the bounds it already has, so the bounds are
		// set to its minimum size first. A direction outside 0–3 falls through to the default and
		// places the icon on the left.
		Drawable drawable = getResources().getDrawable(resId);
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
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		// The user id is re-read on every click, shadowing the field, so a login made after
		// initData is used by the buy and cart actions.
		SharedPreferences sp = context.getSharedPreferences("sp_user", MODE_PRIVATE);// 获得用户登录的账户信息
		String user_id = sp.getString("user_id", "");// 获得已登录用户的唯一标识符

		switch (view.getId()) {
		case R.id.tb_topLeft:
			finish();
			overridePendingTransition(R.anim.left_enter, R.anim.right_exit);// 设置跳转效果，左侧滑入
			break;
		case R.id.tb_topRight:
			intent = new Intent(context, AJDDActivity.class);
			intent.putExtra("id", "cart");
			startActivity(intent);
			overridePendingTransition(R.anim.right_enter, R.anim.left_exit);// 设置跳转效果，左侧滑出
			break;

		case R.id.evaluate_particulars:

			break;

		// "Buy now" posts the default spec with quantity 1 through PostData; the order screen
		// opens only when the server answers with msg 200.
		case R.id.commodity_details_bay:
			if (goodsDetailInfo == null) {// 商品详情还没有加载
				break;
			}
			final Map<String, String> map = new HashMap<String, String>();
			map.put("spec_id", goodsDetailInfo.getDefault_spec());
			map.put("user_id", user_id);
			map.put("quantity", "1");
			PostData(map);
			
			break;
		case R.id.commodity_shoppingcart:
			if (goodsDetailInfo == null) {// 商品详情还没有加载
				break;
			}
			Log.i("jam", "------------user_id--------" + user_id);
			Log.i("jam", "------------user_id--------" + user_id);
			Log.i("jam", "------------user_id--------" + user_id);
			// The region is also re-read here and sent under the "id" key together with the
			// default spec and quantity 1.
			final SharedPreferences sp_regiom = context.getSharedPreferences("sp_regiom",MODE_PRIVATE);// 获得用户所在地区
			final String region_id = sp_regiom.getString("id","479");
			Map<String,String> map2 = new HashMap<String,String>();
			map2.put("user_id", user_id);
			map2.put("id", region_id);
			map2.put("spec_id", goodsDetailInfo.getDefault_spec());
			map2.put("quantity", "1");
			addCart(map2);
			break;
		case R.id.tb_allComment:
			// Opens the full comment list for this goods id; it works even before the details have
			// loaded, because only commodity_id is needed.
			Intent intent2 = new Intent(context,CommentListActivity.class);
			intent2.putExtra("id", commodity_id);
			startActivity(intent2);
			overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			break;
		}
	}
	
	public void PostData(final Map<String,String> map){
		// Sends the map as the POST form body through getParams. A JSON reply with msg "200"
		// passes retval as the "spec_id" extra to ConfirmOrderActivity; any other msg shows retval
		// in a toast. Unparsable JSON only prints a stack trace, and network errors show the
		// generic http_error toast.
		StringRequest request = 
				new StringRequest(Request.Method.POST, 
						HttpOperataion.URL_TITLE + "index.php?app=api&act=gotocart&spec_id=62&quantity=13&user_id=8" + HttpOperataion.KEY
						, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("shadow", "//////////////////" + response);
						JSONObject obj;
						try {
							obj = new JSONObject(response);
							if (obj.getString("msg").equals("200")) {
								String spec_id = obj.getString("retval");
								Intent i = new Intent(context,
										ConfirmOrderActivity.class);
								i.putExtra("spec_id", spec_id);
								startActivity(i);
								overridePendingTransition(R.anim.right_enter,R.anim.left_exit);
							}else{
								Toast.makeText(context, obj.getString("retval"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, R.string.http_error,Toast.LENGTH_SHORT).show();
					}
				}){

					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						return map;
					}
			
		};
		// The tag lets onDestroy cancel this request so that its callback does not start an
		// activity after this one is gone.
		request.setTag("PostData");
		MyApplication.getHttpQueue().add(request);
	}

	public void getData(Map<String, String> m) {
		// Posts the id and region map, then on success parses the whole reply into
		// goodsDetailInfo. It starts the image gallery, closes the dialog, fills the detail views
		// and the comment grid, and finally updates the comment count.
		StringRequest request = new StringRequest(
				Request.Method.POST,
				HttpOperataion.URL_TITLE + "index.php?app=api&act=getgoodsinfo&id=29" + HttpOperataion.KEY,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("jam", "-----------------goodsDetail---------------------" + response);
						Log.i("jam", "-----------------goodsDetail---------------------http://shop.example/index.php?app=api&act=getgoodsinfo&id=29"
								+ HttpOperataion.KEY);
						// Assigning this field is what enables the collect, buy and cart actions,
						// since each of them returns early while the field is null.
						goodsDetailInfo = JSONOperation
								.getGoodsDetailsData(response);
						goodsDetailTitleInfoList = goodsDetailInfo.get_images();
						commentInfoList = goodsDetailInfo.getCommentInfoList();

						// The gallery starts only when an image list was parsed; an empty list
						// still reaches switchBannerData, which returns null for it.
						if (goodsDetailTitleInfoList != null) {

							commodity_details_gallery.start(
									CommodityDetailsActivity.this,
									switchBannerData(goodsDetailTitleInfoList),
									null, 3000, commodity_details_text,
									R.mipmap.btn_spxq_tz,
									R.mipmap.btn_spxq_tz_nor);
						}

						// The dialog is closed before the views are filled, so it disappears even
						// if filling them later throws.
						handler.sendEmptyMessage(0x0000);
						
						setGoodsDetailView(goodsDetailInfo);
						
						setCommentView();
						hasComment(commentInfoList);//判断有无评论
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, R.string.http_error,Toast.LENGTH_SHORT).show();
						// The error path also sends 0x0000, so a failed load does not leave the
						// progress dialog on screen.
						handler.sendEmptyMessage(0x0000);
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return m;
			}

		};
		request.setTag("goods_detail");
		MyApplication.getHttpQueue().add(request);
	}
	//添加购物车
	public void addCart(final Map<String,String> m){
		// Posts the cart map as the form body; msg "200" shows a success toast, and anything else
		// shows the server's retval text.
		StringRequest request = 
				new StringRequest(Request.Method.POST, 
						HttpOperataion.URL_TITLE + "index.php?app=api&act=addcart&spec_id=62&quantity=13&user_id=8" + HttpOperataion.KEY
						, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("jam", "------------addcart--------" + response);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							if(jsonObject.getString("msg").equals("200")){
								Toast.makeText(context, "加入购物车成功...", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(context, jsonObject.getString("retval"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, R.string.http_error,Toast.LENGTH_SHORT).show();
					}
				}){

					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						return m;
					}
			
		};
		request.setTag("add_cart_goods");
		MyApplication.getHttpQueue().add(request);
	}
	
	private void setCommentView() {
		// A new adapter is built from the current comment list on every call; the list may be null
		// when the reply has no comments.
		gv_partComment.setAdapter(new CommentAdapter(context,commentInfoList));
	}

	public void getCollect(Map<String, String> m) {
		// The reply is parsed into collectGoodsInfo, and its done value decides the toast: only
		// the exact string "true" counts as success.
		StringRequest request = new StringRequest(Request.Method.POST,
				HttpOperataion.URL_TITLE + "index.php?app=api&act=addcollectgoods&user_id=3&goods_id=2" + HttpOperataion.KEY,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						collectGoodsInfo = JSONOperation
								.getCollectGoodsData(response);
						if (collectGoodsInfo.getDone().equals("true")) {
							Toast.makeText(CommodityDetailsActivity.this,
									R.string.collect_successed,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(CommodityDetailsActivity.this,
									R.string.collect_error, Toast.LENGTH_SHORT)
									.show();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, R.string.http_error,Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return m;
			}

		};
		request.setTag("goods_collect");
		MyApplication.getHttpQueue().add(request);
	}

	public void deleteCollect(Map<String, String> m) {
		// The reply is only logged. This request shares the "goods_collect" tag with getCollect,
		// so one cancelAll call in onDestroy stops both.
		StringRequest request = new StringRequest(Request.Method.POST,
				HttpOperataion.URL_TITLE + "index.php?app=api&act=dropcollect&user_id=3&type=store&item_id=9" + HttpOperataion.KEY,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("jam", "-----------deco----------"+response);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, R.string.http_error,Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return m;
			}

		};
		request.setTag("goods_collect");
		MyApplication.getHttpQueue().add(request);
	}

	/**
	 * 转数组
	 * 
	 * @param goodsDetailTitleInfoList
	 */
	public String[] switchBannerData(
			List<GoodsDetailTitleInfo> goodsDetailTitleInfoList) {
		// Returns null for a null or empty list; otherwise returns the image URLs in list order,
		// so two entries give an array of length 2 holding their URLs.
		String[] mPicturePaths = null;
		if (goodsDetailTitleInfoList != null
				&& goodsDetailTitleInfoList.size() > 0) {
			mPicturePaths = new String[goodsDetailTitleInfoList.size()];

			for (int i = 0; i < goodsDetailTitleInfoList.size(); i++) {
				mPicturePaths[i] = goodsDetailTitleInfoList.get(i)
						.getImage_url();
			}
		}

		return mPicturePaths;
	}

	/**
	 * 商品详情字段
	 */
	private 
	void setGoodsDetailView(GoodsDetailInfo goodsDetailInfo) {

		// The description HTML is loaded with a null base URL, so relative links in it have no
		// base to resolve against.
		commodity_details_webview.loadDataWithBaseURL(null,
				goodsDetailInfo.getDescription(), "text/html", "UTF-8", null);
		commodity_details_name.setText(goodsDetailInfo.getGoods_name());
		commodity_details_price.setText(goodsDetailInfo.getPrice());
		// The store logo path from the reply is appended to URL_TITLE to form the full image
		// address.
		LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + goodsDetailInfo.getStore_logo(),
				commodity_merchant_image);
		commodity_merchant_name.setText(goodsDetailInfo.getStore_name());
		// Sales are shown with a "已售" prefix, so a sales value of 12 reads "已售12".
		commodity_details_off.setText("已售" + goodsDetailInfo.getSales());
		commodity_details_evaluate.setText(goodsDetailInfo.getComments());
		commodity_merchant_add.setText(goodsDetailInfo.getAddress());
		commodity_merchant_phone.setText(goodsDetailInfo.getMob());
		
		Log.i("jam", "-----------rating-befor--------"+goodsDetailInfo.getPraise_rate());
		// A null praise rate leaves the store rating bar at its current value; a non-numeric
		// string makes Float.valueOf throw NumberFormatException.
		if (goodsDetailInfo.getPraise_rate()==null) {
		}else {
			commodity_rating_store.setRating(Float.valueOf(goodsDetailInfo.getPraise_rate()));
		}

		tv_topTitle.setText(goodsDetailInfo.getGoods_name());
	}

	/**
	 * Built on the thread that creates the activity, so handleMessage runs there; only 0x0000 is
	 * handled, and it closes the progress dialog, while every other code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0x0000:
				dialogs.dismiss();
				break;

			}
		}
	};

	@Override
	protected void onDestroy() {

		// Cancelling by tag stops Volley from delivering pending responses, which would otherwise
		// update views or start screens after this activity is destroyed.
		MyApplication.getHttpQueue().cancelAll("goods_detail");
		MyApplication.getHttpQueue().cancelAll("goods_collect");
		MyApplication.getHttpQueue().cancelAll("add_cart_goods");
		MyApplication.getHttpQueue().cancelAll("PostData");
		super.onDestroy();
	}
	
	/**
	 * 判断有无消费评价
	 * @param commentInfoList
	 */
	private boolean hasComment(List<CommentInfo> commentInfoList) {
		// With a null or empty list the title reads "消费评价（0）", the empty hint is shown and the
		// all-comments link is hidden. Otherwise the count is shown, so three comments give
		// "消费评价（3）". The getData caller ignores the returned flag.
		boolean result= false;
		
		if (commentInfoList==null || commentInfoList.size()<=0) {
			tv_comment_quantity_.setText("消费评价（0）");
			tv_comment_empty.setVisibility(View.VISIBLE);
			tb_allComment.setVisibility(View.GONE);
		} else{
			tv_comment_quantity_.setText("消费评价（" + commentInfoList.size() +")");
			tv_comment_empty.setVisibility(View.GONE);
			tb_allComment.setVisibility(View.VISIBLE);
			
			result = true;
		}
		return result;
	}
}
