package info;

import java.io.Serializable;

/**
 * 收藏结果
 */
public class CollectInfo implements Serializable {

    /**
     * done is "true" when the server accepted the request.
     */
    String done, msg;

    /**
     * Leaves all fields null, for filling through the setters.
     */
    public CollectInfo() {
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
