/*
 * Holds one goods entry of a list, with its spec, price, stock and store fields, as a mutable bean
 * whose values all start null and are filled through the setters. No getter or setter converts or
 * checks anything, so every value reaches callers exactly as the String that was set, including
 * flags such as if_show, closed and recommended. Besides spec_name_1 and spec_name_2 it has
 * spec_id, spec_1, spec_2 and color_rgb, but no list fields, so an instance holds just one set of
 * spec values.
 */
package info;

import java.io.Serializable;

/**
 * 服务机构下的商品列表项
 */
public class GoodsListInfo implements Serializable {

    /**
     * Every field is a String, including price, stock and sales.
     */
    String goods_id, store_id, type, goods_name, cate_id, cate_name, brand, spec_qty, spec_name_1, spec_name_2, if_show, market_price, closed, add_time, default_spec, recommended, default_image, spec_id, spec_1, spec_2, color_rgb, price, stock, store_name, region_id, region_name, credit_value, sgrade, views, sales, comments;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public GoodsListInfo() {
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

    /**
     * spec_qty is returned unparsed, so any numeric test on it needs Integer.parseInt first. That
     * call throws NumberFormatException for null and for text that is not a whole number.
     */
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

    /**
     * if_show, closed and recommended hold whatever String the setter received, and this class
     * never maps them to booleans. Calling equals on the getter's result throws
     * NullPointerException while the field is still null, but a constant on the left side of
     * equals does not.
     */
    public String getIf_show() {
        return if_show;
    }

    public void setIf_show(String if_show) {
        this.if_show = if_show;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    /**
     * add_time stays the raw String given; no date parsing or time zone handling happens here.
     */
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDefault_spec() {
        return default_spec;
    }

    public void setDefault_spec(String default_spec) {
        this.default_spec = default_spec;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_1() {
        return spec_1;
    }

    public void setSpec_1(String spec_1) {
        this.spec_1 = spec_1;
    }

    public String getSpec_2() {
        return spec_2;
    }

    public void setSpec_2(String spec_2) {
        this.spec_2 = spec_2;
    }

    /**
     * color_rgb is stored as given, with no color format check.
     */
    public String getColor_rgb() {
        return color_rgb;
    }

    public void setColor_rgb(String color_rgb) {
        this.color_rgb = color_rgb;
    }

    /**
     * price and market_price come back as text, so summing needs parsing first: with +, two
     * Strings are joined, and "1.5" + "2" gives "1.52".
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Nothing in this class decrements or checks stock; a setter call is the only way it changes.
     */
    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getCredit_value() {
        return credit_value;
    }

    public void setCredit_value(String credit_value) {
        this.credit_value = credit_value;
    }

    public String getSgrade() {
        return sgrade;
    }

    public void setSgrade(String sgrade) {
        this.sgrade = sgrade;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * sales and views are held as text, so sorting a list by them as Strings puts "100" before
     * "20".
     */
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
}
