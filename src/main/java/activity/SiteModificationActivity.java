/*
 * Collects a recipient name, mobile number and street address, checks them, and posts them to the
 * server's address endpoint, either to create a new address or to edit an existing one. The
 * launching intent's "id" extra picks the mode: "2" pre-fills the fields from the intent's extras
 * and later sends the existing "addr_id"; any other value submits a new record. initData reads the
 * region name from shared preferences, and that name is both shown and sent. When the server
 * replies with "msg" equal to "200", the activity returns RESULT_OK with its own intent, which
 * onClick has loaded with a MyStiteInfo under "INFO".
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

import info.MyStiteInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SiteModificationActivity extends BaseActivity implements View.OnClickListener {

	private TextView tb_topLeft, tv_topTitle, tb_topRight;
	private EditText site_name;
	private EditText site_phone;
	private EditText site_site;
	private TextView site_ok;
	private TextView site_no;
	private TextView site_siteX;
	/**
	 * Region name read from preferences. It is sent as region_name in the POST, while the label's
	 * text goes into the INFO object.
	 */
	private String add_site;

	private String user_id;

	private String region_id;
	private String id = "";

	/**
	 * The "id" extra of the launching intent. Both initView and onClick compare it with "2" to
	 * choose edit mode.
	 */
	String addid;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_site_modification;
	}

	@Override
	protected void initToolsBar() {
		// Needs tb_topLeft and the other toolbar views already bound by initControl, or these
		// calls reach null fields.
		setDrawableToTextView(tb_topLeft, R.mipmap.btn_fh_top, 0);
		tb_topLeft.setText("");
		tv_topTitle.setText("请输入");

		tb_topRight.setVisibility(View.GONE);
	}

	@Override
	protected void initControl() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
		tb_topRight = (TextView) findViewById(R.id.tb_topRight);

		site_name = (EditText) findViewById(R.id.site_name);
		site_phone = (EditText) findViewById(R.id.site_phone);
		site_site = (EditText) findViewById(R.id.site_site);
		site_ok = (TextView) findViewById(R.id.site_ok);
		site_no = (TextView) findViewById(R.id.site_no);

		site_siteX = (TextView) findViewById(R.id.site_siteX);
	}

	@Override
	protected void initData() {
		// When no "name" is stored, the default string is shown here and later sent as
		// region_name.
		SharedPreferences pf = context.getSharedPreferences("sp_regiom_name", MODE_PRIVATE);
		add_site = pf.getString("name", "njz");
		Log.i("jam", "---------------pf----------" + pf);
		site_siteX.setText(add_site);
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		addid = intent.getStringExtra("id");
		// Only the "2" case pre-fills the fields. "66" and every other value leave them empty for
		// a new entry.
		if (!addid.equals("66")) {
			if (addid.equals("2")) { // 修改
				String address = intent.getStringExtra("address");
				String consignee = intent.getStringExtra("consignee");
				String phone_mob = intent.getStringExtra("phone_mob");
				site_name.setText(consignee);
				site_phone.setText(phone_mob);
				site_site.setText(address);
			}
		}
	}

	@Override
	protected void setListensr() {
		site_no.setOnClickListener(this);
		tb_topLeft.setOnClickListener(this);
		site_ok.setOnClickListener(this);
	}

	/**
	 * 设置图片
	 * 
	 * @param textView
	 * @param resId
	 * @param index
	 *            0：left，1：top，2：right，3：bottom
	 */
	public void setDrawableToTextView(TextView textView, int resId, int index) {
		// setCompoundDrawables draws nothing unless bounds are set, so the bounds are fixed to the
		// drawable's minimum size. An index outside 0–3 falls back to the left position, the same
		// as 0.
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		switch (index) {
		case 0:
			textView.setCompoundDrawables(drawable, null, null, null);
			break;
		case 1:
			textView.setCompoundDrawables(null, drawable, null, null);
			break;
		case 2:
			textView.setCompoundDrawables(null, null, drawable, null);
			break;
		case 3:
			textView.setCompoundDrawables(null, null, null, drawable);
			break;
		default:
			textView.setCompoundDrawables(drawable, null, null, null);
		}
	}

	@Override
	public void onClick(View view) {
		// The launching intent is reused as the result intent, so extras added here go back to the
		// caller through setResult.
		Intent intent = getIntent();
		switch (view.getId()) {
		case R.id.tb_topLeft:// 返回
			finish();
			overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
			break;
		case R.id.site_no:// 取消
			finish();
			overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
			break;
		case R.id.site_ok: // 判断
			MyStiteInfo info = new MyStiteInfo();
			// Checks run in order and stop at the first failure: the name is present and at most 6
			// characters (a 7-character name is rejected), the phone is present, the phone passes
			// Constant.isMobileNO, and the address is present.
			if (!Constant.checkEditTextNotEmpty(site_name) || site_name.getText().length() > 6) {
				Toast.makeText(this, "请正确输入收件人名", Toast.LENGTH_SHORT).show();
				return;
			} else if (!Constant.checkEditTextNotEmpty(site_phone)) {
				Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else if (!Constant.isMobileNO(site_phone.getText().toString())) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			} else if (!Constant.checkEditTextNotEmpty(site_site)) {
				Toast.makeText(this, "收件人地址不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			info.setConsignee(site_name.getText().toString());
			info.setPhone_mob(site_phone.getText().toString());
			info.setAddress(site_site.getText().toString());
			// The region label is not checked. It carries whatever initData put there.
			info.setRegion_name(site_siteX.getText().toString());
			intent.putExtra("INFO", info);
			// Edit mode also marks the result with "assid" set to "2".
			if (addid.equals("2")) {
				intent.putExtra("assid", addid);
				Log.i("jam", "aaaaaaaaaaaaaaaaaaaaaaa" + addid);
			}

			SharedPreferences userSp = context.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
			user_id = userSp.getString("user_id", "");
			SharedPreferences regiomSp = getSharedPreferences("sp_regiom", Context.MODE_PRIVATE);
			// user_id defaults to empty and region_id to "479" when nothing is stored. Both are
			// read at submit time, so the latest saved values are used.
			region_id = regiomSp.getString("id", "479");
			
			Map<String, String> params = new HashMap<>();
			if (addid.equals("2")) {
				// addr_id comes from the launching intent. In edit mode it is sent as "id" to
				// identify the record; the create branch leaves it out.
				String addr_id = intent.getStringExtra("addr_id");
				
				params.put("id", addr_id);
				params.put("user_id", user_id);
				params.put("consignee", site_name.getText().toString());
				params.put("region_id", region_id);
				params.put("region_name", add_site);
				params.put("address", site_site.getText().toString());
				params.put("phone_mob", site_phone.getText().toString());
				Log.i("shadow", user_id+addr_id+add_site+site_site.getText().toString()
						+site_name.getText().toString()+site_phone.getText().toString()+addid);
				postAddressData(params);
			} else {
				params.put("user_id", user_id);
				params.put("consignee", site_name.getText().toString());
				params.put("region_id", region_id);
				params.put("region_name", add_site);
				params.put("address", site_site.getText().toString());
				params.put("phone_mob", site_phone.getText().toString());
				Log.i("shadow", user_id+region_id+add_site+site_site.getText().toString()
						+site_name.getText().toString()+site_phone.getText().toString());
				postAddressData(params);
			}
			break;
		default:
			break;
		}
	}

	public void postAddressData(Map<String, String> params) {
		// getParams below hands Volley the caller's map, which Volley form-encodes as the POST
		// body.
		StringRequest request = new StringRequest(Request.Method.POST,
				HttpOperataion.URL_TITLE + "index.php?app=api&act=actaddress" + HttpOperataion.KEY,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						try {
							JSONObject jb = new JSONObject(response);
							String msg = jb.getString("msg");
							// Success is signalled by "msg" equal to the string "200". The code
							// then stores "retval" as addr_id on the INFO object read from the
							// intent before returning RESULT_OK. Any other msg shows a retry toast
							// and keeps the form open; malformed JSON is only printed.
							if (msg.equals("200")) {
								((MyStiteInfo) getIntent().getSerializableExtra("INFO")).setAddr_id(jb.getString("retval"));
								setResult(RESULT_OK, getIntent());
								finish();
							} else {
								Toast.makeText(SiteModificationActivity.this, "网络获取失败，请稍后再试...", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Network or HTTP failures show the shared error string and leave the form
						// open for another attempt.
						Toast.makeText(SiteModificationActivity.this, R.string.http_error, Toast.LENGTH_SHORT).show();
					}
				}) {

			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			};
		};
		// The "stop" tag lets the shared queue cancel this request together with any others that
		// carry the same tag.
		request.setTag("stop");
		MyApplication.getHttpQueue().add(request);
	}

}
