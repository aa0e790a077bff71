/*
 * Binds each reply row through CommonAdapter's convert hook, which receives one AllBean per row.
 * The bean's name goes into the time view and its detail text into the reply view.
 */
package com.garmeren.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garmeren.bean.AllBean;
import com.garmeren.bean.RabbitBulerBean;
import com.garmeren.coonnet.R;
import com.garmeren.utils.CommonAdapter;
import com.garmeren.utils.ViewHold;

import java.util.List;

public class ReplyDetailsListAdapter extends CommonAdapter{

    /**
     * The list and layout id are passed straight to CommonAdapter.
     */
    public ReplyDetailsListAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHold hold, AllBean allbean) {
        // The cast throws ClassCastException for any element that is not a RabbitBulerBean.
        RabbitBulerBean bean = (RabbitBulerBean) allbean;
        TextView time = (TextView) hold.getView(R.id.time);
        time.setText(bean.getTgjname());
        TextView reply = (TextView) hold.getView(R.id.reply);
        reply.setText(bean.getTgjdetail());
    }
}
