/*
 * Lists payment methods, pairing each method's name with an icon chosen by its payment_id. Row
 * views are reused through a PayViewHoder kept on each view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.R;

import info.PayInfo;

import java.util.List;

public class PayAdapter extends BaseAdapter {
    /**
     * Held by reference and only read here, so changes made by the caller show only after the
     * caller notifies the adapter.
     */
    private List<PayInfo> list;
    private Context context;

    public PayAdapter(List<PayInfo> list, Context context) {
        this.list = list;
        this.context = context;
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
        PayInfo info = list.get(position);
        // Inflated views carry their holder in the tag, so a recycled row reuses the looked-up
        // image and name views.
        PayViewHoder viewHoder;
        /*
        绑定布局
         */
        if (convertView == null) {
            viewHoder = new PayViewHoder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay, parent, false);
            viewHoder.pay_list_image = (ImageView) convertView.findViewById(R.id.pay_list_image);
            viewHoder.pay_list_name = (TextView) convertView.findViewById(R.id.pay_list_name);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (PayViewHoder) convertView.getTag();
        }
        /*
        给控件赋值
         */
        String flag = info.getPayment_id();
        // payment_id must not be null, since equals is called on it. Ids "1", "2" and "3" each
        // select their own icon.
        if (flag.equals("1")) {
            viewHoder.pay_list_image.setImageResource(R.mipmap.icon_txdd_xj);
        } else if (flag.equals("2")) {
            viewHoder.pay_list_image.setImageResource(R.mipmap.icon_txdd_zfb);
        } else if (flag.equals("3")) {
            viewHoder.pay_list_image.setImageResource(R.mipmap.icon_txdd_wx);
        } else {
            // Any other id clears the image, so a recycled row does not keep the previous method's
            // icon.
            viewHoder.pay_list_image.setImageDrawable(null);
        }
        viewHoder.pay_list_name.setText(info.getPayment_name());

        return convertView;
    }

    //给ViewHoder定义一个缓存
    class PayViewHoder {
        ImageView pay_list_image;
        TextView pay_list_name;

    }
}
