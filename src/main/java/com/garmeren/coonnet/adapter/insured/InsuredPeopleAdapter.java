/*
 * Lists insured people with name and ID card number, giving both row buttons one shared click
 * handler. The handler passes the current adapter position and the button view itself, so the
 * listener decides between edit and delete by the view's id. The row's checkbox is hidden here;
 * InsuredSelectAdapter reuses this binding and shows it again.
 */
package com.garmeren.coonnet.adapter.insured;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.DataAdapter;
import com.garmeren.coonnet.bean.InsuredBean;
import com.garmeren.coonnet.utils.ItemClickListener;

/** Insured people: name, ID card; 编辑 (update_button) and 删除 (delete_button) report onItemClick(position, button). */
public class InsuredPeopleAdapter extends DataAdapter<InsuredBean.DataBean, InsuredPeopleAdapter.Holder> {
    private ItemClickListener listener;

    public InsuredPeopleAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_insured, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        InsuredBean.DataBean bean = data.get(position);
        h.name.setText(bean.getAre_name());
        h.idcard.setText(bean.getAre_idcard());
        // Hidden on every bind because this list offers no selection; the subclass changes the
        // visibility after calling this method.
        h.check.setVisibility(View.GONE);
        // One listener instance per bind serves both buttons, and the position is read only when a
        // button is tapped.
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the call when no listener is set, so taps before setOnItemClickListener do
                // nothing.
                if (listener != null) listener.onItemClick(h.getAdapterPosition(), v);
            }
        };
        h.update.setOnClickListener(buttons);
        h.delete.setOnClickListener(buttons);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, idcard, update, delete;
        final CheckBox check;

        Holder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.are_name);
            idcard = (TextView) v.findViewById(R.id.are_idcard);
            update = (TextView) v.findViewById(R.id.update_button);
            delete = (TextView) v.findViewById(R.id.delete_button);
            check = (CheckBox) v.findViewById(R.id.check_box);
        }
    }
}
