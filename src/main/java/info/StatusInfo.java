/*
 * Carries the summary figures of a shopping cart in one bean: quantity, amount, kinds, allselect
 * and no_select, each null until its setter runs.
 */
package info;

import java.io.Serializable;

/**
 * 购物车合计状态
 */
public class StatusInfo implements Serializable {

    /**
     * Totals for the whole cart, kept as Strings.
     */
    String quantity, amount, kinds, allselect, no_select;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public StatusInfo() {
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * amount is not recomputed from quantity or kinds; it changes only through setAmount, so an
     * old total stays until it is set again.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getKinds() {
        return kinds;
    }

    public void setKinds(String kinds) {
        this.kinds = kinds;
    }

    /**
     * allselect and no_select are set independently, and nothing here stops them from holding
     * values that disagree.
     */
    public String getAllselect() {
        return allselect;
    }

    public void setAllselect(String allselect) {
        this.allselect = allselect;
    }

    public String getNo_select() {
        return no_select;
    }

    public void setNo_select(String no_select) {
        this.no_select = no_select;
    }
}
