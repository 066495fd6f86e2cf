/*
 * Holds a single package-private ImageView, which stays null until assigned.
 */
package adapter;

import android.widget.ImageView;

class HomeBannerViewHoder {
    ImageView imageView;

}
