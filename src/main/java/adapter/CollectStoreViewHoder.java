/*
 * Caches the delete button, rounded icon, name and mobile text views of one collected-store row.
 */
package adapter;

import android.widget.TextView;

import view.MyRoundedlmageView;

class CollectStoreViewHoder {
    TextView tb_delete_collectStore;
    MyRoundedlmageView icon_collectStore;
    TextView tv_name_collectStore;
    TextView tv_mob_collectStore;

}
