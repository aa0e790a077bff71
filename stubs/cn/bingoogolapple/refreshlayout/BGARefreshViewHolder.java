// Stand-in for BGA refreshlayout's BGARefreshViewHolder: the refresh header and load-more footer of a BGARefreshLayout.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class BGARefreshViewHolder {
    protected final Context context;
    private final boolean loadingMoreEnabled;
    final TextView refreshView;
    final TextView loadMoreView;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.context = context;
        loadingMoreEnabled = isLoadingMoreEnabled;
        refreshView = label("正在刷新...");
        // The library's load-more footer also shows a progress spinner; in this stub both views
        // are plain text labels.
        loadMoreView = label("加载中...");
    }

    private TextView label(String text) {
        TextView view = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setVisibility(View.GONE);
        return view;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public void setLoadingMoreText(String text) {
        loadMoreView.setText(text);
    }

    public void setLoadMoreBackgroundColorRes(int colorRes) {
        loadMoreView.setBackgroundColor(context.getResources().getColor(colorRes));
    }

    public void setLoadMoreBackgroundDrawableRes(int drawableRes) {
        loadMoreView.setBackgroundResource(drawableRes);
    }

    public void setRefreshViewBackgroundColorRes(int colorRes) {
        refreshView.setBackgroundColor(context.getResources().getColor(colorRes));
    }

    public void setRefreshViewBackgroundDrawableRes(int drawableRes) {
        refreshView.setBackgroundResource(drawableRes);
    }
}
