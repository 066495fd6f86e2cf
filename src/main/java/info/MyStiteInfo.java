/*
 * Holds one delivery address record (id, owner user_id, consignee, region, street text and mobile
 * number) as Strings that are filled through setters and stay null until then.
 */
package info;

import java.io.Serializable;

/**
 * 收货地址
 */
public class MyStiteInfo implements Serializable {

    String addr_id, user_id, consignee, region_id, region_name, address, phone_mob;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public MyStiteInfo() {
    }

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    /**
     * region_name and region_id are set separately, so nothing keeps the name in step with the id;
     * both setters have to be called when the region changes.
     */
    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * phone_mob is stored exactly as given, with no format or length check.
     */
    public String getPhone_mob() {
        return phone_mob;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
    }
}
