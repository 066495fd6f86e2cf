/*
 * Serializable record of thirteen string fields covering a region entry and its manager: ids,
 * name, parent, sort order, portrait, manager name, two phone fields, join time, description,
 * is_open, address and switchs. It can be built all at once through the full constructor or filled
 * field by field after the empty one.
 */
package info;

import java.io.Serializable;

/**
 * 登陆时商家信息 && 单个信息
 */
public class ManagerInfo implements Serializable {

    /**
     * Numeric-looking values such as the ids, sort_order, join_time and is_open are held as
     * strings, so ordering them needs an explicit parse. Compared as text, "10" sorts before "9".
     */
    String region_id, region_name, parent_id, sort_order, portrait, manage_name, tel, mob, join_time, region_desc, is_open, address, switchs;

    public ManagerInfo() {
    }

    /**
     * Thirteen positional String parameters in field order. They all share one type, so a swapped
     * pair such as tel and mob compiles silently, and no value is validated or trimmed.
     */
    public ManagerInfo(String region_id, String region_name, String parent_id, String sort_order, String portrait, String manage_name, String tel, String mob, String join_time, String region_desc, String is_open, String address, String switchs) {
        this.region_id = region_id;
        this.region_name = region_name;
        this.parent_id = parent_id;
        this.sort_order = sort_order;
        this.portrait = portrait;
        this.manage_name = manage_name;
        this.tel = tel;
        this.mob = mob;
        this.join_time = join_time;
        this.region_desc = region_desc;
        this.is_open = is_open;
        this.address = address;
        this.switchs = switchs;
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

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getManage_name() {
        return manage_name;
    }

    public void setManage_name(String manage_name) {
        this.manage_name = manage_name;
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

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public String getRegion_desc() {
        return region_desc;
    }

    public void setRegion_desc(String region_desc) {
        this.region_desc = region_desc;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSwitchs() {
        return switchs;
    }

    public void setSwitchs(String switchs) {
        this.switchs = switchs;
    }
}
