package tools;

/**
 * Description: 异步获取数据回调接口
 */

public interface AsyncInterface {
    /**
     * 正确回调方法
     * @param tag 标识
     * @param json json类型结果
     */
    void onSuccess(int tag,String json);

    /**
     * 错误回调方法
     * @param tag 标识
     * @param ex 异常message
     */
    void onError(int tag,String ex);
}
