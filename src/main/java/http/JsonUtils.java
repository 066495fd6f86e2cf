package http;

/**
 * 服务器返回数据工具类
 */
public class JsonUtils {
}
