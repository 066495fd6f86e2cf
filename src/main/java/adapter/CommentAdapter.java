package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import http.HttpOperataion;

import info.CommentInfo;

import java.util.List;

import tools.LoadingImgUtil;
import view.MyRoundedlmageView;

/**
 * 商品评论的适配器（商品详情和全部评论共用）
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<CommentInfo> list;

    public CommentAdapter(Context context, List<CommentInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentInfo info = list.get(position);
        CommentViewHodler hodler;
        if (convertView == null) {
            hodler = new CommentViewHodler();
            convertView = createItemView(parent.getContext(), hodler);
            convertView.setTag(hodler);
        } else {
            hodler = (CommentViewHodler) convertView.getTag();
        }

        String portrait = info.getPortrait();
        if (portrait != null && portrait.length() > 0) {
            if (!portrait.startsWith("http")) {
                portrait = HttpOperataion.URL_TITLE + portrait;
            }
            LoadingImgUtil.loadimgAnimateOption(portrait, hodler.portrait_comment);
        } else {
            hodler.portrait_comment.setImageDrawable(null);
        }
        hodler.name_comment.setText(info.getBuyer_name());
        hodler.rb_comment.setRating(toRating(info.getEvaluation()));
        hodler.comment_comment.setText(info.getComment());
        hodler.date_comment.setText(info.getEvaluation_time());

        return convertView;
    }

    /**
     * 评分转成数字，不是数字时为0
     */
    private static float toRating(String evaluation) {
        if (evaluation == null) {
            return 0;
        }
        try {
            return Float.parseFloat(evaluation.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 用代码创建每一项：左边头像，右边名字、星级、评论内容和时间
     */
    private View createItemView(Context context, CommentViewHodler hodler) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        int portraitSize = (int) (40 * density);

        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setPadding(padding, padding, padding, padding);
        item.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        MyRoundedlmageView portrait = new MyRoundedlmageView(context);
        portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams(portraitSize, portraitSize);
        portraitParams.rightMargin = padding;
        item.addView(portrait, portraitParams);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        item.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView name = new TextView(context);
        name.setTextColor(Color.DKGRAY);
        name.setTextSize(14);
        content.addView(name);

        RatingBar ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setIsIndicator(true);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.5f);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingParams.topMargin = (int) (4 * density);
        content.addView(ratingBar, ratingParams);

        TextView comment = new TextView(context);
        comment.setTextColor(Color.BLACK);
        comment.setTextSize(14);
        LinearLayout.LayoutParams commentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentParams.topMargin = (int) (4 * density);
        content.addView(comment, commentParams);

        TextView date = new TextView(context);
        date.setTextColor(Color.GRAY);
        date.setTextSize(12);
        date.setGravity(Gravity.END);
        content.addView(date, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        hodler.portrait_comment = portrait;
        hodler.name_comment = name;
        hodler.rb_comment = ratingBar;
        hodler.comment_comment = comment;
        hodler.date_comment = date;
        return item;
    }
}
