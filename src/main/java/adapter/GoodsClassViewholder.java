/*
 * Caches the left and right text views of one goods-class row.
 */
package adapter;

import android.widget.TextView;

class GoodsClassViewholder {
    TextView one_list_left;
    TextView one_list_right;
}
