/*
 * Drives an expandable cart list in which each group is a store and each child is one cart item,
 * found in a map keyed by that store's id. The constructor reads the user and region ids from
 * shared preferences once. Rows only display the stored state. Each tap on a store or item
 * checkbox, plus, minus, delete, or the keyboard's Done key on the quantity box builds a parameter
 * map carrying user_id and passes it to a registered callback, without changing the data itself.
 * New data arrives through cheangData or remove, and the listeners call the callbacks directly, so
 * those must be set before any row is tapped.
 */
package adapter;

import activity.ShopHomeActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renlerio.cn.ajdd.R;

import info.CommodityInfo;
import info.StoreInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;
import http.HttpOperataion;

/**
 * 购物车首页适配器
 */
public class MyCartAdapter extends BaseExpandableListAdapter {
    //修改数量的回调接口
    ChangeQuantity changeQuantity;
    DeteleItem deteleItem;
    IsChecked isChecked;
    /**
     * Receives checkbox taps for both whole stores (type "2") and single items (type "1").
     */
    refreshMyCart refreshMyCart;
    RemoveAllChecked removeAllChecked;
    //修改数量
    private int quantity = 0;
    private List<StoreInfo> groups;
    /**
     * Items per store, keyed by StoreInfo.getStore_id(). Every store in groups needs an entry
     * here, or getChildrenCount, getChild and getChildView throw a NullPointerException.
     */
    private Map<String, List<CommodityInfo>> childes;
    private Context context;
    //用户ID
    private String user_id, region_id;

    public MyCartAdapter(List<StoreInfo> storeInfoList, Map<String, List<CommodityInfo>> childes, Context context) {
        groups = storeInfoList;
        this.childes = childes;
        this.context = context;
        // Both ids are read only here, so an adapter created before a login or region change keeps
        // the old values; a missing key yields an empty string.
        SharedPreferences sp = context.getSharedPreferences("sp_user", context.MODE_PRIVATE);
        user_id = sp.getString("user_id", "");
        SharedPreferences spPreferences = context.getSharedPreferences("sp_regiom", context.MODE_PRIVATE);
        region_id = spPreferences.getString("id", "");
    }

    //修改商品数量的回调接口
    public void setChangeQuantity(ChangeQuantity changeQuantity) {
        this.changeQuantity = changeQuantity;
    }

    //删除子项的回调接口
    public void setDeteleItem(DeteleItem deteleItem) {
        this.deteleItem = deteleItem;
    }

    //复选框选择的回调接口
    public void setischeck(IsChecked isChecked) {
        this.isChecked = isChecked;
    }

    //刷新数据的回调接口
    public void setRefreshMyCart(refreshMyCart refreshMyCart) {
        this.refreshMyCart = refreshMyCart;
    }


    public void setremoveAllChecked(RemoveAllChecked removeAllChecked) {
        this.removeAllChecked = removeAllChecked;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the group to its store id, then counts that store's item list.
        return childes.get(groups.get(groupPosition).getStore_id()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childes.get(groups.get(groupPosition).getStore_id()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0; with hasStableIds returning false, the list does not
        // rely on these ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder in its tag, so findViewById runs only when a row is
        // first inflated.
        GroupViewHoder hoder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_group, parent, false);
            hoder = new GroupViewHoder();
            hoder.CheckBox_cart_group = (CheckBox) convertView.findViewById(R.id.CheckBox_cart_group);
            hoder.StoreName_cart_group = (TextView) convertView.findViewById(R.id.StoreName_cart_group);
            convertView.setTag(hoder);
        } else {
            hoder = (GroupViewHoder) convertView.getTag();
        }
        hoder.StoreName_cart_group.setText(groups.get(groupPosition).getStore_name());
        // Only the exact string "1" checks the box; any other value unchecks it, and a null value
        // throws.
        if (groups.get(groupPosition).getIs_selected().equals("1")) {
            hoder.CheckBox_cart_group.setChecked(true);
        } else {
            hoder.CheckBox_cart_group.setChecked(false);
        }

        // Tapping anywhere on the store row opens that store's shop page, with the store id passed
        // as the "id" extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopHomeActivity.class);
                intent.putExtra("id", groups.get(groupPosition).getStore_id());
                context.startActivity(intent);
            }
        });

        // A click listener is used here rather than a checked-change listener, so the setChecked
        // calls made while binding send nothing. When onClick runs, the box has already toggled,
        // so isChecked is the new state: checking sends settlement "1" for every item of this
        // store (type "2").
        hoder.CheckBox_cart_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", user_id);
                map.put("type", "2");//店铺
                map.put("store_id", groups.get(groupPosition).getStore_id());
                if (((CheckBox) v).isChecked()) {
                    map.put("settlement", "1");
                } else {
                    map.put("settlement", "0");
                }
                refreshMyCart.refreshData(map);
            }
        });
        hoder.CheckBox_cart_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final so the anonymous listeners below can use this row's views.
        final ChildeViewHoder hoder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_item, parent, false);
            hoder = new ChildeViewHoder();
            hoder.checkBox_cart_childe = (CheckBox) convertView.findViewById(R.id.checkBox_cart_childe);
            hoder.img_cart_item = (MyRoundedlmageView) convertView.findViewById(R.id.img_cart_item);
            hoder.name_cart_item = (TextView) convertView.findViewById(R.id.name_cart_item);
            hoder.specs_cart_item = (TextView) convertView.findViewById(R.id.specs_cart_item);
            hoder.price_cart_item = (TextView) convertView.findViewById(R.id.price_cart_item);
            hoder.tb_add_cart_item = (TextView) convertView.findViewById(R.id.tb_add_cart_item);
            hoder.tb_reduce_cart_item = (TextView) convertView.findViewById(R.id.tb_reduce_cart_item);
            hoder.quantity_cart_iem = (EditText) convertView.findViewById(R.id.quantity_cart_iem);
            hoder.tb_delete_cart_item = (TextView) convertView.findViewById(R.id.tb_delete_cart_item);
            convertView.setTag(hoder);
        } else {
            hoder = (ChildeViewHoder) convertView.getTag();
        }
        // Captured as final for the item checkbox listener; the other listeners look the item up
        // again by position when tapped.
        final CommodityInfo commodityInfo = childes.get(groups.get(groupPosition).getStore_id()).get(childPosition);
        hoder.name_cart_item.setText(commodityInfo.getGoods_name());
        hoder.specs_cart_item.setText(commodityInfo.getTitle());
        hoder.price_cart_item.setText("价格：¥" + childes.get(groups.get(groupPosition).getStore_id()).get(childPosition).getPrice());
        hoder.quantity_cart_iem.setText(commodityInfo.getQuantity());
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + commodityInfo.getGoods_image(), hoder.img_cart_item);
        // quantity is one field shared by all rows and is overwritten each time a row binds, so
        // the button handlers re-read the box text on each tap. Integer.valueOf throws if the
        // stored quantity is not an integer.
        quantity = Integer.valueOf(commodityInfo.getQuantity());
        // Zero or negative counts become 1; for example, a stored "0" or "-2" leaves quantity at
        // 1.
        if (quantity <= 0) {
            quantity = 1;
        }
        // Shows the item as chosen for checkout only when is_settlement is exactly "1".
        if (commodityInfo.getIs_settlement().equals("1")) {
            hoder.checkBox_cart_childe.setChecked(true);
        } else {
            hoder.checkBox_cart_childe.setChecked(false);
        }
        // As with the store box, a click listener keeps binding from sending requests; here type
        // "1" sends this item's rec_id with the new checked state.
        hoder.checkBox_cart_childe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", user_id);
                map.put("type", "1");//商品
                map.put("rec_id", commodityInfo.getRec_id());
                if (((CheckBox) v).isChecked()) {
                    map.put("settlement", "1");
                } else {
                    map.put("settlement", "0");
                }
                refreshMyCart.refreshData(map);
            }
        });

        if (quantity <= 0 && Integer.valueOf(hoder.quantity_cart_iem.getText().toString()) <= quantity) {
            hoder.quantity_cart_iem.setText("1");
        } else {
            // Rewrites the box with the clamped count, so a stored "0" displays as 1.
            hoder.quantity_cart_iem.setText(quantity + "");
        }
        //加
        hoder.tb_add_cart_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box counts as 0, so plus on an empty box sends quantity 1; text that is
                // not an integer makes Integer.valueOf throw.
                quantity = hoder.quantity_cart_iem.getText().length() == 0 ? 0 : Integer.valueOf(hoder.quantity_cart_iem.getText().toString());
                quantity += 1;
                // The box shows the new count at once, while the server update is left to the
                // ChangeQuantity callback.
                hoder.quantity_cart_iem.setText(quantity + "");

                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id", user_id);
                map.put("quantity", quantity + "");
                map.put("rec_id", childes.get(groups.get(groupPosition).getStore_id()).get(childPosition).getRec_id());
                map.put("spec_id", childes.get(groups.get(groupPosition).getStore_id()).get(childPosition).getSpec_id());
                Log.i("jam", "---------user_id----1--" + user_id);
                Log.i("jam", "---------spec_id----1--" + childes.get(groups.get(groupPosition).getStore_id()).get(childPosition).getSpec_id());
                Log.i("jam", "---------quantity----1--" + quantity);
                Log.i("jam", "---------rec_id----1--" + childes.get(groups.get(groupPosition).getStore_id()).get(childPosition).getRec_id());
                changeQuantity.chengedQuantity(map);
            }
        });
        //减
        hoder.tb_reduce_cart_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1: with "3" in the box it sends 2, but with "1" or an empty box
                // it sends nothing and shows the delete_title toast.
                quantity = hoder.quantity_cart_iem.getText().length() == 0 ? 0 : Integer.valueOf(hoder.quantity_cart_iem.getText().toString());
                if (quantity > 1) {
                    quantity = quantity - 1;
                    hoder.quantity_cart_iem.setText(quantity + "");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("user_id", user_id);
                    map.put("quantity", quantity + "");
                    map.put("spec_id", childes.get(groups.get(groupPosition).getStore_id()).get(childPosition).getSpec_id());
                    map.put("rec_id", childes.get(groups.get(groupPosition).getStore_id()).get(childPosition).getRec_id());
                    changeQuantity.chengedQuantity(map);
                } else {
                    Toast.makeText(context, R.string.delete_title, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //item点击删除
        hoder.tb_delete_cart_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is not removed here; this only hands rec_id and user_id to the
                // DeteleItem callback.
                Map<String, String> map = new HashMap<String, String>();
                map.put("rec_id", childes.get(groups.get(groupPosition).getStore_id()).get(childPosition).getRec_id());
                map.put("user_id", user_id);
                deteleItem.isDelete(map);
            }
        });
        hoder.quantity_cart_iem.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits. The box text is sent as typed, without the parsing
                // or the lower bound of 1 that the buttons apply.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden and the request sent only while the input method
                    // reports itself active.
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user_id", user_id);
                        map.put("quantity", hoder.quantity_cart_iem.getText().toString());
                        map.put("rec_id", childes.get(groups.get(groupPosition).getStore_id()).get(childPosition).getRec_id());
                        map.put("spec_id", childes.get(groups.get(groupPosition).getStore_id()).get(childPosition).getSpec_id());
                        changeQuantity.chengedQuantity(map);
                    }
                }
                // Returning false lets the default Done handling run as well.
                return false;
            }
        });
        return convertView;
    }

    /**
     * Takes the child index first, then the group index. A store whose last item is removed stays
     * as an empty group.
     */
    public void remove(int chlidPosition, int groupPosition) {
        childes.get(groups.get(groupPosition).getStore_id()).remove(chlidPosition);
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Clears and refills the existing list and map rather than replacing them, so callers holding
     * the same objects see the new contents. If group or childs is the very object already held,
     * the clear empties it before the copy and the adapter ends up empty.
     */
    public void cheangData(List<StoreInfo> group, Map<String, List<CommodityInfo>> childs
    ) {
        groups.clear();
        childes.clear();
        groups.addAll(group);
        childes.putAll(childs);
        notifyDataSetChanged();
    }

    /**
     * 刷新数据回调
     */
    public interface refreshMyCart {
        /**
         * The map holds user_id, type ("1" item, "2" store), settlement ("1" or "0"), and either
         * rec_id or store_id.
         */
        void refreshData(Map<String, String> map);
    }

    //修改数量回调
    public interface ChangeQuantity {
        /**
         * The map holds user_id, quantity, rec_id and spec_id.
         */
        void chengedQuantity(Map<String, String> map);
    }

    //删除子项回调
    public interface DeteleItem {
        /**
         * The map holds rec_id and user_id.
         */
        void isDelete(Map<String, String> map);
    }

    //复选框选中接口
    public interface IsChecked {
        void isCheckGroup(int groupPosition, boolean is_setCeck);
    }

    public interface RemoveAllChecked {
        void removeAllCheck();
    }

    /**
     * Views of one item row, kept in that row's tag for reuse.
     */
    public static class ChildeViewHoder {
        //商品图片
        MyRoundedlmageView img_cart_item;
        //选择按钮
        CheckBox checkBox_cart_childe;
        //商品名称
        TextView name_cart_item;
        //商品规格
        TextView specs_cart_item;
        //商品价格
        TextView price_cart_item;
        //点击增加按钮
        TextView tb_add_cart_item;
        //数量减按钮
        TextView tb_reduce_cart_item;
        //商品数量
        EditText quantity_cart_iem;
        //点击删除按钮
        TextView tb_delete_cart_item;

    }

    /**
     * Views of one store header row, kept in that row's tag for reuse.
     */
    public static class GroupViewHoder {
        //店铺选择
        CheckBox CheckBox_cart_group;
        //店铺名称
        TextView StoreName_cart_group;
    }

}
