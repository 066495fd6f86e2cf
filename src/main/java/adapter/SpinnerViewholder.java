/*
 * Holds a single TextView reference for one reusable row view.
 */
package adapter;

import android.widget.TextView;

class SpinnerViewholder {
    TextView tv_content_spinnerItem;
}
