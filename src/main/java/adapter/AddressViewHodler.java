/*
 * Holds the single cached text view of one first-address list row, so FirstAddressListAdapter can
 * reuse it.
 */
package adapter;

import android.widget.TextView;

class AddressViewHodler {
    TextView tv_firstChose;

}
