/*
 * Sends POST requests through a Volley queue, and holds the endpoint paths, form field names, key
 * names and fixed values the app uses. Each getFistData call builds a StringRequest, tags it, adds
 * it to the queue from MyApplication.getHttpQueue() and returns a ResultInfo at once. The response
 * or error listener fills that object, along with the instance fields result and flag, later, when
 * the queue delivers the answer. getInstance returns a new object on every call. Most URL
 * constants are paths relative to URL_TITLE with fixed query values, and KEY is a suffix computed
 * once when the class loads.
 */
package http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import constant.MyApplication;

import info.ResultInfo;

import java.util.Map;

import tools.GetSystemDate;
import tools.MD5;

public class HttpOperataion {

    /**
     * The last text a listener of this instance wrote: the raw response in the three-argument
     * getFistData, or the failure text from either overload's error listener. Only the listeners
     * write it, so it is set after the call that queued the request has already returned.
     */
    public String result;
    /**
     * Reset to true when each getFistData call starts and set to false only by an error listener,
     * so it holds the outcome of whichever request on this instance failed last.
     */
    boolean flag = true;

    /**
     * 初次获取数据
     *
     * @param TAG    标记
     * @param url    API
     * @param params 参数
     */
    public ResultInfo getFistData(String TAG, final String url, final Map<String, String> params) {
        // Cleared before queuing so that a failure recorded by an earlier call on this instance
        // does not carry over into this one.
        flag = true;
        // Returned now and filled by the listeners once the answer arrives.
        final ResultInfo info = new ResultInfo(true, null);
        // POSTs to the full url as given; Volley encodes the map returned by getParams as a
        // URL-encoded form body.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success, both the instance field and the returned ResultInfo get the unparsed
                // response text, and the ResultInfo flag keeps its construction value.
                result = response;
                info.setResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure (no connection, timeout, error status) ends here with the
                // same fixed message and a cleared flag. The VolleyError is not kept, so the cause
                // cannot be read from the result afterwards.
                result = "获取数据失败";
                flag = false;
                info.setResult(result);
                info.setFlag(false);
            }
        }) {
            // Returns the caller's map itself, not a copy; Volley reads it when it builds the
            // body, which happens after getFistData has returned.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //    获取所有请求的参数
                return params;
            }
        };
        // The tag lets the caller cancel every request queued under it with the queue's
        // cancelAll(TAG). A cancelled request calls neither listener, so the ResultInfo keeps its
        // construction values.
        request.setTag(TAG);
        MyApplication.getHttpQueue().add(request);
        return info;
    }

    /**
     * Variant with no form fields. On success it hands the raw response to
     * JSONOperation.getManagerData and touches neither result nor the returned ResultInfo, so that
     * object keeps its construction values. Only the error path writes to it.
     */
    public ResultInfo getFistData(String TAG, final String url) {
        flag = true;
        final ResultInfo info = new ResultInfo(true, null);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONOperation.getManagerData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                result = "获取数据失败";
                flag = false;
                info.setResult(result);
                info.setFlag(false);
            }
        }) {
            // super.getParams() is Volley's default, which returns null, so this POST carries no
            // body fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //    获取所有请求的参数
                return super.getParams();
            }
        };
        request.setTag(TAG);
        MyApplication.getHttpQueue().add(request);
        return info;
    }

    /**
     * @return 获取数据操作对象
     */
    public static HttpOperataion getInstance() {
        // A fresh instance per call rather than a shared one, so each caller that uses getInstance
        // has its own result and flag.
        return new HttpOperataion();
    }


    /**
     * 配置地址: the system property ajdd.server names the shop server (tests and the start command
     * point it at the stand-in on this machine).
     */
    public static final String URL_TITLE = System.getProperty("ajdd.server", "http://wozhai.example/");

    // 请求类型
    /**
     * 网络请求类型--获取地区
     */
    public static final String URL_REGION = "index.php?app=api&act=getregion";
    /**
     * 网络请求类型--获取服务机构
     */
    public static final String URL_GOODS_CLASS = "";
    /**
     * 网络请求类型--登陆
     */
    public static final String URL_LOGIN = "index.php?app=api&act=dologin&username=buyer";
    /**
     * 网络请求类型--登陆
     */
    public static final String ACTION_LOGIN_MOB = "";
    /**
     * 网络请求类型--初始页面
     */
    public static final String URL_INDEX = "index.php?app=api&act=getindex&region_id=479";
    /**
     * 网络请求类型--服务机构列表
     */
    public static final String URL_STORE_LIST = "index.php?app=api&act=getstore&cate_id=6";
    /**
     * 网络请求类型--获取单个服务机构信息
     */
    public static final String URL_STORE_DETAIL = "index.php?app=api&act=getstoreinfo&store_id=2";
    /**
     * 网络请求类型--项目
     */
    public static final String URL_COMMODITY_LIST = "index.php?app=api&act=getgoodslist&store_id=2&cate_id=&page=1&order=price&type=desc";
    /**
     * 网络请求类型--搜索项目
     */
    public static final String URL_SEARCH = "index.php?app=api&act=searchgoods";
    /**
     * The only path here already joined with the base; the others are relative. URL_TITLE comes
     * from System.getProperty, so it is not a compile-time constant and must stay declared above
     * this line, or this concatenation would see null and yield
     * "nullindex.php?app=api&act=searchgoods". Setting ajdd.server after the class has loaded
     * changes neither value.
     */
    public static final String URL_SEARCH_ = URL_TITLE + URL_SEARCH;
    /**
     * 网络请求类型--商品详情
     */
    public static final String URL_COMMODITY_DETAILS = "index.php?app=api&act=getgoodsinfo&id=29";

    /**
     * Ends with an open type= parameter, so the type value is appended straight onto this string.
     * Its fixed region_id is the same string as DEFAULT_REFION_ID.
     */
    public static final String GU_URL = "index.php?app=api&act=getmore&region_id=479&type=";

    public static final String WCM_URL = "index.php?app=api&act=likegoods&user_id=479&region_id=479";

    /**
     * Ends with article_id= left open for an article id to be appended, while cate_id is fixed at
     * 5.
     */
    public static final String WDSM_URL = "index.php?app=api&act=getarticle&cate_id=5&article_id=";

    // 服务机构列表、详情以及收藏相关操作
    /**
     * 网络请求类型--添加服务机构收藏
     */
    public static final String URL_COLLECT_STORE = "index.php?app=api&act=addcollectstore&user_id=3&store_id=2";
    /**
     * 网络请求类型--添加服务项目收藏
     */
    public static final String URL_COLLECT_GOODS = "index.php?app=api&act=addcollectgoods&user_id=3&goods_id=2";
    /**
     * 网络请求类型--服务项目评价部分
     */
    public static final String URL_COMMENT_PART = "index.php?app=api&act=getcomment&goods_id=18";

    // 获取数据请求---[获取]
    public static final String MY_DATA = "index.php?app=api&act=getuser&user_id=3";

    // 修改数据请求---[修改]
    /**
     * 资料修改
     */
    public static final String BJZL_URL = "index.php?app=api&act=edituser&user_id=3&fields=phone_mob&val=13800000000";
    /**
     * 更改收藏
     */
    public static final String URL_DELETE_COLLECT = "index.php?app=api&act=dropcollect&user_id=3&type=store&item_id=9";
    /**
     * 我的收藏
     */
    public static final String URL_MY_COLLECT = "index.php?app=api&act=getcollect&user_id=3&type=store";
    /**
     * Form key and its two values for the collection type; URL_MY_COLLECT already carries
     * type=store, the ACTION_MYCOLLECT_STORE value.
     */
    public static final String ACTION_MYCOLLECT_TYPE = "type";
    public static final String ACTION_MYCOLLECT_STORE = "store";
    public static final String ACTION_MYCOLLECT_GOODS = "goods";

    /**
     * Unlike TJDD_URL, this path has spec_id, quantity and user_id fixed in its query string, so
     * sending it unchanged always targets those same values.
     */
    public static final String LJGM_URL = "index.php?app=api&act=gotocart&spec_id=62&quantity=13&user_id=8";

    public static final String TJDD_URL = "index.php?app=api&act=addorder";


    public static final String WDDD_URL = "index.php?app=api&act=getbuyerorder&user_id=3&page=2&type=pending";

    /**
     * 收藏
     */
    public static final String ACTION_ITEM_ID = "item_id";

    public static final String DDXQ_URL = "index.php?app=api&act=vieworder&user_id=3&order_id=2";

    public static final String ZFFS_URL = "index.php?app=api&act=gotopay&order_id=87&user_id=3&payment_id=1";

    public static final String FSDD_URL = "index.php?app=api&act=payorder&order_id=1";

    public static final String MRDZ_URL = "index.php?app=api&act=defaultaddress&user_id=3&addr_id=1";
    /**
     * Same act as MRDZ_URL, with a different fixed user_id and addr_id pair.
     */
    public static final String MRDZ_YRL = "index.php?app=api&act=defaultaddress&user_id=22&addr_id=47";


    // 获取商品种类----[accountView相关数据获取]
    /**
     * 资料修改参数
     */
    public static final String ACTION_USERNAME = "username";
    public static final String ACTION_PASSWORD = "password";
    public static final String ACTION_STORE_CCATEGORY = "cate_id";

    /**
     * 我添加项目收藏
     * ?app=api&act=addcollectgoods&user_id=3&goods_id=2
     */
    public static final String ACTION_GOODS_ID = "goods_id";
    /**
     * ?app=api&act=likegoods&user_id=479&region_id=479
     */
    public static final String ACTION_XQ_ID = "region_id";

    /**
     * 服务机构列表
     */
    public static final String ACTION_KEYWORDS = "keywords";

    /**
     * 首页商品
     */
    public static final String ACTION_COMMODITY_ID = "id";

    /**
     * 商铺详情
     */
    public static final String ACTION_STORE_ID = "store_id";

    /**
     * The same string "id" as ACTION_COMMODITY_ID and ACTION_CHANGE_ADDRESS_ID, so any two of
     * these put into one params map overwrite each other.
     */
    public static final String ACTION_REGION_ID = "id";
    public static final String ACTION_REGION_NAME = "name";

    /**
     * The two login status values differ only by the _off suffix, so
     * "login_logged_off".startsWith(VALUE_LOGIN_LANDED) is true and telling them apart needs
     * equals.
     */
    public static final String VALUE_LOGIN_LANDED = "login_logged";
    public static final String VALUE_LOGIN_LANDEDOFF = "login_logged_off";
    public static final String ACTION_LOGIN_STUTE = "login_stute";

    /**
     * key生成
     */
    public static final String KEY = "&key=" + MD5.getMD5String32(GetSystemDate.getSystemDate() + "YOUR_API_KEY_SALT");

    /**
     * 默认地区ID
     */
    public static final String DEFAULT_REFION_ID = "479";

    public static final String SP_REGIOM_NAME = "sp_regiom_name";
    public static final String SP_REGIOM = "sp_regiom";
    public static final String SP_USER = "sp_user";
    public static final String SP_LOGIN_STUTE = "sp_login_stute";

    // 广告接口
    public static final String BANNER_TYPE_HTML = "html";
    /**
     * Values for BannerInfo's ad_type; matching with String.equals is case-sensitive.
     */
    public static final String BANNER_TYPE_GOODS = "goods";
    public static final String BANNER_TYPE_STORE = "store";


    // 购物车

    /**
     * 购物车列表
     */
    public static final String URL_CART_LIST = "index.php?app=api&act=getcartinfo&user_id=21";

    /**
     * 修改购物车
     */
    public static final String URL_CART_ALTER = "index.php?app=api&act=cartupdate";

    /**
     * 删除操作 & 加入收藏
     */
    public static final String URL_CART_DELETE = "index.php?app=api&act=cartdrop";

    /**
     * Form field names; spec_id and quantity also appear with fixed values in LJGM_URL and
     * URL_ADD_CART.
     */
    public static final String ACTION_QUANTITY = "quantity";
    public static final String ACTION_SPEC_ID = "spec_id";
    public static final String ACTION_REC_ID = "rec_id";


    // 结算
    public static final String URL_CART_JIESUAN = "index.php?app=api&act=cartsettlement&store_id=7&user_id=3&type=2&settlement=0";

    /**
     * type=2&settlement=0{order_id:订单ID,discount:比例,amount:优惠金额,store_id:优惠卷店铺ID}
     */


    // 确认订单

    /**
     * POST请求
     * rec_id:3, quantity:4, spec_quantities
     * 20, 2, 100
     * 免费 加价
     * points 21
     * integral_deducte, 抵扣
     * point_flags 22
     * integrals 抵扣信息（序列化字符串）
     * coupon_sns 25
     * discount_coupons  优惠劵信息（序列化字符串）
     * delivery 29
     * delivery_infos 快递信息
     * merge 46
     * store_id
     * save_addr 1{addr_id:, consignee:, address:, phone_mob:}
     * shipping_id ?
     * payment_info 3{payment_id，payment_name}
     * postscript  留言
     * addr_id 地址ID
     * quantity,5
     * spec_quantities 6：规格列表
     * link_id: 组合ID,两个规格ID中间用,分割
     * 在结算页面而且在结算列表中
     */
    public static final String URL_ADD_CART = "index.php?app=api&act=addcart&spec_id=62&quantity=13&user_id=8";
    public static final String URL_CANFIRM_ORDER = "index.php?app=api&act=confirmorder";
    public static final String QRDDSU_URL = "index.php?app=api&act=cartorder";

    // 获取订单列表
    /**
     * type:"" & "pending" & "shipped" & "finished" & "closed"
     * 9
     * page
     */

    // 取消订单
    public static final String URL_CANCLE_ORDER = "index.php?app=api&act=cancelorder";

    /**
     * 修改地址
     */
    public static final String URL_CHANGE_ADDRESS = "index.php?app=api&act=actaddress";

    /**
     * Despite the ACTION_ prefix, this holds a relative URL like the URL_ constants, with user_id
     * and addr_id fixed and act placed last.
     */
    public static final String ACTION_DELETE_SITE = "index.php?app=api&user_id=3&addr_id=5&act=dropaddress";


    public static final String TAG_SELECT_ADDRESS = "tag_select_address";
    public static final String TAG_SELECT_ADDRESS_SECOND = "tag_select_address_second";

    /**
     * 我的地址
     */
    public static final String URL_MY_ADDRESS = "index.php?app=api&act=myaddress";

    public static final String ACTION_CHANGE_ADDRESS_ID = "id";
    public static final String ACTION_CHANGE_ADDRESS = "address";
    public static final String ACTION_CHANGE_REGION_NAME = "region_name";
    public static final String ACTION_CHANGE_CONSIGNEE = "consignee";
    public static final String ACTION_ADDRESS_ID = "addr_id";


    //个人中心

    // 修改请求
    public static final String ACTOIN_USER_ID = "user_id";

}
