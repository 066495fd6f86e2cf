/*
 * Holds one goods detail record together with the data of the store that offers it and that goods'
 * images and comments, as a mutable bean: every field starts null and is filled one at a time
 * through its setters. Each scalar value is a String, so figures such as price, sales, praise_rate
 * or goods_count arrive as text, and any caller that computes with them must parse them first. The
 * store part repeats by name all seventeen fields of StoreDetailInfo, but neither class refers to
 * the other, so callers move values between them field by field.
 */
package info;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情（含所属服务机构与评论）
 */
public class GoodsDetailInfo implements Serializable {

    /**
     * description is the goods HTML; _description is the store's description.
     */
    String goods_id, store_id, goods_name, description, cate_id, cate_name, brand, spec_qty, spec_name_1, spec_name_2, default_spec, default_image, price, market_price, sales, comments, is_collect, store_name, owner_name, owner_card, region_name, address, tel, mob, credit_value, praise_rate, store_banner, store_logo, _description, xsit, ysit, user_name, goods_count;
    /**
     * Image items of the goods. It stays null until set_images is called, and it holds the very
     * list passed in, so later changes to that list show here.
     */
    List<GoodsDetailTitleInfo> _images;
    /**
     * Comments for the goods. Like _images, it holds the caller's list reference and stays null
     * until its setter runs. Java serialization of this object also needs the chosen List and its
     * CommentInfo elements to be serializable.
     */
    List<CommentInfo> commentInfoList;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public GoodsDetailInfo() {
    }

    /**
     * The getters and setters here do no checks or conversion: each returns or stores exactly the
     * reference given, null included.
     */
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSpec_qty() {
        return spec_qty;
    }

    public void setSpec_qty(String spec_qty) {
        this.spec_qty = spec_qty;
    }

    public String getSpec_name_1() {
        return spec_name_1;
    }

    public void setSpec_name_1(String spec_name_1) {
        this.spec_name_1 = spec_name_1;
    }

    public String getSpec_name_2() {
        return spec_name_2;
    }

    public void setSpec_name_2(String spec_name_2) {
        this.spec_name_2 = spec_name_2;
    }

    public String getDefault_spec() {
        return default_spec;
    }

    public void setDefault_spec(String default_spec) {
        this.default_spec = default_spec;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    /**
     * Returned as text, so a caller comparing it with getMarket_price must parse both, because
     * String comparison goes by characters, not by value: "9.5".compareTo("10.0") is positive
     * since '9' comes after '1'.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * is_collect is passed through as the raw String from the setter, and this class treats no
     * value as true or false.
     */
    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_card() {
        return owner_card;
    }

    public void setOwner_card(String owner_card) {
        this.owner_card = owner_card;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getCredit_value() {
        return credit_value;
    }

    public void setCredit_value(String credit_value) {
        this.credit_value = credit_value;
    }

    public String getPraise_rate() {
        return praise_rate;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }

    public String getStore_banner() {
        return store_banner;
    }

    public void setStore_banner(String store_banner) {
        this.store_banner = store_banner;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    /**
     * Reads _description, the store's text. It is a separate field from the goods HTML behind
     * getDescription, so swapping the two accessors mixes store and goods text.
     */
    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    /**
     * xsit and ysit are stored and returned as given, with no parsing or range check.
     */
    public String getXsit() {
        return xsit;
    }

    public void setXsit(String xsit) {
        this.xsit = xsit;
    }

    public String getYsit() {
        return ysit;
    }

    public void setYsit(String ysit) {
        this.ysit = ysit;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * object's images.
     */
    public List<GoodsDetailTitleInfo> get_images() {
        return _images;
    }

    public void set_images(List<GoodsDetailTitleInfo> _images) {
        this._images = _images;
    }

    public List<CommentInfo> getCommentInfoList() {
        return commentInfoList;
    }

    public void setCommentInfoList(List<CommentInfo> commentInfoList) {
        this.commentInfoList = commentInfoList;
    }
}
