/*
 * Caches the portrait, name, phone and city views of one row, so the adapter looks them up once
 * per inflated view.
 */
package adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import view.MyRoundedlmageView;

class SecondAddressViewHolder {
    MyRoundedlmageView img_secondAdress_icon;
    TextView tv_secondAdress_name;
    TextView tv_secondAdress_number;
    TextView tv_secondAdress_city;
    LinearLayout as_layout;
}
