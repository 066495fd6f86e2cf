/*
 * Holds one image entry of a goods detail, with its id, full and thumbnail paths, sort_order and
 * file_id, all as Strings that start null and are set one by one.
 */
package info;

import java.io.Serializable;

/**
 * 商品详情轮播图
 */
public class GoodsDetailTitleInfo implements Serializable {

    String image_id, image_url, thumbnail, sort_order, file_id;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public GoodsDetailTitleInfo() {
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * sort_order is text, so ordering images by it needs numeric parsing: as Strings, "10" sorts
     * before "9".
     */
    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }
}
