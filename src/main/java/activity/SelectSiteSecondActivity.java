/*
 * Second step of region selection, started by SelectSiteActivity with a ManagerInfo in "info" and
 * the name so far in "region_name". It shows that region's manager, loads the region's children
 * into the left list, selects the first child and loads that child's children into the right list.
 * Tapping a right row saves the row's id and name, saves the combined name in a second preferences
 * file, opens AJDDActivity with the row and finishes. The toolbar's left item restarts
 * SelectSiteActivity. The requests are tagged apart from the first screen's, and onDestroy cancels
 * them.
 */
package activity;

import adapter.FirstAddressListAdapter;
import adapter.SecondAddressListAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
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

import constant.Constant;
import constant.MyApplication;

import http.HttpOperataion;
import http.JSONOperation;

import info.ManagerInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;

public class SelectSiteSecondActivity extends BaseActivity implements View.OnClickListener {
    private TextView tb_topLeft, tb_topRight, tv_topTitle;
    private ListView firstAddress, secondAddress;
    private MyRoundedlmageView bottom_portrait;//头像
    private TextView bottom_area;//区域
    private TextView bottom_name;//名字
    private TextView bottom_number;//电话

    private List<ManagerInfo> managerInfoList;
    private List<ManagerInfo> managerInfoList_second;
    private FirstAddressListAdapter firstAddressListAdapter;
    /**
     * Always rebuilt as the incoming name plus the selected left row's name; the right row's name
     * is never added.
     */
    private String region_name;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_site;
    }

    @Override
    protected void initToolsBar() {
        tb_topLeft = ((TextView) findViewById(R.id.tb_topLeft));
        Constant.setDrawableToTextView(context,tb_topLeft,R.mipmap.btn_fh_top,0);
        tb_topRight = ((TextView) findViewById(R.id.tb_topRight));

        tv_topTitle = ((TextView) findViewById(R.id.tv_topTitle));
        tv_topTitle.setText(R.string.app_name);
    }

    @Override
    protected void initControl() {
        firstAddress = ((ListView) findViewById(R.id.firstAddress));
        secondAddress = ((ListView) findViewById(R.id.secondAddress));
        bottom_portrait = ((MyRoundedlmageView) findViewById(R.id.bottom_portrait));
        bottom_area = ((TextView) findViewById(R.id.bottom_area));
        bottom_name = ((TextView) findViewById(R.id.bottom_name));
        bottom_number = ((TextView) findViewById(R.id.bottom_number));
    }

    @Override
    protected void initData() {
        // Both extras come from SelectSiteActivity; without "info", managerInfo is null and
        // setBottomInfo below throws.
        region_name = getIntent().getStringExtra("region_name");
        ManagerInfo managerInfo = ((ManagerInfo) getIntent().getSerializableExtra("info"));
        // Until the child response arrives the panel shows the region passed in; the first child
        // then replaces it.
        setBottomInfo(managerInfo);

        Map<String, String> params = new HashMap<>();
        // Asks for the children of the region passed in, which fill the left list.
        params.put("id", managerInfo.getRegion_id());
        getFirstAddressData(params);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        // Only this screen attaches a listener to the left toolbar item; onClick below handles it
        // as back.
        tb_topLeft.setOnClickListener(this);
        firstAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Appended with no separator to the name passed in, replacing an earlier tap's.
                // This string is what gets saved as the full name below.
                region_name = getIntent().getStringExtra("region_name") + managerInfoList.get(position).getRegion_name();
                //获取第一列数据的id，然后将id传给getSecondAddressData方法
                Map<String, String> map = new HashMap<>();
                map.put("id", managerInfoList.get(position).getRegion_id());
                getSecondAddressData(map);
                setBottomInfo(managerInfoList.get(position));

            }
        });
        secondAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "sp_regiom" holds the id and name of the right row alone, overwriting any
                // earlier choice.
                SharedPreferences sharedPreferences = getSharedPreferences("sp_regiom", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("id", managerInfoList_second.get(position).getRegion_id());
                editor.putString("name",managerInfoList_second.get(position).getRegion_name());
                // commit() writes synchronously, so the values are stored before AJDDActivity
                // starts.
                editor.commit();

              // The full name goes to a separate file and lacks the right row's name, e.g. intent
              // "AB", left "C", right "D" stores "D" in "sp_regiom" and "ABC" here.
              SharedPreferences regiom= context.getSharedPreferences("sp_regiom_name", context.MODE_PRIVATE);
                SharedPreferences.Editor edit = regiom.edit();
                edit.putString("name",region_name);
                edit.commit();
                Intent intent = new Intent(context, AJDDActivity.class);
                // AJDDActivity receives the full right-row object, not just the id and name saved
                // above.
                intent.putExtra("info", (Serializable) managerInfoList_second.get(position));
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                // SelectSiteActivity finished itself, so going back starts a new instance that
                // reloads from id "0".
                startActivity(new Intent(context, SelectSiteActivity.class));
                finish();
                // Called after finish() so that the given enter and exit animations replace the
                // default transition.
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;
            default:
                break;
        }
    }

    /**
     * Always returns true. Only a "200" code replaces the first list; other codes are silent and
     * network errors show a toast.
     */
    public boolean getFirstAddressData(final Map<String, String> params) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=getregion" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Same endpoint and flow as the first screen; non-"200" codes leave the left list
                // unchanged without a message.
                if (JSONOperation.getHttpCode(response).equals("200")) {
                    managerInfoList = JSONOperation.getManagerData(response);
                    firstAddressListAdapter = new FirstAddressListAdapter(context, managerInfoList);
                    firstAddress.setAdapter(firstAddressListAdapter);
                    if (managerInfoList.size() != 0) {
                        // Mirrors the click handler: the incoming name plus the first child's
                        // name, so region_name is set even if the user never taps the left list.
                        region_name = getIntent().getStringExtra("region_name") + managerInfoList.get(0).getRegion_name();
                        setBottomInfo(managerInfoList.get(0));
                        Map<String, String> map = new HashMap<>();
                        map.put("id", managerInfoList.get(0).getRegion_id());
                        Log.i("devlog", managerInfoList.get(0).getRegion_id() + "");
                        getSecondAddressData(map);

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SelectSiteSecondActivity.this,R.string.http_error,Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Tags differ from SelectSiteActivity's, so each screen's onDestroy cancels only its own
        // requests.
        stringRequest.setTag("tag_select_second_address");
        MyApplication.getHttpQueue().add(stringRequest);
        return true;
    }

    private void getSecondAddressData(Map<String, String> map) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=getregion" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // No response code is checked here; the parsed list replaces the right list
                // whatever the code.
                managerInfoList_second = JSONOperation.getManagerData(response);
                //初始化adapter
                secondAddress.setAdapter(new SecondAddressListAdapter(SelectSiteSecondActivity.this, managerInfoList_second));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SelectSiteSecondActivity.this,R.string.http_error,Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        stringRequest.setTag("tag_select_second_address_second");
        MyApplication.getHttpQueue().add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's own pending requests; SelectSiteActivity's tags are its own.
        MyApplication.getHttpQueue().cancelAll("tag_select_second_address");
        MyApplication.getHttpQueue().cancelAll("tag_select_second_address_second");
        super.onDestroy();

    }

    /**
     * Same as SelectSiteActivity.setBottomInfo: a blank portrait path leaves the previous image in
     * place, and the three text fields are always overwritten.
     */
    private void setBottomInfo(ManagerInfo managerInfo) {
        if (managerInfo.getPortrait() != null && !managerInfo.getPortrait().trim().equals(""))
            LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + managerInfo.getPortrait(), bottom_portrait);
        bottom_area.setText("区域：" + managerInfo.getRegion_name());
        bottom_number.setText("电话:" + managerInfo.getMob());
        bottom_name.setText("姓名" + managerInfo.getManage_name());

    }


}
