/*
 * Lets the user choose a region in two levels and hands the choice to SelectSiteSecondActivity. On
 * start it posts id "0" to the getregion endpoint to fill the left list, then selects the first
 * entry: its manager is shown in the bottom panel and its children are fetched into the right
 * list. Tapping a left row does the same for that row. Tapping a right row passes that child and
 * the combined name forward, then finishes this screen. Both lists come from the same endpoint and
 * differ only in the posted id. The requests are tagged so that onDestroy can cancel them.
 */
package activity;

import adapter.FirstAddressListAdapter;
import adapter.SecondAddressListAdapter;

import android.content.Intent;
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

import info.ManagerInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;

public class SelectSiteActivity extends BaseActivity implements View.OnClickListener {
    private TextView tb_topLeft, tb_topRight, tv_topTitle;
    private ListView firstAddress, secondAddress;
    private MyRoundedlmageView bottom_portrait;//头像
    private TextView bottom_area;//区域
    private TextView bottom_name;//名字
    private TextView bottom_number;//电话

    /**
     * Rows of the left list, replaced on each "200" response; click positions index straight into
     * it, so it must be the list behind the current adapter.
     */
    private List<ManagerInfo> managerInfoList;
    /**
     * Children of the selected left row, replaced by each second-level response; right-list click
     * positions index into it.
     */
    private List<ManagerInfo> managerInfoList_second;
    private FirstAddressListAdapter firstAddressListAdapter;
    /**
     * Name built up as the user picks: set to the left row's name, then the right row's name is
     * appended with no separator, e.g. "A" then "B" gives "AB".
     */
    private String region_name;

    @Override
    protected int getLayoutID() {
        // SelectSiteSecondActivity uses this same layout and the same view ids.
        return R.layout.activity_select_site;
    }

    @Override
    protected void initToolsBar() {
        tb_topLeft = ((TextView) findViewById(R.id.tb_topLeft));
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
        Map<String, String> params = new HashMap<>();
        // The first request posts id "0"; every later request posts a region id taken from an
        // earlier response.
        params.put("id", "0");
        getFirstAddressData(params);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        // The bottom panel changes at once, but the right list changes only when the child request
        // returns.
        firstAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> map = new HashMap<>();
                map.put("id", managerInfoList.get(position).getRegion_id());
                Log.i("devlog", managerInfoList.get(position).getRegion_id() + "");
                getSecondAddressData(map);
                // Assigning rather than appending drops the name from any earlier left tap.
                region_name = managerInfoList.get(position).getRegion_name();
                setBottomInfo(managerInfoList.get(position));
            }
        });
        secondAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // region_name holds the left row's name here, so the result is that name plus the
                // child's name; finish() below means this runs at most once per screen.
                region_name += managerInfoList_second.get(position).getRegion_name();
                Intent intent = new Intent(context, SelectSiteSecondActivity.class);
                // SelectSiteSecondActivity reads this back with getSerializableExtra("info") and
                // cast to ManagerInfo, so ManagerInfo must be Serializable for the extra to be
                // stored.
                intent.putExtra("info", (Serializable) managerInfoList_second.get(position));
                intent.putExtra("region_name", region_name);
                startActivity(intent);
                // Finishing drops this screen from the back stack; the second screen's back button
                // starts a new instance instead.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:

                break;
            default:
                break;
        }
    }

    /**
     * Always returns true because the request is asynchronous. The result arrives later in
     * onResponse, and a network failure shows a toast.
     */
    public boolean getFirstAddressData(final Map<String, String> params) {
        // The URL is the base address, the API path and HttpOperataion.KEY joined as one string;
        // the ids travel as POST form fields from getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=getregion" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any code other than "200" leaves the left list and the panel as they were, with
                // no message.
                if (JSONOperation.getHttpCode(response).equals("200")) {
                    managerInfoList = JSONOperation.getManagerData(response);
                    // A fresh adapter is built for every response instead of updating the old one.
                    firstAddressListAdapter = new FirstAddressListAdapter(context, managerInfoList);
                    firstAddress.setAdapter(firstAddressListAdapter);
                    // An empty list leaves the bottom panel and the second list unchanged.
                    // Otherwise the first row is shown, its name taken, and its children loaded.
                    if (managerInfoList.size() != 0) {
                        region_name = managerInfoList.get(0).getRegion_name();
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
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body; it returns the map the caller
                // passed in, e.g. {"id": "0"}.
                return params;
            }
        };
        // The same tag is used for every call, so cancelAll in onDestroy cancels all pending
        // first-level requests together.
        stringRequest.setTag("tag_select_address");
        MyApplication.getHttpQueue().add(stringRequest);
        return true;
    }

    /**
     * Unlike getFirstAddressData it checks no response code; whatever getManagerData returns
     * becomes the right list.
     */
    private void getSecondAddressData(Map<String, String> map) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=getregion" + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                managerInfoList_second = JSONOperation.getManagerData(response);
                //初始化adapter
                secondAddress.setAdapter(new SecondAddressListAdapter(SelectSiteActivity.this, managerInfoList_second));

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        stringRequest.setTag("tag_select_address_second");
        MyApplication.getHttpQueue().add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Only this screen's requests: SelectSiteSecondActivity tags its own.
        MyApplication.getHttpQueue().cancelAll("tag_select_address");
        MyApplication.getHttpQueue().cancelAll("tag_select_address_second");
        super.onDestroy();

    }

    /**
     * The portrait is loaded only when its path is non-blank; otherwise the view keeps whatever
     * image it already showed.
     */
    private void setBottomInfo(ManagerInfo managerInfo) {
        if (managerInfo.getPortrait() != null && !managerInfo.getPortrait().trim().equals(""))
            LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + managerInfo.getPortrait(), bottom_portrait);
        bottom_area.setText("区域：" + managerInfo.getRegion_name());
        bottom_number.setText("电话：" + managerInfo.getMob());
        bottom_name.setText("姓名" + managerInfo.getManage_name());

    }


}
