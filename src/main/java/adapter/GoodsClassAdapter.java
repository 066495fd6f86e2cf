/*
 * Shows goods classes as text rows in the pop_one_list layout and reports which row's left text
 * was tapped through the optional IsClassSelector callback. The list must not be null, because
 * getCount calls size on it directly.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlerio.cn.ajdd.R;

import info.GoodsClassInfo;

import java.util.List;

public class GoodsClassAdapter extends BaseAdapter {
    private List<GoodsClassInfo> list;
    private Context context;

    private LayoutInflater layoutInflater;

    public void setIsClassSelector(IsClassSelector isClassSelector) {
        this.isClassSelector = isClassSelector;
    }

    private IsClassSelector isClassSelector;

    public GoodsClassAdapter(List<GoodsClassInfo> list, Context context) {
        this.list = list;
        this.context = context;
        // The inflater is built once from the constructor's context and reused for every row.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only new rows get a holder and tag. The tag read just below serves both new and recycled
        // rows.
        if (convertView == null) {
            GoodsClassViewholder viewholder = new GoodsClassViewholder();
            convertView = layoutInflater.inflate(R.layout.pop_one_list, parent, false);
            viewholder.one_list_left = (TextView) convertView.findViewById(R.id.one_list_left);
            viewholder.one_list_right = (TextView) convertView.findViewById(R.id.one_list_right);
            convertView.setTag(viewholder);
        }

        GoodsClassViewholder viewholder = (GoodsClassViewholder) convertView.getTag();

        viewholder.one_list_left.setText(list.get(position).getValue());

        // A fresh listener is set on every bind, so the captured position matches the data the row
        // now shows. The selector is read at click time, so setting it after binding still takes
        // effect.
        viewholder.one_list_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClassSelector != null) {
                    isClassSelector.isSelector(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Callback that receives the list position of the tapped row.
     */
    public interface IsClassSelector {
        public void isSelector(int position);
    }

}
