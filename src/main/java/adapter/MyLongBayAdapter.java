/*
 * Shows products in rows of item_my_long_bay, with name, price and a rounded image loaded from the
 * server base URL plus the item's image path. Each row's cart button builds a request map from the
 * stored user and region ids and the item's goods id. PostGwc then sends that map as a Volley POST
 * and reports the server's answer in a toast. Rows are recycled through a holder kept in the view
 * tag, so the click listener is replaced on every bind and refers to the row's current item.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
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

import info.MyLongBayInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;

//想要长期采购适配器
public class MyLongBayAdapter extends BaseAdapter {
	private List<MyLongBayInfo> list;
	private Context context;

	public MyLongBayAdapter(List<MyLongBayInfo> list, Context context) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyLongBayInfo info = list.get(position);
		MyLongBayViewHoder viewHoder;
		if (convertView == null) {
			viewHoder = new MyLongBayViewHoder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_my_long_bay, parent, false);
			viewHoder.mcm_image = (MyRoundedlmageView) convertView
					.findViewById(R.id.mcm_image);
			viewHoder.wcm_gwc = (TextView) convertView
					.findViewById(R.id.wcm_gwc);
			viewHoder.wcm_money = (TextView) convertView
					.findViewById(R.id.wcm_money);
			viewHoder.wcm_name = (TextView) convertView
					.findViewById(R.id.wcm_name);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (MyLongBayViewHoder) convertView.getTag();
		}
		// Text and image are set on every call, recycled or not, so a reused row does not keep the
		// previous item's values.
		viewHoder.wcm_money.setText(info.getMoney());
		viewHoder.wcm_name.setText(info.getName());
		LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + info.getImga(), viewHoder.mcm_image);
		viewHoder.wcm_gwc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> map=new HashMap<String,String>();
				// User id comes from the sp_user file; an empty string is sent when none is
				// stored.
				SharedPreferences sp = context.getSharedPreferences("sp_user", context.MODE_PRIVATE);
				String user_id = sp.getString("user_id", "");
				sp = context.getSharedPreferences("sp_regiom", context.MODE_PRIVATE);
				// Region id is read from a second file, sp_regiom, under key id, falling back to
				// 479 when absent.
				String region_id = sp.getString("id", "479");
				map.put("spec_id", info.getGoodsid());
				// One unit per click; each tap posts a separate add-to-cart request.
				map.put("quantity", "1");
				map.put("user_id",user_id);
				map.put("region_id",region_id);
				PostGwc(map);
			}
		});
		return convertView;
	}

	class MyLongBayViewHoder {
		MyRoundedlmageView mcm_image;
		TextView wcm_gwc;
		TextView wcm_money;
		TextView wcm_name;
	}

	/**
	 * 
	 * @param map
	 * 加入购物车
	 */
	public void PostGwc (final Map<String, String> map){
		StringRequest request = new StringRequest(
				Request.Method.POST,
				HttpOperataion.URL_TITLE + "index.php?app=api&act=addcart&spec_id=62&quantity=13&user_id=8"+HttpOperataion.KEY, new Response.Listener<String>() {
							@Override
							public void onResponse(String responses) {
								Log.i("shadow", responses);
								try {
									JSONObject jsonObject = new JSONObject(responses);
									// Success is judged by the msg field equal to the string 200;
									// any other value shows the server's retval text instead. A
									// body that is not JSON, or that lacks msg or retval, only
									// prints the stack trace and shows no toast.
									String code = jsonObject.getString("msg");
									if(code.equals("200")){
										Toast.makeText(context, "加入购物车成功...", Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(context,
												jsonObject.getString("retval"), Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Network or HTTP failures reach here and show the generic
								// http_error string.
								Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
							}
						}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Volley sends this map form-encoded as the POST body.
				return map;
			}

		};
		// The tag lets the queue's cancelAll with this tag drop pending requests.
		request.setTag("stop");
		MyApplication.getHttpQueue().add(request);

	}








}
