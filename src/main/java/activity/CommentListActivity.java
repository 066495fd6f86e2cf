/*
 * Builds the comment list from the network: initData puts the goods id into the form map, and
 * getCommemtPartData POSTs it to the getcomment action. The response text goes to
 * JSONOperation.getAllCommentData, and a non-null result is bound through CommentAdapter. With a
 * null result or a network error the list gets no adapter and stays empty. onDestroy cancels a
 * pending request by its tag "comment_part".
 */
package activity;

import adapter.CommentAdapter;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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

import info.CommentInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有的评论界面: shows all comments for the goods id passed in the "id" extra.
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tb_topLeft;
    private TextView tv_topTitle;

    private ListView lv_allComment;
    private List<CommentInfo> commentInfoList;
    private String goods_id;
    private String region_id;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initToolsBar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
        Constant.setDrawableToTextView(context, tb_topLeft, R.mipmap.btn_fh_top, 0);
        // The title is a fixed literal; the list screens instead take theirs from the Intent.
        tv_topTitle.setText("评论");
    }

    @Override
    protected void initControl() {
        lv_allComment = (ListView) findViewById(R.id.lv_allComment);
    }

    @Override
    protected void initData() {
        region_id = getSharedPreferences("sp_regiom", MODE_PRIVATE).getString("id", "");
        goods_id = getIntent().getStringExtra("id");
        Map<String, String> map = new HashMap<>();
        // The goods id goes into the POST body as "goods_id".
        map.put("goods_id", goods_id);
        getCommemtPartData(map);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListensr() {
        tb_topLeft.setOnClickListener(this);
        lv_allComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
                break;
            default:
                break;
        }
    }

    //请求评论的数据
    public void getCommemtPartData(final Map<String, String> map) {

        StringRequest request = new StringRequest(Request.Method.POST, HttpOperataion.URL_TITLE + "index.php?app=api&act=getcomment&goods_id=18" + HttpOperataion.KEY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("jam", "------goods-----Allcomment--------" + s);

                        // The parser's result may be null, which the check below handles by
                        // setting no adapter.
                        commentInfoList = JSONOperation.getAllCommentData(s);
                        // The logged count is 0 when the result is null.
                        Log.i("jam", "------goods-----commentInfoList--------" + (commentInfoList == null ? 0 : commentInfoList.size()));
                        if (commentInfoList != null) {
                            // A new adapter replaces any earlier one on each response.
                            lv_allComment.setAdapter(new CommentAdapter(context, commentInfoList));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only logged, with no toast or retry, so the list remains empty.
                Log.i("jam", "------goods--volleyError---comment--------" + volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // onDestroy cancels by this tag, so a late response is not delivered to the closed screen.
        request.setTag("comment_part");
        MyApplication.getHttpQueue().add(request);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getHttpQueue().cancelAll("comment_part");
        super.onDestroy();
    }
}
