package adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

/**
 * 我的订单列表每一项的控件（MyOrderListAdapter）
 */
class OrderViewHoder {
    TextView tv_order_storeName;// 店铺名
    RecyclerView rv_order_goods;// 订单里的商品图片
    TextView tv_price_order;// 订单金额
    TextView tv_date_order;// 下单时间
    TextView pay_type;// 支付方式
    TextView tb_pay_order;// 付款
    TextView tb_confirmation_order;// 确认收货
    TextView tb_comment_order;// 评价
    TextView tb_check_order;// 查看订单
    TextView tb_delete_order;// 删除订单
    TextView tb_cancle_order;// 取消订单
}
