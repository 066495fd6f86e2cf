/*
 * Holds one order (ids, seller and buyer, status, time, amounts and payment name) plus the list of
 * its goods lines as OrderGoodsInfo items. All fields start null and are filled through the
 * setters. Values are Strings stored and returned unchanged, and the goods list is kept as the
 * same reference the caller passed. goods_amount and order_amount are separate values, and nothing
 * here keeps either equal to the sum of the lines.
 */
package info;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class OrderInfo implements Serializable {

    /**
     * status is kept as a String; callers parse it to pick the order actions.
     */
    String order_id, order_sn, seller_id, seller_name, buyer_id, buyer_name, status, add_time, goods_amount, order_amount, payment_name;
    List<OrderGoodsInfo> orderGoodsInfos;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public OrderInfo() {
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    /**
     * Returned raw, so a caller that parses it with Integer.parseInt gets NumberFormatException
     * while it is still null or not a whole number.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public List<OrderGoodsInfo> getOrderGoodsInfos() {
        return orderGoodsInfos;
    }

    /**
     * Stores the list reference as given, so the caller and this order share one list; passing
     * null clears the goods lines.
     */
    public void setOrderGoodsInfos(List<OrderGoodsInfo> orderGoodsInfos) {
        this.orderGoodsInfos = orderGoodsInfos;
    }
}
