/*
 * Shows each insurance product row with name, details, price and a checkbox mirroring the bean's
 * checked flag. The adapter only displays that flag and never changes it. A row tap reports the
 * current adapter position and the tapped view, so the ticks move only when the listener updates
 * the beans and the list is refreshed.
 */
package com.garmeren.coonnet.adapter.insurance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.adapter.DataAdapter;
import com.garmeren.coonnet.bean.ChoiceInsuranceBean;
import com.garmeren.coonnet.utils.ItemClickListener;

/** The insurance products, the checked one ticked; a row tap reports onItemClick(position, view). */
public class InsuranceChoiceAdapter extends DataAdapter<ChoiceInsuranceBean.DataBean.DatasBean, InsuranceChoiceAdapter.Holder> {
    private ItemClickListener listener;

    public InsuranceChoiceAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_insurance_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        ChoiceInsuranceBean.DataBean.DatasBean bean = data.get(position);
        h.name.setText(bean.getInsurance_name());
        h.details.setText(bean.getInsurance_details());
        // The price is prefixed with the full-width ￥ sign, e.g. 50 shows as "￥50".
        h.price.setText("￥" + bean.getInsurance_price());
        // Set on every bind so a recycled row never keeps the tick of the product it showed
        // before.
        h.check.setChecked(bean.isChecked());
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time and may be NO_POSITION while the row is being
                // removed.
                if (listener != null) listener.onItemClick(h.getAdapterPosition(), v);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, details, price;
        final CheckBox check;

        Holder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.insurance_name);
            details = (TextView) v.findViewById(R.id.insurance_details);
            price = (TextView) v.findViewById(R.id.insurance_price);
            check = (CheckBox) v.findViewById(R.id.insurance_check);
        }
    }
}
