package info;

import java.io.Serializable;

/**
 * 网络请求结果
 */
public class ResultInfo implements Serializable {

    /**
     * flag is false after a failed request; result holds the response or the failure message.
     */
    boolean flag;
    String result;

    /**
     * Stores both values as given.
     */
    public ResultInfo(boolean flag, String result) {
        this.flag = flag;
        this.result = result;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
