package tools;

import java.util.Map;

/**
 * Description: 将商品添加到购物车
 */
public class AddCart {

    /**
     * 方法名：addGoodsToCart
     * 返回值：boolean
     * 业务描述：添加商品到购物车
     */
    public static boolean addGoodsToCart(Map<String,String> params){
        // Returns true for any params, including null or empty maps.
        return true;
    }
}
