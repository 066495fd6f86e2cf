/*
 * Supplies comment rows to a list view from a list of CommentInfo held by reference, so changes to
 * that list appear after notifyDataSetChanged. getView inflates item_comment only when no recycled
 * row is given and caches its child views in a CommentViewHodler stored as the view tag. It then
 * fills the row from the comment at that position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renlerio.cn.ajdd.R;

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
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHodler hodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
            hodler = new CommentViewHodler();
            //头像
            hodler.portrait_comment = (MyRoundedlmageView) convertView.findViewById(R.id.portrait_comment);
            //名字
            hodler.name_comment = (TextView) convertView.findViewById(R.id.name_comment);
            //评分
            hodler.rb_comment = (RatingBar) convertView.findViewById(R.id.rb_comment);
            //评论内容
            hodler.comment_comment = (TextView) convertView.findViewById(R.id.comment_comment);
            //评论时间
            hodler.date_comment = (TextView) convertView.findViewById(R.id.date_comment);
            // The tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(hodler);
        } else {
            hodler = (CommentViewHodler) convertView.getTag();
        }
        CommentInfo info = list.get(position);
        // Portrait paths are relative, so URL_TITLE is prefixed.
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + info.getPortrait(), hodler.portrait_comment);
        hodler.name_comment.setText(info.getBuyer_name());
        // evaluation must be numeric text; for example "4.5" gives four and a half stars, while
        // null or non-numeric text throws and stops the list from drawing.
        hodler.rb_comment.setRating(Float.parseFloat(info.getEvaluation()));
        hodler.comment_comment.setText(info.getComment());
        hodler.date_comment.setText(info.getEvaluation_time());
        return convertView;
    }
}
