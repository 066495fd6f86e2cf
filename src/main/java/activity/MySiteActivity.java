/*
 * Shows the user's saved delivery addresses and lets the user add one. It can also act as a picker
 * that returns the tapped address to the screen that started it. initData shows a progress dialog,
 * reads the launch mode extra and the user id, and fetches the list with getAddressList. Each
 * reply builds a new MySiteAdapter whose default-address callback calls MoRen, which posts the
 * change and loads the returned rows into the adapter. Adding an address goes through
 * SiteModificationActivity, and onActivityResult then either reloads the list or appends the
 * returned address.
 */
package activity;

import adapter.MySiteAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

import info.MyStiteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySiteActivity extends BaseActivity implements View.OnClickListener{
    /** 小标题栏控件****/
    private TextView tb_topLeft; // 返回
    private TextView tv_topTitle; // 标题
    private TextView tb_topRight;
    private TextView new_site;
    private ListView my_site_list;
    private String user_id; //用户ID
    private ProgressDialog dialogs; //圆形进度条
    /**
     * Set from each getAddressList reply; in pick mode, tapped rows are looked up in it by
     * position.
     */
    private List<MyStiteInfo> myStiteInfoList;//地址列表
    /**
     * Replaced by a new instance on every getAddressList reply; onActivityResult treats null as no
     * list loaded yet.
     */
    private MySiteAdapter adapter;//地址列表适配器
    private String region_id;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_site;
    }

    @Override
    protected void initToolsBar() {
        // Dereferences views that only initControl assigns, so initControl must have run first.
        setDrawableToTextView(tb_topLeft,R.mipmap.btn_fh_top,0);
        tb_topLeft.setText("");
        tv_topTitle.setText("我的地址");
        tb_topRight.setVisibility(View.GONE);
    }

    @Override
    protected void initControl() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);

        my_site_list = (ListView)findViewById(R.id.my_site_list);
        new_site = (TextView)findViewById(R.id.new_site);
    }

    @Override
    protected void initData() {

        if (dialogs == null){
            dialogs = new ProgressDialog(context);
            dialogs.setMessage(getResources().getString(R.string.progress_hint));
        }
        // Shown on every initData call; handler message 0, sent from getAddressList's reply or
        // error, closes it.
        dialogs.show();

        Intent intent = getIntent();
        //接收别的Activity传过来的值
       String mode =  intent.getStringExtra("fuck");

        // Mode 1 turns the list into a picker, while mode 2 and any other value leave rows with no
        // click action. The mode extra must be present, because equals is called on it.
        if (mode.equals("1")){
            my_site_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions map onto myStiteInfoList, which getAddressList sets.
                    MyStiteInfo siteInfo = myStiteInfoList.get(position);
                    //传值道确认订单
                    intent.putExtra("fuck_you",siteInfo);
                    //把值传给调用此请求码的Activity
                    intent.putExtra("over","88");
                    // Returns the launching intent itself as the result, carrying its original
                    // extras plus the chosen MyStiteInfo and the over marker set to 88.
                    setResult(RESULT_OK,intent);
                    finish();

                }
            });
        }else if(mode.equals("2")){

        }

        user_id = context.getSharedPreferences("sp_user", MODE_PRIVATE).getString("user_id", "");
        region_id = getSharedPreferences("sp_regiom",MODE_PRIVATE).getString("id","479");
        Map<String,String> map = new HashMap<>();
        // Only user_id is posted to the address list request.
        map.put("user_id", user_id);
        getAddressList(map);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        new_site.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the list request and the default-address request so that their callbacks don't
        // reach a destroyed screen.
        MyApplication.getHttpQueue().cancelAll("my_address");
        MyApplication.getHttpQueue().cancelAll("more_address");
        super.onDestroy();
    }

    //对控件设置原生图片
    public void setDrawableToTextView(TextView textView,int drawableRes,int direction){
        Drawable drawable = getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws at the drawable's current bounds, so they are set first to
        // its minimum width and height.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        // 0 to 3 mean left, top, right and bottom; any other value falls back to left. The other
        // three sides are always cleared.
        switch (direction){
            case 0: //左
                textView.setCompoundDrawables(drawable,null,null,null);
                break;
            case 1: //上
                textView.setCompoundDrawables(null,drawable,null,null);
                break;
            case 2: //右
                textView.setCompoundDrawables(null,null,drawable,null);
                break;
            case 3: //下
                textView.setCompoundDrawables(null,null,null,drawable);
                break;
            default:
                textView.setCompoundDrawables(drawable,null,null,null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_topLeft:
                finish();
                overridePendingTransition(R.anim.left_enter,R.anim.right_exit);
                break;
            case R.id.new_site:
                // Request code 1 marks this launch; onActivityResult does not check it.
                Intent intent = new Intent(this, SiteModificationActivity.class);
                intent.putExtra("id","66");
                overridePendingTransition(R.anim.right_enter,R.anim.left_exit);
                startActivityForResult(intent,1);
                break;
        }
    }

    /**
     * 接受Activity返回的值
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled; a cancelled child leaves the list as it is.
        if (resultCode == RESULT_OK){
            String assid = data.getStringExtra("assid");
            // Evaluates as (assid equals 2) or (no adapter yet). assid 2 reloads the whole list,
            // and so does any reply while adapter is null; otherwise the returned address is
            // appended. For example, assid null with a list already shown takes the append branch.
            if (assid != null && assid.equals("2") || adapter == null){
                user_id = context.getSharedPreferences("sp_user", MODE_PRIVATE).getString("user_id", "");
                region_id = getSharedPreferences("sp_regiom",MODE_PRIVATE).getString("id","479");
                Map<String,String> map = new HashMap<>();
                map.put("user_id", user_id);
                getAddressList(map);
            }else {
                // In this branch, data must carry a MyStiteInfo under INFO.
                MyStiteInfo newSite = (MyStiteInfo)data.getSerializableExtra("INFO");
                adapter.addDate(newSite);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //关闭圆形进度条
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0: //关闭圆形进度条
                    dialogs.dismiss();
                    break;
            }
        }
    };
    //地址列表
    public void getAddressList(final Map<String, String> map){
        String url = HttpOperataion.URL_TITLE + "index.php?app=api&act=myaddress" + HttpOperataion.KEY;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each reply replaces both the list and the adapter, so the default-address
                // listener is registered again on the new adapter.
                myStiteInfoList = JSONOperation.getMyStiteListData(response);
                adapter = new MySiteAdapter(myStiteInfoList,MySiteActivity.this);
                my_site_list.setAdapter(adapter);
                adapter.setDefaultAdderss(new MySiteAdapter.DefaultAdderss() {
                    @Override
                    public void setDefaultAddress(Map<String, String> map) {
                        // Hands the adapter's parameter map to MoRen, which posts it and reloads
                        // the rows.
                        MoRen(map);
                    }
                });
                // Closes the dialog after the list is bound; the error path sends the same
                // message.
                handler.sendEmptyMessage(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(0);
                Toast.makeText(MySiteActivity.this, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        stringRequest.setTag("my_address");
        MyApplication.getHttpQueue().add(stringRequest);
    }

    //设置默认地址并刷新地址列表
    public void MoRen(final Map<String, String> map){
        String url = HttpOperataion.URL_TITLE + "index.php?app=api&act=defaultaddress&user_id=3&addr_id=1" + HttpOperataion.KEY;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("shadow","////////************////////////////"+response);
                // The locals here shadow the fields of the same names; the myStiteInfoList field
                // is not changed by this reply.
                List<MyStiteInfo> myStiteInfoList = new ArrayList<MyStiteInfo>();
                try {
                    JSONObject object = new JSONObject(response);
                    // getJSONArray and getString throw when a key is missing. One incomplete entry
                    // therefore aborts the whole parse, and the adapter keeps its old rows.
                    JSONArray retval = object.getJSONArray("retval");
                    for (int i = 0; i < retval.length(); i++) {
                        JSONObject jsonObject = retval.getJSONObject(i);
                        MyStiteInfo myStiteInfo = new MyStiteInfo();
                        String addr_id = jsonObject.getString("addr_id");
                        String user_id = jsonObject.getString("user_id");
                        String consignee = jsonObject.getString("consignee");
                        String region_id = jsonObject.getString("region_id");
                        String region_name = jsonObject.getString("region_name");
                        String address = jsonObject.getString("address");
                        String phone_mob = jsonObject.getString("phone_mob");
                        myStiteInfo.setAddr_id(addr_id);
                        myStiteInfo.setUser_id(user_id);
                        myStiteInfo.setConsignee(consignee);
                        myStiteInfo.setRegion_id(region_id);
                        myStiteInfo.setRegion_name(region_name);
                        myStiteInfo.setAddress(address);
                        myStiteInfo.setPhone_mob(phone_mob);
                        myStiteInfoList.add(myStiteInfo);
                    }
                    adapter.dataChange(myStiteInfoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both the parsed and the failed case, redrawing the list with whatever
                // data the adapter holds.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MySiteActivity.this, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Tagged so that onDestroy can cancel it.
        stringRequest.setTag("more_address");
        MyApplication.getHttpQueue().add(stringRequest);
    }
}
