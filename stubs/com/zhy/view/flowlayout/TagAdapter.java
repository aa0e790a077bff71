// Stand-in for the flowlayout library's TagAdapter: the tags' data and their preselected positions.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final T[] datas;
    final Set<Integer> preselected = new HashSet<>();
    TagFlowLayout layout;

    /**
     * Only an array is taken here; the library's TagAdapter also accepts a List.
     */
    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int p : positions) set.add(p);
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        preselected.clear();
        if (positions != null) preselected.addAll(positions);
        if (layout != null) layout.changeAdapter();
    }
}
