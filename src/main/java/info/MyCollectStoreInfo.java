package info;

/**
 * 个人中心--我的收藏--服务机构Bean
 */
public class MyCollectStoreInfo {
}
