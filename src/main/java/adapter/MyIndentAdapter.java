/*
 * Backs a list of orders with rows inflated from item_my_indent. Each row's image, money, time,
 * check box and delete views are cached in a holder stored as the row's tag, so recycled rows skip
 * the lookups. The order list is held by reference, so count and items follow whatever the
 * caller's list holds when the list view asks.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renlerio.cn.ajdd.R;

import info.OrderInfo;

import java.util.List;

import view.RoundedImageView;

//我地我的订单的适配器
public class MyIndentAdapter extends BaseAdapter{
	/**
	 * Held by reference, not copied; getCount and getItem read it on each call, so it must not be
	 * null.
	 */
	private List<OrderInfo> list;
	private Context context;
	public MyIndentAdapter(List<OrderInfo> list,Context context){
		this.list=list;
		this.context=context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderInfo orderInfo = list.get(position);
		MyIndentViewHoder viewHoder;
		// Only a new row is inflated and searched for its views; a recycled row brings its holder
		// back through the tag set below.
		if(convertView==null){
			viewHoder = new MyIndentViewHoder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_indent, parent, false);
			viewHoder.my_indent_imageview = (RoundedImageView) convertView.findViewById(R.id.my_indent_imageview);
			viewHoder.my_indent_money= (TextView) convertView.findViewById(R.id.my_indent_money);
			viewHoder.my_indent_time= (TextView) convertView.findViewById(R.id.my_indent_time);
			viewHoder.my_indent_checkBox= (CheckBox) convertView.findViewById(R.id.my_indent_checkBox);
			viewHoder.my_indent_delete= (TextView) convertView.findViewById(R.id.my_indent_delete);
			convertView.setTag(viewHoder);
		}else{
			viewHoder = (MyIndentViewHoder) convertView.getTag();
		}
	
	
			
		return convertView;
	}
	class MyIndentViewHoder{
		RoundedImageView my_indent_imageview;
		TextView my_indent_money;
		TextView my_indent_time;
		CheckBox my_indent_checkBox;
		TextView my_indent_delete;
		
		
	}
	
	
	
	
	
	
	
	
	
	
	
}
