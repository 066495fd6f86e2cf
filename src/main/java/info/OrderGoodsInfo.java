/*
 * Holds one goods line of an order (record and goods ids, name, spec, price, quantity, image and
 * review data) as a bean of Strings that start null and are filled through the setters. An
 * OrderInfo groups these lines in its orderGoodsInfos list. Each line also keeps its own
 * order_id_, which nothing here compares with the owning order's order_id.
 */
package info;

import java.io.Serializable;

/**
 * 订单中的单个商品
 */
public class OrderGoodsInfo implements Serializable {

    /**
     * order_id_ is the order_id carried on the goods line itself.
     */
    String rec_id, order_id_, goods_id, goods_name, spec_id, specification, price, quantity, goods_image, evaluation, comment, credit_value, is_valid;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public OrderGoodsInfo() {
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    /**
     * The trailing underscore is part of the name, so bean tools that derive property names from
     * getters see this property as order_id_, distinct from OrderInfo's order_id.
     */
    public String getOrder_id_() {
        return order_id_;
    }

    public void setOrder_id_(String order_id_) {
        this.order_id_ = order_id_;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * quantity and price are text, so a line total needs both parsed: quantity 2 and price 3.50
     * give 7.00.
     */
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    /**
     * evaluation, comment and is_valid pass through as given; no value is checked or converted
     * here.
     */
    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCredit_value() {
        return credit_value;
    }

    public void setCredit_value(String credit_value) {
        this.credit_value = credit_value;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }
}
