/*
 * Holds one ImageView and six TextViews as package-private fields, which stay null until the code
 * that uses them assigns them.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HomeActivityViewHoder {
    ImageView img_icon_itemActivity;
    TextView tv_content_itemActivity;
    TextView tv_name_itemActivity;
    TextView tv_num_itemActivity;
    TextView tb_add_itemActivity;
    TextView tv_price_itemActivity;
    TextView tv_cost_itemActivity;

}
