/*
 * Drives cookie-based sessions by hand with two buttons. The first posts login form fields and,
 * while parsing the response, keeps the Set-Cookie header in the cookie field. The second sends
 * that value back as a Cookie header to the member page. Both show the raw response body in
 * tv_test, so the second request carries a session only after the first has succeeded.
 */
package activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.renlerio.cn.ajdd.BaseActivity;
import com.renlerio.cn.ajdd.R;

import constant.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import http.HttpOperataion;

public class TestActivity extends BaseActivity {
	private TextView tv_test;
	private Button btn_getCookine;
	private Button btn_postCookine;

	private String url = HttpOperataion.URL_TITLE + "index.php?app=member";
	private String urllogin = HttpOperataion.URL_TITLE + "index.php?app=member&act=login";

	/**
	 * Empty until a login response is parsed. It becomes null if that response has no Set-Cookie
	 * header, and each login overwrites it.
	 */
	private String cookie = "";

	@Override
	protected int getLayoutID() {
		return R.layout.activity_test;
	}

	@Override
	protected void initToolsBar() {

	}

	@Override
	protected void initControl() {
		tv_test = (TextView) findViewById(R.id.tv_test);
		btn_getCookine = (Button) findViewById(R.id.btn_getCookine);
		btn_postCookine = (Button) findViewById(R.id.btn_postCookine);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListensr() {
		// 先保存cookie
		btn_getCookine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				StringRequest request = new StringRequest(Request.Method.POST, urllogin, new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						tv_test.setText(s);
						Log.i("cookie", "--------------------get--s--------------------" + s);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(TestActivity.this, "******error", Toast.LENGTH_SHORT).show();
					}
				}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> map = new HashMap<>();
						map.put("user_name", "YOUR_USER_NAME");
						map.put("password", "YOUR_PASSWORD");
						return map;
					}

					@Override
					protected Response<String> parseNetworkResponse(NetworkResponse response) {
						Response<String> result;
						try {
							Map<String, String> headers = response.headers;
							cookie = headers.get("Set-Cookie"); // 获取cookie
							Log.i("cookie", "用户的cokkie>>>>>>" + (cookie != null ? "received" : "none"));
							String jsonString = new String(response.data, "UTF-8");
							// Cache headers are parsed as in the stock StringRequest, so the
							// response can be cached normally.
							result = Response.success(jsonString,
									HttpHeaderParser.parseCacheHeaders(response));
						} catch (UnsupportedEncodingException e) {
							result = Response.error(new ParseError(e));
						}
						return result;
					}
				};
				MyApplication.getHttpQueue().add(request);
			}
		});

		// 再将此cookie保存在requestHeaders里
		btn_postCookine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						tv_test.setText(s);
						Log.i("cookie", "--------------------post--s--------------------" + s);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(TestActivity.this, "error", Toast.LENGTH_SHORT).show();
					}
				}) {
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> headers = new HashMap<>();
						headers.put("Cookie", cookie);
						Log.i("cookie", "cookie header set");
						return headers;
					}
				};
				MyApplication.getHttpQueue().add(request);

			}
		});
	}

}
