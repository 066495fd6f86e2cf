/*
 * Holds one payment method entry (id, store, code, name, description, config text, and the
 * is_online, enabled and sort_order values) as Strings that start null and are set one at a time.
 */
package info;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayInfo implements Serializable {

    String payment_id, store_id, payment_code, payment_name, payment_desc, config, is_online, enabled, sort_order;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public PayInfo() {
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getPayment_desc() {
        return payment_desc;
    }

    public void setPayment_desc(String payment_desc) {
        this.payment_desc = payment_desc;
    }

    /**
     * config is returned as one opaque String; callers parse any structure inside it.
     */
    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    /**
     * enabled and is_online are text values, not booleans, so a check on them must compare Strings
     * and allow for null.
     */
    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    /**
     * As a String, sort_order orders by characters, so "10" comes before "2" unless it is parsed.
     */
    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }
}
