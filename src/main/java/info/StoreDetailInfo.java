/*
 * Holds one store's detail as a bean of seventeen Strings: ids, names, owner data, region and
 * address, phone numbers, credit_value and praise_rate, banner and logo, _description, xsit, ysit,
 * user_name and goods_count. Every field starts null and changes only through its setter, and no
 * accessor converts or checks a value. GoodsDetailInfo repeats these same field names for the
 * store of a goods, but the two classes share no code, so a field added here does not appear
 * there.
 */
package info;

import java.io.Serializable;

/**
 * 服务机构详情
 */
public class StoreDetailInfo implements Serializable {

    /**
     * Every value is a String, including numeric-looking ones such as credit_value and
     * goods_count, and must be parsed before any arithmetic.
     */
    String store_id, store_name, owner_name, owner_card, region_name, address, tel, mob, credit_value, praise_rate, store_banner, store_logo, _description, xsit, ysit, user_name, goods_count;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public StoreDetailInfo() {
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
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

    /**
     * praise_rate is text as set. This class does not fix whether it holds a fraction or a
     * percentage, so callers parse and scale it themselves.
     */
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

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    /**
     * xsit and ysit are kept as separate Strings with no parsing, and nothing ties one to the
     * other.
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
}
