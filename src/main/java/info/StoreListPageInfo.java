/*
 * Holds the store list page: a list of StoreInfo entries and a list of recommended CommodityInfo
 * items. The constructor keeps the given list references without copying them, and the empty
 * constructor leaves both lists null until set.
 */
package info;

import java.util.List;

/**
 * 服务机构列表页面
 */

public class StoreListPageInfo {
    List<StoreInfo> stores;

    List<CommodityInfo> recommendeds;

    public StoreListPageInfo(List<StoreInfo> stores, List<CommodityInfo> recommendeds) {
        this.stores = stores;
        this.recommendeds = recommendeds;
    }

    public StoreListPageInfo() {
    }


    public List<StoreInfo> getStores() {
        return stores;
    }

    public void setStores(List<StoreInfo> stores) {
        this.stores = stores;
    }

    public List<CommodityInfo> getRecommendeds() {
        return recommendeds;
    }

    public void setRecommendeds(List<CommodityInfo> recommendeds) {
        this.recommendeds = recommendeds;
    }
}
