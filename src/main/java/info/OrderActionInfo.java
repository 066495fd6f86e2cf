/*
 * Serializable pair of strings, set and read through plain accessors; both fields stay null until
 * a setter runs.
 */
package info;

import java.io.Serializable;

/**
 * 订单可执行的操作
 */
public class OrderActionInfo implements Serializable {

    String action, title;

    public OrderActionInfo() {
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
