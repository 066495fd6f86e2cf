/*
 * Lists a user's orders, one item_myorder row per order, showing store name, date, payment type,
 * amount and a horizontal strip of the order's goods. judgeOrderAction picks which action buttons
 * show from the order's numeric status. The buttons open the shop, order details, evaluation or
 * payment screens, or post cancel and confirm requests through Volley. A successful cancel or
 * confirm removes the order from the shared list and refreshes the rows. The context must be a
 * MyOrderActivity, since most click handlers cast it to apply a slide transition.
 */
package adapter;

import activity.CommodityDetailsActivity;
import activity.GoodsEvaluateActivity;
import activity.IndentParticularsActivity;
import activity.MyOrderActivity;
import activity.PuyActivity;
import activity.ShopHomeActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renlerio.cn.ajdd.R;

import constant.MyApplication;

import http.HttpOperataion;
import http.JSONOperation;

import info.OrderGoodsInfo;
import info.OrderInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我地我的订单适配器
public class MyOrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, kept by reference; dataChange and remove change it in place, so the
     * caller sees those edits too.
     */
    private List<OrderInfo> orderInfoList;
    private String user_id;

    public MyOrderListAdapter(Context context,
                              List<OrderInfo> orderInfoList) {
        this.context = context;
        this.orderInfoList = orderInfoList;
        SharedPreferences sp = context.getSharedPreferences("sp_user",
                Context.MODE_PRIVATE);
        // Read once at construction, so a login change afterwards is not seen by this adapter; an
        // empty string is sent when no id is stored.
        user_id = sp.getString("user_id", "");
    }

    @Override
    public int getCount() {
        return orderInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Captured as final so every listener below acts on this row's order, even after the view
        // is later recycled for another.
        final OrderInfo orderInfo = orderInfoList.get(position);

        // Only new rows inflate and look up their views; the holder goes into the tag so the
        // shared getTag below serves both new and recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_myorder, parent, false);
            final OrderViewHoder hoder = new OrderViewHoder();
            hoder.tv_order_storeName = (TextView) convertView
                    .findViewById(R.id.tv_order_storeName);
            hoder.rv_order_goods = (RecyclerView) convertView
                    .findViewById(R.id.rv_order_goods);
            hoder.tv_price_order = (TextView) convertView
                    .findViewById(R.id.tv_price_order);
            hoder.tv_date_order = (TextView) convertView
                    .findViewById(R.id.tv_date_order);
            hoder.tb_pay_order = (TextView) convertView
                    .findViewById(R.id.tb_pay_order);
            hoder.tb_confirmation_order = (TextView) convertView
                    .findViewById(R.id.tb_confirmation_order);
            hoder.tb_comment_order = (TextView) convertView
                    .findViewById(R.id.tb_comment_order);
            hoder.tb_check_order = (TextView) convertView
                    .findViewById(R.id.tb_check_order);
            hoder.tv_date_order = (TextView) convertView
                    .findViewById(R.id.tv_date_order);
            hoder.tb_delete_order = (TextView) convertView
                    .findViewById(R.id.tb_delete_order);
            hoder.tb_cancle_order = (TextView) convertView
                    .findViewById(R.id.tb_cancle_order);
            hoder.pay_type = (TextView) convertView
                    .findViewById(R.id.pay_type);
            convertView.setTag(hoder);
        }

        // Everything after this runs on every bind, so listeners and visibility are reset for the
        // row's current order rather than left from an earlier one.
        final OrderViewHoder hoder = (OrderViewHoder) convertView.getTag();
        hoder.tv_order_storeName.setText(orderInfo.getSeller_name());
        hoder.tv_date_order.setText(orderInfo.getAdd_time());
        hoder.pay_type.setText(orderInfo.getPayment_name());
        hoder.tv_price_order.setText(orderInfo.getOrder_amount());
        // Status arrives as a string; Integer.valueOf throws NumberFormatException if it is not a
        // whole number, so an empty status fails here.
        judgeOrderAction(hoder.tb_delete_order, hoder.tb_pay_order,
                hoder.tb_confirmation_order, hoder.tb_comment_order,
                hoder.tb_cancle_order, Integer.valueOf(orderInfo.getStatus()));

        hoder.tv_order_storeName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the seller's shop page, passing the seller id as the id extra.
                Intent intent = new Intent(context, ShopHomeActivity.class);
                intent.putExtra("id", orderInfo.getSeller_id());
                context.startActivity(intent);
                ((MyOrderActivity)context).overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
            }
        });
        hoder.tb_check_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // judgeOrderAction never hides the check button, so details are reachable for
                // every status.
                Intent intent = new Intent(context, IndentParticularsActivity.class);
                intent.putExtra("order_id", orderInfo.getOrder_id());
                context.startActivity(intent);
                ((MyOrderActivity)context).overridePendingTransition(
                        R.anim.right_enter, R.anim.left_exit);
            }
        });
        hoder.tb_comment_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other handlers, this one starts the evaluation screen without a
                // custom transition.
                Intent intent = new Intent(context, GoodsEvaluateActivity.class);
                intent.putExtra("order_id", orderInfo.getOrder_id());
                context.startActivity(intent);
            }
        });
        // A new layout manager and goods adapter are built on every bind, so the recycled
        // RecyclerView shows this order's goods.
        initRecyclerView(hoder.rv_order_goods,
                orderInfo.getOrderGoodsInfos(), position);

        hoder.tb_pay_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the amount and id from the list by position at click time, not from the
                // captured orderInfo, so they reflect whatever order sits at that index when
                // tapped.
                Intent intent = new Intent(context, PuyActivity.class);
                intent.putExtra("amount", orderInfoList.get(position)
                        .getOrder_amount());

                Log.i("shadow", "******************"
                        + orderInfoList.get(position).getOrder_amount());
                intent.putExtra("order_id", orderInfoList.get(position)
                        .getOrder_id());
                context.startActivity(intent);
                ((MyOrderActivity)context).overridePendingTransition(
                        R.anim.right_enter, R.anim.left_exit);
            }
        });

        // judgeOrderAction shows cancel for statuses 10 and 11.
        hoder.tb_cancle_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel and confirm send only order_id and user_id; the order object is passed
                // along so a success can remove it.
                Map<String, String> map = new HashMap<String, String>();
                map.put("order_id", orderInfo.getOrder_id());
                map.put("user_id", user_id);
                getCancleOrder(map, orderInfo);

            }
        });
        hoder.tb_confirmation_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("order_id", orderInfo.getOrder_id());
                map.put("user_id", user_id);
                getConfirmOrder(map, orderInfo);


            }
        });

        return convertView;
    }

    /**
     * Goods scroll sideways; a tap on one opens its product page by goods id, looked up in the
     * same list given to the goods adapter.
     */
    private void initRecyclerView(RecyclerView rv,
                                  final List<OrderGoodsInfo> orderGoodsInfoList, int position) {

        rv.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(context,
                orderGoodsInfoList);
        rv.setAdapter(orderGoodsAdapter);
        orderGoodsAdapter
                .setMyItemClickListener(new OrderGoodsAdapter.MyItemClickListener() {
                    @Override
                    public void itemClick(View v, int pos) {
                        Intent intent = new Intent(context,
                                CommodityDetailsActivity.class);
                        intent.putExtra("id",
                                orderGoodsInfoList.get(pos).getGoods_id());
                        context.startActivity(intent);
                        ((MyOrderActivity)context).overridePendingTransition(
                                R.anim.right_enter, R.anim.left_exit);

                    }
                });

    }

    /**
     * @param act 根据状态判断订单所显示的操作
     *            0已取消的订单，10取消订单，11付款和取消订单，没有删除按钮,20等待卖家发货操作,30 确认收获操作,40 确认评论的操作
     */
    public void judgeOrderAction(TextView tb_delete_order,
                                 TextView tb_pay_order, TextView tb_confirmation_order,
                                 TextView tb_comment_order, TextView tb_cancle_order, int act) {
        Log.i("jam", "sssssssssssssssssssssssssssssss" + act);
        // Each listed status shows at most two buttons: 10 shows cancel, 11 shows pay and cancel,
        // 30 shows confirm, 40 shows comment, and 0 and 20 hide all five. Delete is hidden in
        // every listed case. Any other status matches no case and leaves each button as it was,
        // which on a recycled row is whatever the previous order set.
        switch (act) {
            case 0:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.GONE);
                tb_confirmation_order.setVisibility(View.GONE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.GONE);
                break;
            case 10:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.GONE);
                tb_confirmation_order.setVisibility(View.GONE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.VISIBLE);
                break;
            case 11:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.VISIBLE);
                tb_confirmation_order.setVisibility(View.GONE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.VISIBLE);
                break;
            case 20:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.GONE);
                tb_confirmation_order.setVisibility(View.GONE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.GONE);
                break;
            case 30:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.GONE);
                tb_confirmation_order.setVisibility(View.VISIBLE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.GONE);
                break;
            case 40:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.GONE);
                tb_confirmation_order.setVisibility(View.GONE);
                tb_comment_order.setVisibility(View.VISIBLE);
                tb_cancle_order.setVisibility(View.GONE);
                break;

        }
    }

    public void dataChange(List<OrderInfo> orderInfos) {
        // The list is cleared before copying, so orderInfos must be a different object from the
        // held list; passing the same list leaves it empty. A null argument also ends with an
        // empty list.
        orderInfoList.clear();
        if (orderInfos != null) {
            orderInfoList.addAll(orderInfos);
        }
        // Refreshes the list view so getCount and getView see the new contents.
        notifyDataSetChanged();
    }

    private void remove(OrderInfo orderInfo) {

        // Removes the first element equal to orderInfo by equals; if none matches, the list is
        // unchanged but the rows still redraw.
        orderInfoList.remove(orderInfo);
        notifyDataSetChanged();
    }

    /**
     * Posts the map to the cancelorder action; success is when JSONOperation.getHttpCode of the
     * body returns the string 200.
     */
    public void getCancleOrder(final Map<String, String> map, final OrderInfo orderInfo) {
        StringRequest request = new StringRequest(
                Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=cancelorder"
                        + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String responses) {
                Log.i("jam", "---------------cancel--------------------"
                        + responses);

                // Volley delivers this callback on the main thread, so the list edit and
                // notifyDataSetChanged run where the adapter expects.
                if (JSONOperation.getHttpCode(responses).equals(
                        "200")) {
                    // A cancelled order leaves this list at once; the server is not asked again
                    // for fresh data.
                    remove(orderInfo);
                    Toast.makeText(context, R.string.operation_success, Toast.LENGTH_SHORT)
                            .show();

                } else {
                    // Any non-200 code gets the same busy message; the server's own text is not
                    // shown.
                    Toast.makeText(context, "系统繁忙请稍后再试", Toast.LENGTH_SHORT)
                            .show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or HTTP errors land here and leave the list untouched.
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }

        };
        // Tagged so pending cancel requests can be dropped with cancelAll on this tag.
        request.setTag("order_cancel");
        MyApplication.getHttpQueue().add(request);

    }

    /**
     * Same flow as getCancleOrder, but posted to the confirmorder action.
     */
    public void getConfirmOrder(final Map<String, String> map, final OrderInfo orderInfo) {
        StringRequest request = new StringRequest(
                Request.Method.POST,
                HttpOperataion.URL_TITLE + "index.php?app=api&act=confirmorder"
                        + HttpOperataion.KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String responses) {
                Log.i("jam",
                        "------------------确认收货-----------------"
                                + responses);

                if (JSONOperation.getHttpCode(responses).equals(
                        "200")) {
                    // A confirmed order is also dropped from this list, as a cancelled one is.
                    remove(orderInfo);
                    Toast.makeText(context, R.string.operation_success, Toast.LENGTH_SHORT)
                            .show();

                } else {
                    Toast.makeText(context, "系统繁忙请稍后再试", Toast.LENGTH_SHORT)
                            .show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }

        };
        // Has its own tag, order_confirm, so confirm requests can be cancelled apart from cancel
        // requests.
        request.setTag("order_confirm");
        MyApplication.getHttpQueue().add(request);

    }

}
