/*
 * Turns JSON response text from the server into the app's info model objects: manager records,
 * home page banners and goods, categories, store lists and details, goods details with comments,
 * orders, addresses, favourites, login data and the shopping cart. Each public parser that takes a
 * String builds a JSONObject, reads the envelope key (usually retval, as an object or an array
 * depending on the endpoint) and copies fields one by one with getString. Repeated shapes are
 * handed to helpers that take a JSONArray and let JSONException propagate to the caller. The
 * String parsers catch JSONException, print the stack trace and return whatever they built before
 * the failure, so callers get an empty or partly filled result instead of an exception. All
 * methods are static and share no state, so they can be called in any order.
 */
package http;

import android.util.Log;

import info.BannerInfo;
import info.CartInfo;
import info.CollectInfo;
import info.CommentInfo;
import info.CommodityInfo;
import info.GoodsClassInfo;
import info.GoodsDetailInfo;
import info.GoodsDetailTitleInfo;
import info.GoodsListInfo;
import info.HomePagerInfo;
import info.ManagerInfo;
import info.MyCollectCommodityInfo;
import info.MyStiteInfo;
import info.OrderActionInfo;
import info.OrderGoodsInfo;
import info.OrderInfo;
import info.StatusInfo;
import info.StoreDetailInfo;
import info.StoreInfo;
import info.StoreListPageInfo;
import info.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSON
 */
public class JSONOperation {
    //获取请求码
    public static String getHttpCode(String s) {
        // Fallback returned when the text is not valid JSON or has no msg key; it is set before
        // the try so the catch path still returns it.
        String code = "110";
        try {
            JSONObject jsonObject = new JSONObject(s);
            // The result is taken from the msg key, not from a separate code field, so callers
            // comparing this value are comparing the msg text. getString throws when msg is
            // absent, which jumps to the catch and leaves code at its fallback.
            code = jsonObject.getString("msg");
        } catch (JSONException e) {
            // The exception is only printed, never rethrown, so a malformed response is
            // indistinguishable from one whose msg happens to equal the fallback.
            e.printStackTrace();
        }
        return code;
    }

    //首页管理员数据
    public static List<ManagerInfo> getManagerData(String s){
        // Created before parsing so that a failure anywhere still returns a list, possibly empty,
        // never an exception.
        List<ManagerInfo> managerInfos = new ArrayList<ManagerInfo>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Here retval must be an array; if the server sends an object or omits it,
            // getJSONArray throws and the method returns an empty list.
            JSONArray retval = jsonObject.getJSONArray("retval");
            // Entries are read in array order and appended as they succeed. Example: with four
            // entries where the third lacks tel, the first two are added, getString throws on the
            // third, and the caller receives a list of size 2.
            for (int i = 0; i < retval.length(); i++) {
                JSONObject oj = retval.getJSONObject(i);
                String region_id = oj.getString("region_id");
                String region_name = oj.getString("region_name");
                String parent_id = oj.getString("parent_id");
                String sort_order = oj.getString("sort_order");
                String portrait = oj.getString("portrait");
                String manage_name = oj.getString("manage_name");
                String tel = oj.getString("tel");
                String mob = oj.getString("mob");
                String join_time = oj.getString("join_time");
                String region_desc = oj.getString("region_desc");
                String is_open = oj.getString("is_open");
                String address = oj.getString("address");
                String switchs = oj.getString("switchs");
                // Arguments are positional, so their order must match the ManagerInfo constructor
                // exactly; swapping two string fields here would compile without error and
                // silently mix up the data.
                ManagerInfo managerInfo = new ManagerInfo(region_id,region_name,parent_id,sort_order,portrait,manage_name,tel,mob,join_time,region_desc,is_open,address,switchs);
                managerInfos.add(managerInfo);
            }
        } catch (JSONException e) {
            // Managers parsed before the failing entry stay in the returned list; nothing marks
            // the result as incomplete.
            e.printStackTrace();
        }
        return managerInfos;
    }

    //首页数据
    public static HomePagerInfo getHomePagerData(String s){
        // Returned even when parsing fails, so callers always receive an object, but its sections
        // may not have been set.
        HomePagerInfo homePagerInfo = new HomePagerInfo();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Unlike the manager endpoint, retval is an object here whose keys hold the individual
            // home page sections.
            JSONObject retval = jsonObject.getJSONObject("retval");
            //第一个广告
            JSONArray ad_one = retval.getJSONArray("ad_one");
            // Sections are parsed and stored one after another, so an error in a later section
            // does not undo earlier ones. If ad_three is missing, ad_one and ad_two are already
            // set, while ad_three, promotion and activity are never assigned.
            List<BannerInfo> ad_one_list = jsonBanner(ad_one);
            homePagerInfo.setAd_one(ad_one_list);
            //第二个广告
            JSONArray ad_two = retval.getJSONArray("ad_two");
            List<BannerInfo> ad_two_list = jsonBanner(ad_two);
            homePagerInfo.setAd_two(ad_two_list);
            //第三个广告
            JSONArray ad_three = retval.getJSONArray("ad_three");
            List<BannerInfo> ad_three_list = jsonBanner(ad_three);
            homePagerInfo.setAd_three(ad_three_list);
            //促销
            JSONArray promotion = retval.getJSONArray("promotion");
            // Promotion and activity share the goods item shape, so both go through jsonCommodity,
            // which is also used for store list recommendations.
            List<CommodityInfo> promotion_list = jsonCommodity(promotion);
            homePagerInfo.setPromotion(promotion_list);
            //活动
            JSONArray activity = retval.getJSONArray("activity");
            List<CommodityInfo> activity_list = jsonCommodity(activity);
            homePagerInfo.setActivity(activity_list);
        } catch (JSONException e) {
            // After this catch the object keeps only the sections set before the failing key.
            e.printStackTrace();
        }
        return homePagerInfo;
    }

    //首页广告
    public static List<BannerInfo> jsonBanner(JSONArray jsonArray) throws JSONException {
        // Declares JSONException instead of catching it, so one bad banner aborts the whole list
        // and the caller's catch decides what survives; the partly built local list is discarded.
        List<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            // All four keys are required for every banner; a missing one throws rather than
            // producing a banner with gaps.
            String logo = object.getString("logo");
            String ad_type = object.getString("ad_type");
            String ad_go_id = object.getString("ad_go_id");
            String ad_id = object.getString("ad_id");
            BannerInfo bannerInfo = new BannerInfo(logo,ad_type,ad_go_id,ad_id);
            bannerInfos.add(bannerInfo);
        }
        return bannerInfos;
    }

    //解析商品信息
    public static List<CommodityInfo> jsonCommodity(JSONArray jsonArray) throws JSONException {
        // Maps the common goods item shape used by home promotion, activity and store list
        // recommendations. All eight keys must be present in each item; prices and sales stay as
        // strings, with no numeric parsing.
        List<CommodityInfo> commodityInfoList = new ArrayList<CommodityInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String goods_name = jsonObject.getString("goods_name");
            String default_image = jsonObject.getString("default_image");
            String price = jsonObject.getString("price");
            String title = jsonObject.getString("title");
            String market_price = jsonObject.getString("market_price");
            String sales = jsonObject.getString("sales");
            String default_spec = jsonObject.getString("default_spec");
            String goods_id = jsonObject.getString("goods_id");
            // Filled through setters rather than a constructor, so other CommodityInfo fields (for
            // example the cart-only ones set in getCartData) are left at whatever the class
            // initialises them to.
            CommodityInfo commodityInfo = new CommodityInfo();
            commodityInfo.setGoods_name(goods_name);
            commodityInfo.setDefault_image(default_image);
            commodityInfo.setPrice(price);
            commodityInfo.setTitle(title);
            commodityInfo.setMarket_price(market_price);
            commodityInfo.setSales(sales);
            commodityInfo.setDefault_spec(default_spec);
            commodityInfo.setGoods_id(goods_id);
            commodityInfoList.add(commodityInfo);
        }
        return commodityInfoList;
    }


    //获取分类JSOn
    public static List<GoodsClassInfo> getGoodsClassData(String s) {
        // Result list for the category picker; an empty list means retval or store_gcates could
        // not be read.
        List<GoodsClassInfo> goodsClassInfoList = new ArrayList<GoodsClassInfo>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject retval = jsonObject.getJSONObject("retval");
            JSONArray store_gcates = retval.getJSONArray("store_gcates");
            // A synthetic entry labelled 全部 is inserted before the real categories, so when
            // parsing gets this far the list always starts with it. Example: two server categories
            // give a list of size 3, with the real ones at indices 1 and 2.
            GoodsClassInfo goodsClassInfo = new GoodsClassInfo();
            // This entry gets no children, unlike the server categories below.
            goodsClassInfo.setId("");
            goodsClassInfo.setValue("全部");
            goodsClassInfoList.add(goodsClassInfo);

            // Each top-level category keeps its own children list, giving a two-level tree.
            for (int i = 0; i < store_gcates.length(); i++) {
                JSONObject cate = store_gcates.getJSONObject(i);
                GoodsClassInfo cateInfo = new GoodsClassInfo();
                String id = cate.getString("id");
                String value = cate.getString("value");
                cateInfo.setId(id);
                cateInfo.setValue(value);
                // children is required even for a category with no subcategories; if the key is
                // absent, parsing stops and only the categories before it are returned.
                JSONArray children = cate.getJSONArray("children");
                // getChildsData reads only id and value, so the tree is cut off at two levels even
                // if the server nests deeper.
                List<GoodsClassInfo> childCates = getChildsData(children);
                cateInfo.setChildren(childCates);
                goodsClassInfoList.add(cateInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsClassInfoList;
    }

    //获取子数据
    public static List<GoodsClassInfo> getChildsData(JSONArray jsonArray) throws JSONException {
        // Builds flat child entries: nested children arrays in these objects are ignored and
        // setChildren is not called on them.
        List<GoodsClassInfo> goodsClassInfoList = new ArrayList<GoodsClassInfo>();
        for (int i = 0; i < jsonArray.length(); i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            GoodsClassInfo goodsClassInfo = new GoodsClassInfo();
            String id = jsonObject.getString("id");
            String value = jsonObject.getString("value");
            goodsClassInfo.setId(id);
            goodsClassInfo.setValue(value);
            goodsClassInfoList.add(goodsClassInfo);
        }
        return goodsClassInfoList;
    }

    //获取门店列表数据
    public static StoreListPageInfo getStoreListData(String s) {
        // Returned in every case; stores and recommendeds are only set if their own parse
        // succeeds.
        StoreListPageInfo storeListPageInfo = new StoreListPageInfo();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject retval = jsonObject.getJSONObject("retval");

            //stores
            JSONArray stores = retval.getJSONArray("stores");
            // Stores are stored before recommendations are read, so a bad recommendeds array still
            // leaves the store list set.
            List<StoreInfo> stores_list = jsonStore(stores);
            storeListPageInfo.setStores(stores_list);

            //recommendeds
            JSONArray recommendeds = retval.getJSONArray("recommendeds");
            // Recommended goods share the commodity shape and are parsed by jsonCommodity.
            List<CommodityInfo> recommendeds_list = jsonCommodity(recommendeds);
            storeListPageInfo.setRecommendeds(recommendeds_list);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A failure in stores means neither list is set on the result.
        return storeListPageInfo;
    }

    /**
     * Parses store summaries for the store list page. Like the other JSONArray helpers, it throws
     * on the first entry missing any of the twelve keys, discarding the entries already parsed.
     */
    public static List<StoreInfo> jsonStore(JSONArray jsonArray) throws JSONException {
        List<StoreInfo> storeInfos = new ArrayList<StoreInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String store_name = object.getString("store_name");
            String owner_name = object.getString("owner_name");
            String region_id = object.getString("region_id");
            String region_name = object.getString("region_name");
            String address = object.getString("address");
            String tel = object.getString("tel");
            String mob = object.getString("mob");
            String praise_rate = object.getString("praise_rate");
            String store_id = object.getString("store_id");
            String store_logo = object.getString("store_logo");
            String goods_count = object.getString("goods_count");
            String credit_image = object.getString("credit_image");
            // Positional constructor call; the argument order must match StoreInfo's
            // twelve-argument constructor, and since every argument is a String a misordering
            // would not be caught by the compiler.
            StoreInfo storeInfo = new StoreInfo(store_name,owner_name,region_id,region_name,address,tel,mob,praise_rate,store_id,store_logo,goods_count,credit_image);
            storeInfos.add(storeInfo);
        }
        return storeInfos;
    }

    //解析商品详细信息
    public static GoodsDetailInfo getGoodsDetailsData(String s){
        // All setters run at the end of the try, so if any key is missing the returned object
        // carries none of the parsed fields.
        GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();
        // Collected separately and attached only at the end, together with the rest of the detail
        // fields.
        List<GoodsDetailTitleInfo> goodsDetailTitleInfoList = new ArrayList<GoodsDetailTitleInfo>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject retval = jsonObject.getJSONObject("retval");
            //goods
            JSONObject goods = retval.getJSONObject("goods");
            String goods_id = goods.getString("goods_id");
            String store_id = goods.getString("store_id");
            String goods_name = goods.getString("goods_name");
            String description = goods.getString("description");
            String cate_id = goods.getString("cate_id");
            String cate_name = goods.getString("cate_name");
            String brand = goods.getString("brand");
            String spec_qty = goods.getString("spec_qty");
            String spec_name_1 = goods.getString("spec_name_1");
            String spec_name_2 = goods.getString("spec_name_2");
            String default_spec = goods.getString("default_spec");
            String default_image = goods.getString("default_image");
            String price = goods.getString("price");
            String market_price = goods.getString("market_price");
            String tags = goods.getString("tags");
            String title = goods.getString("title");
            String collects = goods.getString("collects");
            String sales = goods.getString("sales");
            String comments = goods.getString("comments");
            String is_collect = goods.getString("is_collect");

            // The gallery images keep the server's array order; sort_order is copied as text but
            // not used to reorder them.
            JSONArray _images = goods.getJSONArray("_images");
            for (int i = 0; i < _images.length(); i++) {
                JSONObject object = _images.getJSONObject(i);
                GoodsDetailTitleInfo goodsDetailTitleInfo = new GoodsDetailTitleInfo();
                String image_id = object.getString("image_id");
                String image_url = object.getString("image_url");
                String thumbnail = object.getString("thumbnail");
                String sort_order = object.getString("sort_order");
                String file_id = object.getString("file_id");
                goodsDetailTitleInfo.setImage_id(image_id);
                goodsDetailTitleInfo.setImage_url(image_url);
                goodsDetailTitleInfo.setThumbnail(thumbnail);
                goodsDetailTitleInfo.setSort_order(sort_order);
                goodsDetailTitleInfo.setFile_id(file_id);
                goodsDetailTitleInfoList.add(goodsDetailTitleInfo);
            }

            //store_data
            JSONObject store_data = retval.getJSONObject("store_data");
            String store_name = store_data.getString("store_name");
            String owner_name = store_data.getString("owner_name");
            String owner_card = store_data.getString("owner_card");
            String region_name = store_data.getString("region_name");
            String address = store_data.getString("address");
            String tel = store_data.getString("tel");
            String mob = store_data.getString("mob");
            String credit_value = store_data.getString("credit_value");
            String praise_rate = store_data.getString("praise_rate");
            String store_banner = store_data.getString("store_banner");
            String store_logo = store_data.getString("store_logo");
            String _description = store_data.getString("description");
            String xsit = store_data.getString("xsit");
            String ysit = store_data.getString("ysit");
            String user_name = store_data.getString("user_name");
            String goods_count = store_data.getString("goods_count");


            //评论数据解析
            List<CommentInfo> commentInfos = new ArrayList<>();
            // Comments use the same five keys as getAllCommentData, and comment_data must exist
            // even when there are no comments, otherwise the whole detail parse is abandoned.
            JSONArray comment_data = retval.getJSONArray("comment_data");
            Log.i("jam", "-------------z这里ccccc评论0" + comment_data);
            for (int i = 0; i < comment_data.length(); i++) {
                JSONObject jsonObject_c = comment_data.getJSONObject(i);
                Log.i("jam", "-------------z这里评论");
                String portrait = jsonObject_c.getString("portrait");
                String evaluation_time = jsonObject_c.getString("evaluation_time");
                String buyer_name = jsonObject_c.getString("buyer_name");
                String comment = jsonObject_c.getString("comment");
                String evaluation = jsonObject_c.getString("evaluation");
                CommentInfo commentInfo = new CommentInfo();
                commentInfo.setPortrait(portrait);
                commentInfo.setEvaluation_time(evaluation_time);
                commentInfo.setBuyer_name(buyer_name);
                commentInfo.setComment(comment);
                commentInfo.setEvaluation(evaluation);
                commentInfos.add(commentInfo);
            }

            // Population is deferred until goods, images, store and comments have all been read,
            // which makes the result all or nothing: a missing key in any section leaves every
            // field unset.
            goodsDetailInfo.setXsit(xsit);
            goodsDetailInfo.setYsit(ysit);
            goodsDetailInfo.setGoods_id(goods_id);
            goodsDetailInfo.setStore_id(store_id);
            goodsDetailInfo.setGoods_name(goods_name);
            goodsDetailInfo.setDescription(description);
            goodsDetailInfo.setCate_id(cate_id);
            goodsDetailInfo.setCate_name(cate_name);
            goodsDetailInfo.setBrand(brand);
            goodsDetailInfo.setSpec_qty(spec_qty);
            goodsDetailInfo.setSpec_name_1(spec_name_1);
            goodsDetailInfo.setSpec_name_2(spec_name_2);
            goodsDetailInfo.setDefault_spec(default_spec);
            goodsDetailInfo.setDefault_image(default_image);
            goodsDetailInfo.setPrice(price);
            goodsDetailInfo.setMarket_price(market_price);
            goodsDetailInfo.setStore_name(store_name);
            goodsDetailInfo.setOwner_name(owner_name);
            goodsDetailInfo.setOwner_card(owner_card);
            goodsDetailInfo.setRegion_name(region_name);
            goodsDetailInfo.setAddress(address);
            goodsDetailInfo.setTel(tel);
            goodsDetailInfo.setMob(mob);
            goodsDetailInfo.setCredit_value(credit_value);
            goodsDetailInfo.setPraise_rate(praise_rate);
            goodsDetailInfo.setStore_banner(store_banner);
            goodsDetailInfo.setStore_logo(store_logo);
            // The store description from store_data goes here, while the goods description read
            // earlier is set through setDescription.
            goodsDetailInfo.set_description(_description);
            goodsDetailInfo.setGoods_count(goods_count);
            goodsDetailInfo.setUser_name(user_name);
            // The image list and comment list are attached by reference to the lists built above.
            goodsDetailInfo.set_images(goodsDetailTitleInfoList);
            goodsDetailInfo.setIs_collect(is_collect);
            goodsDetailInfo.setSales(sales);
            goodsDetailInfo.setComments(comments);
            goodsDetailInfo.setCommentInfoList(commentInfos);

        } catch (JSONException e) {
            // Reached on the first missing key in any section; nothing has been copied into
            // goodsDetailInfo by then.
            e.printStackTrace();
        }
        return goodsDetailInfo;
    }

    //解析评论数据
    public static List<CommentInfo> getAllCommentData(String s){
        // Used for the full comment list; the goods detail parser maps the same item shape for its
        // embedded comments.
        List<CommentInfo> commentInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // retval is an array here, while in the goods detail response the comments sit under
            // retval as comment_data.
            JSONArray retval = jsonObject.getJSONArray("retval");
            // Comments are appended in server order; an item missing any of the five keys stops
            // the loop, and the earlier comments are still returned.
            for (int i = 0; i < retval.length(); i ++){
                JSONObject jsonObject_c = retval.getJSONObject(i);
                String portrait = jsonObject_c.getString("portrait");
                String evaluation_time = jsonObject_c.getString("evaluation_time");
                String buyer_name = jsonObject_c.getString("buyer_name");
                String comment = jsonObject_c.getString("comment");
                String evaluation = jsonObject_c.getString("evaluation");
                CommentInfo commentInfo = new CommentInfo();
                commentInfo.setPortrait(portrait);
                commentInfo.setEvaluation_time(evaluation_time);
                commentInfo.setBuyer_name(buyer_name);
                commentInfo.setComment(comment);
                commentInfo.setEvaluation(evaluation);
                commentInfos.add(commentInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  commentInfos;
    }

    //订单数据
    public static List<OrderInfo> getOrderData(String s) {
        // Each order carries its own goods list, built by getOrderGoodsInfoList.
        List<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject retval = jsonObject.getJSONObject("retval");
            // orders sits inside a retval object, not directly under the root.
            JSONArray orders = retval.getJSONArray("orders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject object = orders.getJSONObject(i);
                String order_sn = object.getString("order_sn");
                String seller_id = object.getString("seller_id");
                String seller_name = object.getString("seller_name");
                String buyer_id = object.getString("buyer_id");
                String buyer_name = object.getString("buyer_name");
                String status = object.getString("status");
                String add_time = object.getString("add_time");
                String goods_amount = object.getString("goods_amount");
                String order_amount = object.getString("order_amount");
                String payment_name = object.getString("payment_name");
                String order_id = object.getString("order_id");
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrder_sn(order_sn);
                orderInfo.setSeller_id(seller_id);
                orderInfo.setSeller_name(seller_name);
                orderInfo.setBuyer_name(seller_name);
                orderInfo.setBuyer_id(buyer_id);
                orderInfo.setBuyer_name(buyer_name);
                orderInfo.setStatus(status);
                orderInfo.setAdd_time(add_time);
                orderInfo.setGoods_amount(goods_amount);
                orderInfo.setPayment_name(payment_name);
                orderInfo.setOrder_id(order_id);
                orderInfo.setOrder_amount(order_amount);

                JSONArray order_goods = object.getJSONArray("order_goods");
                orderInfo.setOrderGoodsInfos(getOrderGoodsInfoList(order_goods));

                // An order is added only after its fields and goods list are complete, so the list
                // never contains a half-built order.
                orderInfoList.add(orderInfo);
            }

        } catch (JSONException e) {
            // Orders parsed before the failing one are kept.
            e.printStackTrace();
        }
        return orderInfoList;
    }

    //OrderGoodsInfo列表
    public static List<OrderGoodsInfo> getOrderGoodsInfoList(JSONArray jsonArray) throws JSONException {
        // Throws on the first goods item missing any of its thirteen keys, so the caller's order
        // is abandoned as a whole.
        List<OrderGoodsInfo> orderGoodsInfoList = new ArrayList<OrderGoodsInfo>();
        for (int i = 0; i < jsonArray.length(); i ++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            OrderGoodsInfo orderGoodsInfo = new OrderGoodsInfo();
            String rec_id = obj.getString("rec_id");
            // The per-item order_id goes into a separately named setter, so it does not clash with
            // the order's own order_id.
            String order_id_ = obj.getString("order_id");
            String goods_id = obj.getString("goods_id");
            String goods_name = obj.getString("goods_name");
            String spec_id = obj.getString("spec_id");
            String specification = obj.getString("specification");
            String price = obj.getString("price");
            String quantity = obj.getString("quantity");
            String goods_image = obj.getString("goods_image");
            String evaluation = obj.getString("evaluation");
            String comment = obj.getString("comment");
            String credit_value = obj.getString("credit_value");
            String is_valid = obj.getString("is_valid");
            orderGoodsInfo.setRec_id(rec_id);
            orderGoodsInfo.setOrder_id_(order_id_);
            orderGoodsInfo.setGoods_id(goods_id);
            orderGoodsInfo.setGoods_name(goods_name);
            orderGoodsInfo.setSpec_id(spec_id);
            orderGoodsInfo.setSpecification(specification);
            orderGoodsInfo.setPrice(price);
            orderGoodsInfo.setQuantity(quantity);
            orderGoodsInfo.setGoods_image(goods_image);
            orderGoodsInfo.setEvaluation(evaluation);
            orderGoodsInfo.setComment(comment);
            orderGoodsInfo.setCredit_value(credit_value);
            orderGoodsInfo.setIs_valid(is_valid);
            orderGoodsInfoList.add(orderGoodsInfo);
        }
        return orderGoodsInfoList;
    }

    //OrderActionInfo List集合
    public static List<OrderActionInfo> getOrderActionList(JSONArray jsonArray) throws JSONException {
        // Maps action and title pairs into OrderActionInfo; it takes an already extracted array
        // and throws on the first entry lacking either key.
        List<OrderActionInfo> orderActionInfoList = new ArrayList<OrderActionInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            OrderActionInfo actionInfo = new OrderActionInfo();
            JSONObject actionObject = jsonArray.getJSONObject(i);
            String action = actionObject.getString("action");
            String title = actionObject.getString("title");
            actionInfo.setAction(action);
            actionInfo.setTitle(title);
            orderActionInfoList.add(actionInfo);
        }
        return orderActionInfoList;
    }

    //获取商品列表数据
    public static List<GoodsListInfo> getGoodsListData(String s) {
        // Result for the goods list screen; empty when retval is missing or not an array.
        List<GoodsListInfo> goodsListInfos = new ArrayList<GoodsListInfo>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // retval is the goods array itself, with no paging or wrapper object.
            JSONArray retval = jsonObject.getJSONArray("retval");
            for (int i = 0; i < retval.length(); i++) {
                JSONObject oj = retval.getJSONObject(i);
                GoodsListInfo goodsListInfo = new GoodsListInfo();
                String goods_id = oj.getString("goods_id");
                String store_id = oj.getString("store_id");
                String type = oj.getString("type");
                String goods_name = oj.getString("goods_name");
                String cate_id = oj.getString("cate_id");
                String cate_name = oj.getString("cate_name");
                String brand = oj.getString("brand");
                String spec_qty = oj.getString("spec_qty");
                String spec_name_1 = oj.getString("spec_name_1");
                String spec_name_2 = oj.getString("spec_name_2");
                String if_show = oj.getString("if_show");
                String market_price = oj.getString("market_price");
                String closed = oj.getString("closed");
                String add_time = oj.getString("add_time");
                String default_spec = oj.getString("default_spec");
                String recommended = oj.getString("recommended");
                String default_image = oj.getString("default_image");
                String spec_id = oj.getString("spec_id");
                String spec_1 = oj.getString("spec_1");
                String spec_2 = oj.getString("spec_2");
                String color_rgb = oj.getString("color_rgb");
                String price = oj.getString("price");
                String stock = oj.getString("stock");
                String store_name = oj.getString("store_name");
                String region_id = oj.getString("region_id");
                String region_name = oj.getString("region_name");
                String credit_value = oj.getString("credit_value");
                String sgrade = oj.getString("sgrade");
                String views = oj.getString("views");
                String sales = oj.getString("sales");
                String comments = oj.getString("comments");

                // Every one of the thirty-one keys above must be present before the item is filled
                // in and added; an item missing any of them ends parsing with the earlier items
                // kept.
                goodsListInfo.setGoods_id(goods_id);
                goodsListInfo.setStore_id(store_id);
                goodsListInfo.setType(type);
                goodsListInfo.setGoods_name(goods_name);
                goodsListInfo.setCate_id(cate_id);
                goodsListInfo.setCate_name(cate_name);
                goodsListInfo.setBrand(brand);
                goodsListInfo.setSpec_qty(spec_qty);
                goodsListInfo.setSpec_name_1(spec_name_1);
                goodsListInfo.setSpec_name_2(spec_name_2);
                goodsListInfo.setIf_show(if_show);
                goodsListInfo.setMarket_price(market_price);
                goodsListInfo.setClosed(closed);
                goodsListInfo.setAdd_time(add_time);
                goodsListInfo.setDefault_spec(default_spec);
                goodsListInfo.setRecommended(recommended);
                goodsListInfo.setDefault_image(default_image);
                goodsListInfo.setSpec_id(spec_id);
                goodsListInfo.setSpec_1(spec_1);
                goodsListInfo.setSpec_2(spec_2);
                goodsListInfo.setColor_rgb(color_rgb);
                goodsListInfo.setPrice(price);
                goodsListInfo.setStock(stock);
                goodsListInfo.setStore_name(store_name);
                goodsListInfo.setRegion_id(region_id);
                goodsListInfo.setRegion_name(region_name);
                goodsListInfo.setCredit_value(credit_value);
                goodsListInfo.setSgrade(sgrade);
                goodsListInfo.setViews(views);
                goodsListInfo.setSales(sales);
                goodsListInfo.setComments(comments);
                goodsListInfos.add(goodsListInfo);
            }

        } catch (JSONException e) {
            // Goods parsed before the failing item remain in the returned list.
            e.printStackTrace();
        }
        return goodsListInfos;
    }

    //解析门店详情页
    public static StoreDetailInfo getStoreDetailData(String s) {
        // The result is unpopulated if any of the seventeen keys is missing, because all setters
        // run after every read.
        StoreDetailInfo storeDetailInfo = new StoreDetailInfo();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Store fields sit directly in retval here, while the goods detail response nests them
            // under store_data.
            JSONObject retval = jsonObject.getJSONObject("retval");
            String store_id = retval.getString("store_id");
            String store_name = retval.getString("store_name");
            String owner_name = retval.getString("owner_name");
            String owner_card = retval.getString("owner_card");
            String region_name = retval.getString("region_name");
            String address = retval.getString("address");
            String tel = retval.getString("tel");
            String mob = retval.getString("mob");
            String credit_value = retval.getString("credit_value");
            String praise_rate = retval.getString("praise_rate");
            String store_banner = retval.getString("store_banner");
            String store_logo = retval.getString("store_logo");
            String description = retval.getString("description");
            String xsit = retval.getString("xsit");
            String ysit = retval.getString("ysit");
            String user_name = retval.getString("user_name");
            String goods_count = retval.getString("goods_count");

            // Reached only when all reads succeeded, so the object is either fully filled or left
            // untouched.
            storeDetailInfo.setStore_id(store_id);
            storeDetailInfo.setStore_name(store_name);
            storeDetailInfo.setOwner_name(owner_name);
            storeDetailInfo.setOwner_card(owner_card);
            storeDetailInfo.setRegion_name(region_name);
            storeDetailInfo.setAddress(address);
            storeDetailInfo.setTel(tel);
            storeDetailInfo.setMob(mob);
            storeDetailInfo.setCredit_value(credit_value);
            storeDetailInfo.setPraise_rate(praise_rate);
            storeDetailInfo.setStore_banner(store_banner);
            storeDetailInfo.setStore_logo(store_logo);
            // The store description uses set_description, the same setter name GoodsDetailInfo
            // uses for its store description.
            storeDetailInfo.set_description(description);
            storeDetailInfo.setXsit(xsit);
            storeDetailInfo.setYsit(ysit);
            storeDetailInfo.setUser_name(user_name);
            storeDetailInfo.setGoods_count(goods_count);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return storeDetailInfo;
    }

    //地址列表
    public static List<MyStiteInfo> getMyStiteListData(String s) {
        // Address entries in server order; empty when retval cannot be read as an array.
        List<MyStiteInfo> myStiteInfoList = new ArrayList<MyStiteInfo>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Each address needs all seven keys; the first incomplete one ends parsing, keeping
            // the addresses before it.
            JSONArray retval = jsonObject.getJSONArray("retval");
            for (int i = 0; i < retval.length(); i++) {
                JSONObject jsonObject1 = retval.getJSONObject(i);
                MyStiteInfo myStiteInfo = new MyStiteInfo();
                String addr_id = jsonObject1.getString("addr_id");
                String user_id = jsonObject1.getString("user_id");
                String consignee = jsonObject1.getString("consignee");
                String region_id = jsonObject1.getString("region_id");
                String region_name = jsonObject1.getString("region_name");
                String address = jsonObject1.getString("address");
                String phone_mob = jsonObject1.getString("phone_mob");
                myStiteInfo.setAddr_id(addr_id);
                myStiteInfo.setUser_id(user_id);
                myStiteInfo.setConsignee(consignee);
                myStiteInfo.setRegion_id(region_id);
                myStiteInfo.setRegion_name(region_name);
                myStiteInfo.setAddress(address);
                myStiteInfo.setPhone_mob(phone_mob);
                myStiteInfoList.add(myStiteInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myStiteInfoList;
    }


    //登陆数据解析
    public static UserInfo getLoginData(String s) {
        // Returned even on failure; fields are assigned only after all twenty keys have been read.
        UserInfo userInfo = new UserInfo();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Login fields sit directly in the retval object.
            JSONObject retval = jsonObject.getJSONObject("retval");

            String user_id = retval.getString("user_id");
            String user_name = retval.getString("user_name");
            String email = retval.getString("email");
            String password = retval.getString("password");
            String real_name = retval.getString("real_name");
            String gender = retval.getString("gender");
            String birthday = retval.getString("birthday");
            String phone_tel = retval.getString("phone_tel");
            String phone_mob = retval.getString("phone_mob");
            String im_qq = retval.getString("im_qq");
            String reg_time = retval.getString("reg_time");
            String last_login = retval.getString("last_login");
            String last_ip = retval.getString("last_ip");
            String logins = retval.getString("logins");
            String ugrade = retval.getString("ugrade");
            String portrait = retval.getString("portrait");
            String outer_id = retval.getString("outer_id");
            String activation = retval.getString("activation");
            String feed_config = retval.getString("feed_config");
            String reg_timedesc = retval.getString("reg_timedesc");

            // Setters run only after every getString above has succeeded, so a single missing key
            // leaves the whole UserInfo unset rather than partly filled.
            userInfo.setUser_id(user_id);
            userInfo.setUser_name(user_name);
            userInfo.setEmail(email);
            userInfo.setPassword(password);
            userInfo.setReal_name(real_name);
            userInfo.setGender(gender);
            userInfo.setBirthday(birthday);
            userInfo.setPhone_tel(phone_tel);
            userInfo.setPhone_mob(phone_mob);
            userInfo.setIm_qq(im_qq);
            userInfo.setReg_time(reg_time);
            userInfo.setLast_login(last_login);
            userInfo.setLast_ip(last_ip);
            userInfo.setLogins(logins);
            userInfo.setUgrade(ugrade);
            userInfo.setPortrait(portrait);
            userInfo.setOuter_id(outer_id);
            userInfo.setActivation(activation);
            userInfo.setFeed_config(feed_config);
            userInfo.setReg_timedesc(reg_timedesc);

        } catch (JSONException e) {
            // After this catch, callers get a UserInfo whose fields were never assigned and need
            // to check for that themselves.
            e.printStackTrace();
        }

        return userInfo;
    }


    //收藏商品
    public static CollectInfo getCollectGoodsData(String s) {
        // Parses the reply to a favourite action, which has no retval envelope.
        CollectInfo collectGoodsInfo = new CollectInfo();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // done and msg are read from the root object; both must be present, and setters run
            // only after both reads, so a missing msg also leaves done unset.
            String done = jsonObject.getString("done");
            String msg = jsonObject.getString("msg");
            collectGoodsInfo.setDone(done);
            collectGoodsInfo.setMsg(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return collectGoodsInfo;
    }

    //我的收藏商品列表
    public static List<MyCollectCommodityInfo> getMyCollectListGoodsData(String s) {
        // Favourite goods list, in server order.
        List<MyCollectCommodityInfo> list = new ArrayList<MyCollectCommodityInfo>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // retval must be an array of goods objects; each one needs all eighteen keys or
            // parsing stops at it.
            JSONArray retval = jsonObject.getJSONArray("retval");
            for (int i = 0; i < retval.length(); i++) {
                JSONObject jsonObject1 = retval.getJSONObject(i);
                MyCollectCommodityInfo info = new MyCollectCommodityInfo();
                String goods_id = jsonObject1.getString("goods_id");
                String store_id = jsonObject1.getString("store_id");
                String type = jsonObject1.getString("type");
                String goods_name = jsonObject1.getString("goods_name");
                String cate_id = jsonObject1.getString("cate_id");
                String cate_name = jsonObject1.getString("cate_name");
                String brand = jsonObject1.getString("brand");
                String default_spec = jsonObject1.getString("default_spec");
                String default_image = jsonObject1.getString("default_image");
                String recommended = jsonObject1.getString("recommended");
                String price = jsonObject1.getString("price");
                String market_price = jsonObject1.getString("market_price");
                String tags = jsonObject1.getString("tags");
                String promotion = jsonObject1.getString("promotion");
                String activity = jsonObject1.getString("activity");
                String title = jsonObject1.getString("title");
                String store_name = jsonObject1.getString("store_name");
                String spec_id = jsonObject1.getString("spec_id");

                info.setGoods_id(goods_id);
                info.setStore_id(store_id);
                info.setType(type);
                info.setGoods_name(goods_name);
                info.setCate_id(cate_id);
                info.setCate_name(cate_name);
                info.setBrand(brand);
                info.setDefault_spec(default_spec);
                info.setDefault_image(default_image);
                info.setRecommended(recommended);
                info.setPrice(price);
                info.setMarket_price(market_price);
                info.setTags(tags);
                info.setPromotion(promotion);
                info.setActivity(activity);
                info.setTitle(title);
                info.setStore_name(store_name);
                info.setSpec_id(spec_id);

                // Items are appended only after all their fields are set, so the list never holds
                // a partly filled item.
                list.add(info);
            }

        } catch (JSONException e) {
            // Items before the failing one remain in the list.
            e.printStackTrace();
        }
        return list;
    }


    //我的收藏商家列表
    public static List<StoreInfo> getCollectStoreListData(String s){
        // Favourite stores reuse StoreInfo but fill only a subset of its fields.
        List<StoreInfo> storeInfoList = new ArrayList<StoreInfo>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray retval = jsonObject.getJSONArray("retval");
            for (int i = 0; i < retval.length(); i ++){
                JSONObject obj = retval.getJSONObject(i);
                // The no-argument constructor is used instead of the twelve-argument one in
                // jsonStore, because this response carries a different set of store keys.
                StoreInfo storeInfo = new StoreInfo();
                // All nine keys must be present in each entry, otherwise parsing stops at that
                // entry.
                String store_id = obj.getString("store_id");
                String store_name = obj.getString("store_name");
                String owner_name = obj.getString("owner_name");
                String region_id = obj.getString("region_id");
                String region_name = obj.getString("region_name");
                String address = obj.getString("address");
                String mob = obj.getString("mob");
                String xsit = obj.getString("xsit");
                String ysit = obj.getString("ysit");

                // Only seven of the nine values read above are stored; fields this response does
                // not carry keep the StoreInfo defaults.
                storeInfo.setStore_id(store_id);
                storeInfo.setStore_name(store_name);
                storeInfo.setOwner_name(owner_name);
                storeInfo.setRegion_id(region_id);
                storeInfo.setRegion_name(region_name);
                storeInfo.setAddress(address);
                storeInfo.setMob(mob);

                storeInfoList.add(storeInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stores parsed before a failure are still returned.
        return storeInfoList;
    }

    //购物车
    public static CartInfo getCartData(String s){
        // The cart is split into a status summary, a list of stores (groups) and a map from
        // store_id to that store's goods (childe), a parent and child layout for grouped display.
        CartInfo cartInfo = new CartInfo();
        List<StoreInfo> groups = new ArrayList<>();
        StatusInfo statusInfo = new StatusInfo();
        // Keyed by store_id so a store in groups can find its goods by id rather than by position.
        Map<String,List<CommodityInfo>> childe = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject retval = jsonObject.getJSONObject("retval");
            // Cart totals come from retval.status, separate from the per-store amounts below.
            JSONObject status = retval.getJSONObject("status");
            String quantity = status.getString("quantity");
            String amount = status.getString("amount");
            String kinds = status.getString("kinds");
            String allselect = status.getString("allselect");
            String no_select = status.getString("no_select");

            statusInfo.setQuantity(quantity);
            statusInfo.setAmount(amount);
            statusInfo.setKinds(kinds);
            statusInfo.setAllselect(allselect);
            statusInfo.setNo_select(no_select);

            // Status is attached before the carts array is read, so if a store or goods item fails
            // to parse the result still carries the totals but no stores or goods.
            cartInfo.setStatusInfo(statusInfo);

            // Each element is one store with its own amount, quantity, selection flag and goods
            // array.
            JSONArray carts = retval.getJSONArray("carts");
            for (int i = 0; i < carts.length(); i ++){
                JSONObject oj = carts.getJSONObject(i);
                StoreInfo storeInfo = new StoreInfo();
                String store_name = oj.getString("store_name");
                String store_id = oj.getString("store_id");
                // amount and quantity appear at both the store level and the goods level, so
                // separate local names keep them apart.
                String storeAmount = oj.getString("amount");
                String storeQuantity = oj.getString("quantity");
                String is_selected = oj.getString("is_selected");

                storeInfo.setStore_name(store_name);
                storeInfo.setStore_id(store_id);
                storeInfo.setAmount(storeAmount);
                storeInfo.setQuantity(storeQuantity);
                storeInfo.setIs_selected(is_selected);
                // The store enters groups before its goods are parsed; if the goods fail, the
                // exception skips setChilde and setStoreInfo, so this partly built list is never
                // attached.
                groups.add(storeInfo);

                Log.i("jam","----------zheli ------");
                // goods is required for every store, even one with no items.
                JSONArray goods = oj.getJSONArray("goods");
                List<CommodityInfo> commodityInfoList = new ArrayList<>();
                for (int j = 0; j < goods.length(); j ++){
                    JSONObject obj = goods.getJSONObject(j);
                    CommodityInfo commodityInfo = new CommodityInfo();
                    // Cart items carry their own identifiers (rec_id, session_id) and selection
                    // flag, so these extra CommodityInfo setters are used only here, not in
                    // jsonCommodity.
                    String rec_id = obj.getString("rec_id");
                    String user_id = obj.getString("user_id");
                    String session_id = obj.getString("session_id");
                    String goods_id = obj.getString("goods_id");
                    String goods_name = obj.getString("goods_name");
                    String spec_id = obj.getString("spec_id");
                    String specification = obj.getString("specification");
                    String price = obj.getString("price");
                    String goodsQuantity = obj.getString("quantity");
                    String goods_image = obj.getString("goods_image");
                    String is_settlement = obj.getString("is_settlement");

                    commodityInfo.setRec_id(rec_id);
                    commodityInfo.setUser_id(user_id);
                    commodityInfo.setSession_id(session_id);
                    commodityInfo.setGoods_id(goods_id);
                    commodityInfo.setGoods_name(goods_name);
                    commodityInfo.setSpec_id(spec_id);
                    commodityInfo.setSpecification(specification);
                    commodityInfo.setPrice(price);
                    commodityInfo.setQuantity(goodsQuantity);
                    commodityInfo.setGoods_image(goods_image);
                    commodityInfo.setIs_settlement(is_settlement);
                    commodityInfoList.add(commodityInfo);
                }
                // A repeated store_id replaces the earlier goods list while groups keeps both
                // stores. Example: two cart entries with store_id 5 give groups of size 2 but one
                // map entry holding the second store's goods.
                childe.put(store_id,commodityInfoList);
            }

            // The map and store list are attached only after the whole carts array parsed.
            cartInfo.setChilde(childe);
            cartInfo.setStoreInfo(groups);
        } catch (JSONException e) {
            // After a failure, cartInfo holds the status summary if it was reached, but neither
            // the store list nor the goods map.
            e.printStackTrace();
        }
        return cartInfo;
    }

}
