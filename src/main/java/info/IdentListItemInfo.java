/*
 * Holds one goods line of an order detail: its name, price and goodsnum as Strings, all null until
 * their setters are called.
 */
package info;

import java.io.Serializable;

/**
 * 订单详情中的商品
 */
public class IdentListItemInfo implements Serializable {

    /**
     * goodsnum is the quantity.
     */
    String goodsname, price, goodsnum;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public IdentListItemInfo() {
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returned as text, so a line total needs both goodsnum and price parsed: goodsnum 3 and price
     * 2.50 give 7.50.
     */
    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }
}
