/*
 * Binds each order bean to a row whose two buttons are chosen by the order's status text, then
 * turns a button tap back into an OrderListener call by matching the button's label. buttons() and
 * onButton() share the label strings, so a label must match in both for a tap to do anything. Row
 * taps go to a separate ItemClickListener, and headerDecoration adds a gap of
 * UnitUtils.toPx(context, 10) pixels above each row once it is added to the RecyclerView.
 */
package com.garmeren.coonnet.adapter.my;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.DataAdapter;
import com.garmeren.coonnet.bean.AllOrderDetailBean.DataBean.DatasBean;
import com.garmeren.coonnet.utils.IntentKeys;
import com.garmeren.coonnet.utils.ItemClickListener;
import com.garmeren.coonnet.utils.UnitUtils;

import java.util.List;

/** The order list's rows: an order's number, status, title, date, people, amount and the buttons its status allows. */
public class OrderAdapter extends DataAdapter<DatasBean, OrderAdapter.Holder> {
    /**
     * One callback per row action, each given the adapter position of the row whose button was
     * tapped.
     */
    public interface OrderListener {
        void onApplyRefund(int position);
        void onRefund(int position);
        void onCancelOrder(int position);
        void onPay(int position);
        void onComment(int position);
        void onDeleteOrder(int position);
        void onRefundDetail(int position);
    }

    private OrderListener orderListener;
    private ItemClickListener itemClickListener;

    /** A gap above every row. */
    public final RecyclerView.ItemDecoration headerDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only top is set, so every row, the first included, gets the same gap and the other
            // sides stay zero.
            outRect.top = UnitUtils.toPx(context, 10);
        }
    };

    public OrderAdapter(Context context, int orderType) {
        super(context);
    }

    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the adapter's own list, so callers can look up the order behind a reported position.
     */
    public List<DatasBean> getData() {
        return data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        DatasBean order = data.get(position);
        h.number.setText("订单号：" + order.getOrder_id());
        h.status.setText(order.getStatus());
        // Orders whose type equals GUIDE_PAY_TYPE show a fixed guide-service prefix with the guide
        // name; any other type shows the route name.
        h.title.setText(IntentKeys.GUIDE_PAY_TYPE.equals(order.getType()) ? "兔管家向导服务 " + order.getG_name() : order.getR_name());
        // E.g. 2 adults and 1 child give the start time, two spaces, then "2成人1儿童".
        h.info.setText(order.getStarttime() + "  " + order.getHums() + "成人" + order.getBoy() + "儿童");
        h.money.setText("￥" + order.getAmount());
        String[] labels = buttons(order);
        // Fills the buttons from the left with the labels and hides the rest; e.g. a 退款中 order
        // shows only the left button, as 退款详情.
        for (int i = 0; i < h.buttons.length; i++) {
            h.buttons[i].setVisibility(i < labels.length ? View.VISIBLE : View.GONE);
            h.buttons[i].setText(i < labels.length ? labels[i] : "");
        }
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(v, h.getAdapterPosition());
            }
        });
    }

    /**
     * String.valueOf turns a null status into the text "null", which falls to default with no
     * buttons instead of throwing inside the switch.
     */
    private static String[] buttons(DatasBean order) {
        switch (String.valueOf(order.getStatus())) {
            case "待支付":
                return new String[]{"取消订单", "去支付"};
            case "已付款":
                return new String[]{"退款", "申请退款"};
            case "退款中":
                return new String[]{"退款详情"};
            case "已成交":
                // A completed order whose iscomment is "1" offers only deletion; otherwise the
                // second button offers 去评价.
                return "1".equals(order.getIscomment()) ? new String[]{"删除订单"} : new String[]{"删除订单", "去评价"};
            case "已取消":
                return new String[]{"删除订单"};
            default:
                return new String[0];
        }
    }

    /** A row button acts by its label, as the order detail's buttons do. */
    private void onButton(String label, int position) {
        // Ignores taps when no listener is set or when the row is no longer in the adapter.
        if (orderListener == null || position == RecyclerView.NO_POSITION) return;
        // A label not listed here does nothing.
        switch (label) {
            case "取消订单": orderListener.onCancelOrder(position); break;
            case "去支付": orderListener.onPay(position); break;
            case "退款": orderListener.onRefund(position); break;
            case "申请退款": orderListener.onApplyRefund(position); break;
            case "退款详情": orderListener.onRefundDetail(position); break;
            case "删除订单": orderListener.onDeleteOrder(position); break;
            case "去评价": orderListener.onComment(position); break;
        }
    }

    /**
     * Not static, so its click handler can reach the adapter's onButton; one handler instance
     * serves both buttons.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView number, status, title, info, money;
        final Button[] buttons;

        Holder(View v) {
            super(v);
            number = (TextView) v.findViewById(R.id.order_item_no);
            status = (TextView) v.findViewById(R.id.order_item_status);
            title = (TextView) v.findViewById(R.id.order_item_title);
            info = (TextView) v.findViewById(R.id.order_item_info);
            money = (TextView) v.findViewById(R.id.order_item_money);
            // The order of this array decides which button gets the first label from buttons().
            buttons = new Button[]{(Button) v.findViewById(R.id.order_item_left), (Button) v.findViewById(R.id.order_item_right)};
            for (Button b : buttons) b.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The button's current text, set in onBindViewHolder, selects the action, and the
            // position is read at tap time.
            onButton(((Button) v).getText().toString(), getAdapterPosition());
        }
    }
}
