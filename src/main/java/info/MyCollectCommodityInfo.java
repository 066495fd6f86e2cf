/*
 * Holds one collected goods entry with its category, brand, spec, image, price and store data, as
 * a mutable bean of Strings that start null and are filled through the setters. Every accessor
 * passes its value through unchanged, so tags, promotion and activity arrive as single Strings,
 * and callers do any splitting or parsing of them. Unlike GoodsListInfo it has no stock, sales or
 * second spec fields.
 */
package info;

import java.io.Serializable;

/**
 * 个人中心--我的收藏--商品Bean
 */
public class MyCollectCommodityInfo implements Serializable {

    /**
     * promotion and activity are single String values here.
     */
    String goods_id, store_id, type, goods_name, cate_id, cate_name, brand, default_spec, default_image, recommended, price, market_price, tags, promotion, activity, title, store_name, spec_id;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public MyCollectCommodityInfo() {
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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
     * recommended is kept as raw text, not a boolean, so null, empty and any flag value all pass
     * through.
     */
    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * market_price and price are independent texts; nothing here keeps price at or below
     * market_price.
     */
    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    /**
     * tags is one String. If it lists several values, the caller must split them, because this
     * class keeps no separator rule.
     */
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * spec_id is a plain value like the rest and is not checked against default_spec.
     */
    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }
}
