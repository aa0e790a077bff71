/*
 * Makes the insured list selectable: each checkbox is shown and kept in step with the person's
 * ischeck flag.
 */
package com.garmeren.coonnet.adapter.insured;

import android.content.Context;
import android.view.View;

/** Insured people to choose: as InsuredPeopleAdapter, plus check_box, which sets the person's ischeck. */
public class InsuredSelectAdapter extends InsuredPeopleAdapter {

    public interface OnCheckListener {
        void onCheck(View view);
    }

    private OnCheckListener checkListener;

    public InsuredSelectAdapter(Context context) {
        super(context);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        checkListener = listener;
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        // The parent binding runs first and hides the checkbox, so it must be made visible after
        // this call.
        super.onBindViewHolder(h, position);
        h.check.setVisibility(View.VISIBLE);
        h.check.setChecked(data.get(position).isIscheck());
        h.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the checkbox's new state into the bean before the listener runs, so the
                // listener already sees the updated flag.
                data.get(h.getAdapterPosition()).setIscheck(h.check.isChecked());
                if (checkListener != null) checkListener.onCheck(v);
            }
        });
    }
}
