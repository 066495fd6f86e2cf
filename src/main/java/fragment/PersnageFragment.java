/*
 * Shows the signed-in user's profile page. It reads the stored user id, posts it to the server
 * through the shared Volley queue, and fills the name, phone, points and avatar views from the
 * JSON reply. It also keeps a PersonInfo copy of that reply to pass to the edit screen.
 * initControl looks up the views, which must be done before setListener makes this fragment the
 * single click handler for every button. Clicks open other activities with slide transitions,
 * slide a share panel in or out, or log out by clearing two preference files. An OK result from a
 * screen started for result refetches the profile, and destroying the fragment cancels requests
 * tagged "stop".
 */
package fragment;

import activity.AJDDActivity;
import activity.IntoduceActivity;
import activity.LoginActivity;
import activity.ModificationDataActivity;
import activity.MoreActivity;
import activity.MyCollectActivity;
import activity.MyOrderActivity;
import activity.MySiteActivity;
import activity.OpinionActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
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

import info.PersonInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;

/**
 * 
* @Description: 个人中心
 */
public class PersnageFragment extends BaseFragment implements View.OnClickListener{
	//设置背景图片
	private ImageView persnae_bj;
	//设置编辑按钮
	private TextView persnae_bianji;
	//设置头像
	private MyRoundedlmageView persnae_topimage;
	//设置姓名
	private TextView persnae_name;
	//电话
	private TextView persnae_phone;
	//我的订单
	private ImageView persnae_wddd;
	//我的收货地址
	private ImageView persnae_shdz;
	//联系客服
	private ImageView persnae_lxkf;
	//分享
	private ImageView persnae_fx;
	//我的收藏
	private ImageView persnae_wdsc;
	//企业文化
	private ImageView persnae_qywh;
	//企业介绍
	private ImageView persnae_qyjs;
	//意见反馈
	private ImageView persnae_yjfk;
	//积分
	private TextView persnae_integral;
	//积分说明按钮
	private LinearLayout persnae_consult;
	//退出登录按钮
	private TextView persnae_over;
	//我的订单按钮
	private LinearLayout persnae_layout_wddd;
	//分享按钮
	private LinearLayout persnae_layout_fx;
	//更多按钮
	private LinearLayout persnae_more;
	//分享取消
	private ImageView fx_qx;
	//分享朋友圈
	private ImageView fx_pyq;
	//分享给朋友
	private ImageView fx_py;
	//帮助
	private LinearLayout persnae_help;
	// 个人信息
	private PersonInfo personInfo;
	@Override
	protected int getLayoutID() {
		return R.layout.fragment_personage;
	}

	@Override
	protected void initControl() {
		// Each cast must match the widget type declared in fragment_personage, or a
		// ClassCastException is thrown here; every later method reads these fields, so they stay
		// null until this runs.
		persnae_bj=(ImageView) findViewById(R.id.persnae_bj);
		persnae_bianji=(TextView) findViewById(R.id.persnae_bianji);
		persnae_topimage=(MyRoundedlmageView) findViewById(R.id.persnae_topimage);
		persnae_name=(TextView) findViewById(R.id.persnae_name);
		persnae_phone=(TextView) findViewById(R.id.persnae_phone);
		persnae_wddd=(ImageView) findViewById(R.id.persnae_wddd);
		persnae_shdz=(ImageView) findViewById(R.id.persnae_shdz);
		persnae_lxkf=(ImageView) findViewById(R.id.persnae_lxkf);
		persnae_fx=(ImageView) findViewById(R.id.persnae_fx);
		persnae_wdsc=(ImageView) findViewById(R.id.persnae_wdsc);
		persnae_qywh=(ImageView) findViewById(R.id.persnae_qywh);
		persnae_qyjs=(ImageView) findViewById(R.id.persnae_qyjs);
		persnae_yjfk=(ImageView) findViewById(R.id.persnae_yjfk);
		persnae_integral=(TextView) findViewById(R.id.persnae_integral);
		persnae_consult=(LinearLayout) findViewById(R.id.persnae_consult);
		persnae_over=(TextView) findViewById(R.id.persnae_over);
		persnae_layout_wddd=(LinearLayout) findViewById(R.id.persnae_layout_wddd);
		persnae_layout_fx=(LinearLayout) findViewById(R.id.persnae_layout_fx);
		persnae_more=(LinearLayout) findViewById(R.id.persnae_more);
		fx_qx=(ImageView) findViewById(R.id.fx_qx);
		fx_pyq=(ImageView) findViewById(R.id.fx_pyq);
		fx_py=(ImageView) findViewById(R.id.fx_py);
		persnae_help=(LinearLayout) findViewById(R.id.persnae_help);
	}

	@Override
	protected void initData() {
		// 初始化共享参数
		SharedPreferences sp_user = getActivity().getSharedPreferences("sp_user", getActivity().MODE_PRIVATE);
		// If no id was ever saved, the default empty string is still put in the map and posted as
		// user_id.
		String user_id = sp_user.getString("user_id", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		getData(map);
	}
	
	@Override
	protected void initView() {
		
	}

	@Override
	protected void setListener() {
		// Depends on initControl having already filled the fields; any view still null here would
		// throw a NullPointerException.
		persnae_bianji.setOnClickListener(this);
		persnae_wddd.setOnClickListener(this);
		persnae_shdz.setOnClickListener(this);
		persnae_lxkf.setOnClickListener(this);
		persnae_fx.setOnClickListener(this);
		persnae_wdsc.setOnClickListener(this);
		persnae_qywh.setOnClickListener(this);
		persnae_qyjs.setOnClickListener(this);
		persnae_yjfk.setOnClickListener(this);
		persnae_consult.setOnClickListener(this);
		persnae_over.setOnClickListener(this);
		fx_qx.setOnClickListener(this);
		fx_pyq.setOnClickListener(this);
		fx_py.setOnClickListener(this);
		persnae_more.setOnClickListener(this);
		persnae_more.setOnClickListener(this);
		persnae_help.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A single Intent is built per click and configured by the matching case; the share-panel
		// and toast cases never use it.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.persnae_bianji:
			// The current PersonInfo goes along as the "info" extra; it is still null if no reply
			// has arrived yet, for example after a failed request.
			intent.setClass(getActivity(), ModificationDataActivity.class);
			intent.putExtra("info", personInfo);
			// Request code 1 marks the edit screen, though onActivityResult reloads on any OK
			// result regardless of the code.
			startActivityForResult(intent,1);
			getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			break;
		case R.id.persnae_wddd:
			intent.setClass(getActivity(), MyOrderActivity.class);
			getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			startActivity(intent);
			break;
		case R.id.persnae_shdz:
			//收货地址
			intent.setClass(getActivity(), MySiteActivity.class);
			getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			intent.putExtra("fuck", "2");
			startActivity(intent);
			break;
		case R.id.persnae_lxkf:
			//联系客服
			intent.setClass(getActivity(), IntoduceActivity.class);
			// IntoduceActivity picks its page from the "intoduce" extra: "3" here for customer
			// service, "1" for culture, "2" for company introduction and "5" for help below.
			intent.putExtra("intoduce", "3");
			getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			startActivity(intent);
			break;
		case R.id.persnae_fx:
			// 分享
			TranslateAnimation persnae_animation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f);
			persnae_animation.setDuration(500);
			persnae_layout_fx.setAnimation(persnae_animation);
			persnae_layout_fx.setVisibility(LinearLayout.VISIBLE);
			break;
		case R.id.fx_qx:
			// Mirror of the share animation: the panel moves from 0 to one panel width to the
			// right while it is hidden.
			TranslateAnimation qx_animation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f);
			qx_animation.setDuration(500);
			persnae_layout_fx.setAnimation(qx_animation);
			persnae_layout_fx.setVisibility(LinearLayout.GONE);
			break;
		case R.id.fx_pyq:
			Toast.makeText(getActivity(), "分享到朋友圈", Toast.LENGTH_SHORT).show();
			break;
		case R.id.fx_py:
			Toast.makeText(getActivity(), "分享给朋友", Toast.LENGTH_SHORT).show();
			break;
		case R.id.persnae_wdsc:
			//我的收藏
			intent.setClass(getActivity(), MyCollectActivity.class);
			getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			startActivity(intent);
			break;
		case R.id.persnae_qywh:
			//企业文化
			intent.setClass(getActivity(), IntoduceActivity.class);
			intent.putExtra("intoduce", "1");
			getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			startActivity(intent);
			break;
		case R.id.persnae_qyjs:
			//企业介绍
			intent.setClass(getActivity(), IntoduceActivity.class);
			intent.putExtra("intoduce", "2");
			getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			startActivity(intent);
			break;
		case R.id.persnae_yjfk:
			//意见反馈
			intent.setClass(getActivity(), OpinionActivity.class);
			getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			startActivity(intent);
			break;
		case R.id.persnae_help:
			//帮助
			intent.setClass(getActivity(), IntoduceActivity.class);
			intent.putExtra("intoduce", "5");
			getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			startActivity(intent);
			break;
		case R.id.persnae_more:
			intent.setClass(getActivity(), MoreActivity.class);
			getActivity().overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
			startActivity(intent);
			break;
		case R.id.persnae_over:
			//退出账号
			SharedPreferences spuser = context.getSharedPreferences("sp_user", Context.MODE_APPEND);
			SharedPreferences.Editor edit = spuser.edit();
			edit.clear().commit();
			SharedPreferences sp = context.getSharedPreferences("sp_login_stute", context.MODE_PRIVATE);
			SharedPreferences.Editor edit2 = sp.edit();
			edit2.clear().commit();
			startActivity(new Intent(getActivity(), LoginActivity.class));
			((AJDDActivity) context).finish();
			break;		

		default:
			break;
		}
		
	}
	
	// 网络请求网络数据的方法
	public void getData(Map<String, String> map) {
		// The POST body comes from the map returned by getParams below, and the listener runs on
		// the main thread, so it can set the views directly.
		StringRequest request = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=getuser&user_id=3"+HttpOperataion.KEY,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("shadow", "****************"+response);
						try {
							JSONObject json = new JSONObject(response);
							JSONObject retval = json.getJSONObject("retval");
							// A fresh PersonInfo replaces the old one before any key is read. If a
							// key such as "portrait" is missing, the JSONException leaves
							// personInfo as an empty object, not the previous data.
							personInfo = new PersonInfo();
							String name = retval.getString("real_name");
							String phone = retval.getString("phone_mob");
							String interest=retval.getString("interest");
							// The server may send the literal text "null". That value and an empty
							// value both become "", so the view and user_name get an empty phone
							// instead of the word null.
							if(phone.equals("null")|| phone.equals("")){
								phone = "";
							}else{
								persnae_phone.setText(phone);
							}
							String image = retval.getString("portrait");
							String integral = retval.getString("integral");
							persnae_name.setText(name);
							persnae_phone.setText(phone);
							persnae_integral.setText(integral);
							
							personInfo.setReal_name(name);
							// The mobile number is what gets stored as the user name passed to the
							// edit screen.
							personInfo.setUser_name(phone);
							personInfo.setPortrait(image);
							personInfo.setInterest(interest);
							Log.i("jam", "--------------name-----------------------"+name);
							Log.i("jam", "--------------phone-----------------------"+phone);
							Log.i("jam", "--------------image-----------------------"+image);
							Log.i("jam", "--------------interest-----------------------"+interest);
							// The portrait value is a relative path appended to URL_TITLE. For
							// example, "data/a.jpg" becomes URL_TITLE + "data/a.jpg".
							LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + image, persnae_topimage);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					// Network or server errors are ignored, so the views keep whatever they last
					// showed and personInfo keeps its last value.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Returns the caller's map as the form parameters; in this class it holds only
				// user_id.
				return map;
			}
		};
		// The shared tag lets onDestroy cancel this request so that a late reply does not write
		// into views of a destroyed fragment.
		request.setTag("stop");
		MyApplication.getHttpQueue().add(request);
	}
	@Override
	public void onDestroy() {
		// Cancels every request in the application queue tagged "stop", not only the ones this
		// fragment added.
		MyApplication.getHttpQueue().cancelAll("stop");
		super.onDestroy();
	}

	// 编辑资料返回后重新获取数据
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child activity that finishes with RESULT_OK triggers a reload using the stored user
		// id, so edited details appear without recreating the fragment.
		if (resultCode == getActivity().RESULT_OK) {
			SharedPreferences sp = getActivity().getSharedPreferences("sp_user", getActivity().MODE_PRIVATE);
			String user_id = sp.getString("user_id", "");
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", user_id);
			getData(map);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
