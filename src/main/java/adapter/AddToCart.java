/*
 * Callback contract for handing a map of add-to-cart request parameters to whoever implements it.
 */
package adapter;

import java.util.Map;

public interface AddToCart {

    public void addCart(Map<String,String> params);
}
