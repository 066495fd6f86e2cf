/*
 * Serializable holder of four strings, filled through the no-argument constructor and setters,
 * with each getter returning its field as stored; money is kept as text, so any arithmetic on it
 * needs parsing first.
 */
package info;

import java.io.Serializable;

/**
 * 想要长期采购 && 搜索结果
 */
public class MyLongBayInfo implements Serializable {

    /**
     * money is the price, imga the image path, goodsid the goods ID.
     */
    String name, money, imga, goodsid;

    public MyLongBayInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getImga() {
        return imga;
    }

    public void setImga(String imga) {
        this.imga = imga;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }
}
