/*
 * Caches the avatar, name, rating bar, comment text and date views of one comment row.
 */
package adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class CommentViewHodler {
    ImageView portrait_comment;
    TextView name_comment;
    RatingBar rb_comment;
    TextView comment_comment;
    TextView date_comment;
}
