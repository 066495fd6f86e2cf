/*
 * Caches the picture, name, price, size and add-to-cart views of one shop goods row for reuse.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopHomeViewHodler {
    ImageView img_icon_storeHome;
    TextView tv_name_storeHome;
    TextView tv_price_storeHome;
    TextView tv_size_storeHome;
    TextView tb_add_storeHome;


}
