/*
 * Serializable holder for one advertisement entry: an image address, a type tag, the id of the
 * store or item it points to, and the entry's own id, all kept as strings.
 */
package info;

import java.io.Serializable;

/**
 * 首页广告
 */
public class BannerInfo implements Serializable {
    // 最新动态/主页滚动图片

    /**
     * 图片URL
     */
    String logo;

    /**
     * 类型【GOODS， HTML， STORE】
     */
    String ad_type;

    /**
     * 店铺ID或者商品ID
     */
    String ad_go_id;

    /**
     * 推荐ID
     */
    String ad_id;

    /**
     * No argument is checked, so nulls are stored as given; the no-argument constructor leaves
     * every field null until the setters fill them.
     */
    public BannerInfo(String logo, String ad_type, String ad_go_id, String ad_id) {
        this.logo = logo;
        this.ad_type = ad_type;
        this.ad_go_id = ad_go_id;
        this.ad_id = ad_id;
    }

    public BannerInfo() {
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_go_id() {
        return ad_go_id;
    }

    public void setAd_go_id(String ad_go_id) {
        this.ad_go_id = ad_go_id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }
}
