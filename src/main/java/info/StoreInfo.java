/*
 * Plain serializable data holder for a store, used both for a service store in a list and for a
 * store group in the shopping cart. Values come in through the twelve-argument constructor or the
 * setters and go out through the getters, which neither check nor convert anything. The fields
 * have package access, so other classes in package info can also read or write them without the
 * accessors. Because the type is Serializable, it can be written with Java serialization, for
 * example as an Intent or Bundle extra, and every field is included, isChecked too.
 */
package info;

import java.io.Serializable;

/**
 * 服务机构 && 购物车中的店铺
 */
public class StoreInfo implements Serializable {

    /**
     * amount, quantity and is_selected are only filled for a cart store; isChecked is the
     * local check state of a cart group.
     */
    String store_name, owner_name, region_id, region_name, address, tel, mob, praise_rate, store_id, store_logo, goods_count, credit_image, amount, quantity, is_selected;
    /**
     * Kept apart from the text field is_selected, so setting one leaves the other unchanged; as a
     * primitive it starts as false rather than null.
     */
    boolean isChecked;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public StoreInfo() {
    }

    /**
     * Twelve String parameters in the store list order. The cart fields stay unset.
     */
    public StoreInfo(String store_name, String owner_name, String region_id, String region_name, String address, String tel, String mob, String praise_rate, String store_id, String store_logo, String goods_count, String credit_image) {
        // Arguments are assigned strictly by position, so two swapped String arguments, such as
        // tel and mob, still compile and land in the wrong fields without any error.
        this.store_name = store_name;
        this.owner_name = owner_name;
        this.region_id = region_id;
        this.region_name = region_name;
        this.address = address;
        this.tel = tel;
        this.mob = mob;
        this.praise_rate = praise_rate;
        this.store_id = store_id;
        this.store_logo = store_logo;
        this.goods_count = goods_count;
        this.credit_image = credit_image;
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

    /**
     * Like goods_count, amount and quantity, the rate is kept as text, so any arithmetic or
     * comparison needs the caller to parse it and to handle null or non-numeric input.
     */
    public String getPraise_rate() {
        return praise_rate;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getCredit_image() {
        return credit_image;
    }

    public void setCredit_image(String credit_image) {
        this.credit_image = credit_image;
    }

    /**
     * Null after either constructor until setAmount is called, since neither constructor touches
     * the cart fields.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * A text flag, unlike the boolean isChecked; this class gives the value no meaning, so what
     * counts as selected is decided by the code that sets it.
     */
    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
