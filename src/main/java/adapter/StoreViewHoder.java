/*
 * Caches the logo, name, phone, description and rating views of one store row, so lookups happen
 * once per inflated view.
 */
package adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class StoreViewHoder {
    ImageView img_icon_storeItem;
    TextView tv_name_storeItem;
    TextView tv_phone_storeItem;
    TextView tv_describe_storeItem;
    RatingBar rb_class_storeItem;
}
