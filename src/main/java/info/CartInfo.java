/*
 * Holds a cart result in three parts: a status, the list of stores, and a map from a string key to
 * a list of items. Nothing here ties storeInfo entries to childe keys. Every field stays null
 * until its setter runs.
 */
package info;

import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class CartInfo {

    StatusInfo statusInfo;
    List<StoreInfo> storeInfo;
    Map<String, List<CommodityInfo>> childe;

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(StatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    public List<StoreInfo> getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(List<StoreInfo> storeInfo) {
        this.storeInfo = storeInfo;
    }

    public Map<String, List<CommodityInfo>> getChilde() {
        return childe;
    }

    public void setChilde(Map<String, List<CommodityInfo>> childe) {
        this.childe = childe;
    }
}
