/*
 * Pairs a title string with an action string, both package-private.
 */
package info;

/**
 * 订单类型
 */
public class OrderTypeInfo {
    String title;
    String action;
}
