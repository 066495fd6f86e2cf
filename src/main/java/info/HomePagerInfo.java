/*
 * Collects the home page content into five lists: three slots of BannerInfo advertisements and two
 * lists of CommodityInfo items. The constructor and setters keep the references they are given
 * without copying them, so changing a list returned by a getter also changes this object.
 */
package info;

import java.util.List;

/**
 * 首页
 */
public class HomePagerInfo {
    List<BannerInfo> ad_one;
    List<BannerInfo> ad_two;
    List<BannerInfo> ad_three;
    List<CommodityInfo> promotion;
    List<CommodityInfo> activity;

    /**
     * Parameters bind by position in the order ad_one, ad_two, ad_three, promotion, activity. The
     * first three share one type and the last two share another, so swapping two of them still
     * compiles.
     */
    public HomePagerInfo(List<BannerInfo> ad_one, List<BannerInfo> ad_two, List<BannerInfo> ad_three, List<CommodityInfo> promotion, List<CommodityInfo> activity) {
        this.ad_one = ad_one;
        this.ad_two = ad_two;
        this.ad_three = ad_three;
        this.promotion = promotion;
        this.activity = activity;
    }

    public HomePagerInfo() {
    }

    public List<BannerInfo> getAd_one() {
        return ad_one;
    }

    public void setAd_one(List<BannerInfo> ad_one) {
        this.ad_one = ad_one;
    }

    public List<BannerInfo> getAd_two() {
        return ad_two;
    }

    public void setAd_two(List<BannerInfo> ad_two) {
        this.ad_two = ad_two;
    }

    public List<BannerInfo> getAd_three() {
        return ad_three;
    }

    public void setAd_three(List<BannerInfo> ad_three) {
        this.ad_three = ad_three;
    }

    public List<CommodityInfo> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<CommodityInfo> promotion) {
        this.promotion = promotion;
    }

    public List<CommodityInfo> getActivity() {
        return activity;
    }

    public void setActivity(List<CommodityInfo> activity) {
        this.activity = activity;
    }
}
