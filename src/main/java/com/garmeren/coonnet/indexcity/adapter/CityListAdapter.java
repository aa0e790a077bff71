/*
 * Binds CityItem rows to item_city views and shows a row's letter header only where the letter
 * differs from the row before. Taps are passed to an optional ItemClickListener with the row's
 * current adapter position. getPositionForLetter lets an index bar jump to a letter's first row,
 * and getItem serves scroll listeners. The list is kept by reference, so the caller must call the
 * notify methods after changing it.
 */
package com.garmeren.coonnet.indexcity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.indexcity.data.CityData;
import com.garmeren.coonnet.utils.ItemClickListener;

import java.util.List;

/**
 * The sorted cities; the first city of each letter carries the letter above it. A tap calls
 * onItemClick(View, int) with the city's position.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.Holder> {
    private final Context context;
    private final List<CityData.CityItem> cities;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private ItemClickListener itemClickListener;

    /** mode and the last argument are the caller's display settings; this list has one look. */
    public CityListAdapter(Context context, List<CityData.CityItem> cities, int mode, String selected) {
        this.context = context;
        this.cities = cities;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public CityData.CityItem getItem(int position) {
        return cities.get(position);
    }

    /** Position of the first city filed under the letter, or -1. */
    public int getPositionForLetter(String letter) {
        // Scans in list order, so the first match wins: with letters A, A, B, asking for "B"
        // returns 2.
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getLetter().equals(letter)) {
                return i;
            }
        }
        // A letter that no city has gives -1, and callers must check for it before scrolling.
        return -1;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        CityData.CityItem city = cities.get(position);
        // With letters A, A, B at positions 0 to 2, rows 0 and 2 show a header and row 1 does not.
        // Headers come out right only when equal letters sit next to each other, as
        // PinyinComparator orders them.
        boolean first = position == 0 || !cities.get(position - 1).getLetter().equals(city.getLetter());
        holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
        // The text is set even when the header is hidden, so a recycled view never keeps a stale
        // letter.
        holder.letter.setText(city.getLetter());
        holder.name.setText(city.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays right after rows move.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Holds the letter and name views so that binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView letter, name;

        Holder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.city_item_letter);
            name = (TextView) itemView.findViewById(R.id.city_item_name);
        }
    }
}
