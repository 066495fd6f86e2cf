/*
 * Serializable bean describing a product and also reused for a single shopping-cart entry, so it
 * can travel in Intent extras. Server values stay as strings with no parsing or validation here.
 * One boolean holds the local checkbox state of a cart row. Callers fill it through the setters
 * and read it through the getters.
 */
package info;

import java.io.Serializable;

/**
 * 商品信息 && 购物车中的单个商品
 */
public class CommodityInfo implements Serializable {

    /**
     * Values are kept as received, as Strings. The first eight come from goods lists, the
     * rest from a cart entry; isChencked is the local check state of a cart row.
     */
    String goods_id, goods_name, default_image, price, title, market_price, sales, default_spec, rec_id, user_id, session_id, spec_id, specification, quantity, goods_image, is_settlement;
    /**
     * Not transient, so the check state is kept when the object is serialized; a new instance
     * starts unchecked because a boolean field defaults to false.
     */
    boolean isChencked;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public CommodityInfo() {
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    /**
     * Returned as text; callers doing sums must parse it themselves and handle null or non-numeric
     * values.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Also text, so comparing it with price needs both parsed.
     */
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

    public String getDefault_spec() {
        return default_spec;
    }

    public void setDefault_spec(String default_spec) {
        this.default_spec = default_spec;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * Also text; a cart line total needs it parsed together with price.
     */
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * A cart entry carries its picture here, not in default_image.
     */
    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getIs_settlement() {
        return is_settlement;
    }

    public void setIs_settlement(String is_settlement) {
        this.is_settlement = is_settlement;
    }

    public boolean isChencked() {
        return isChencked;
    }

    public void setIsChencked(boolean isChencked) {
        this.isChencked = isChencked;
    }
}
