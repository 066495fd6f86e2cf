/*
 * Serializable data holder for the logged-in user's profile. It is filled field by field through
 * setters after the no-argument constructor and read back through the matching getters. Each
 * accessor pair touches exactly one field and does no checking, trimming or conversion, so a value
 * comes back exactly as it was stored, null included. The fields have package access, so classes
 * in package info can also reach them directly.
 */
package info;

import java.io.Serializable;

/**
 * 登陆用户信息
 */
public class UserInfo implements Serializable {

    /**
     * All twenty values are Strings, including counts such as logins, flags such as activation and
     * times such as reg_time and last_login, so any arithmetic or date handling must parse them
     * and cope with null or malformed text.
     */
    String user_id, user_name, email, password, real_name, gender, birthday, phone_tel, phone_mob, im_qq, reg_time, last_login, last_ip, logins, ugrade, portrait, outer_id, activation, feed_config, reg_timedesc;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public UserInfo() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the string exactly as given; this class applies no hashing or encoding, so whatever
     * form the caller passes in is what getPassword returns.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone_tel() {
        return phone_tel;
    }

    public void setPhone_tel(String phone_tel) {
        this.phone_tel = phone_tel;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
    }

    public String getIm_qq() {
        return im_qq;
    }

    public void setIm_qq(String im_qq) {
        this.im_qq = im_qq;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getLast_ip() {
        return last_ip;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public String getLogins() {
        return logins;
    }

    public void setLogins(String logins) {
        this.logins = logins;
    }

    public String getUgrade() {
        return ugrade;
    }

    public void setUgrade(String ugrade) {
        this.ugrade = ugrade;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getOuter_id() {
        return outer_id;
    }

    public void setOuter_id(String outer_id) {
        this.outer_id = outer_id;
    }

    public String getActivation() {
        return activation;
    }

    public void setActivation(String activation) {
        this.activation = activation;
    }

    public String getFeed_config() {
        return feed_config;
    }

    public void setFeed_config(String feed_config) {
        this.feed_config = feed_config;
    }

    /**
     * Held independently of reg_time: setting one does not update the other, so the two can
     * disagree if only one of them is set.
     */
    public String getReg_timedesc() {
        return reg_timedesc;
    }

    public void setReg_timedesc(String reg_timedesc) {
        this.reg_timedesc = reg_timedesc;
    }
}
