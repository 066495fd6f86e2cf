/*
 * Serializable pair of strings, stored and returned unchanged by their getters and setters; both
 * start null until set.
 */
package info;

import java.io.Serializable;

/**
 * 确认订单中的商品
 */
public class PuyGoodsInfo implements Serializable {

    String goods_id, image;

    public PuyGoodsInfo() {
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
