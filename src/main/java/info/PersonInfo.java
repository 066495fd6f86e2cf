/*
 * Holds a user's profile (real and user names, portrait and interest) as four Strings that are set
 * one by one and are null until then.
 */
package info;

import java.io.Serializable;

/**
 * 个人中心--个人资料
 */
public class PersonInfo implements Serializable {

    String real_name, user_name, portrait, interest;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public PersonInfo() {
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * portrait is kept as the text given, with no check that it points to a usable image.
     */
    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
