// Stand-in for BGA refreshlayout's BGARefreshLayout: pulling down at the top of the content refreshes, reaching its end loads more, once a gesture.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class BGARefreshLayout extends LinearLayout {
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** @return false when nothing more is being loaded */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate delegate;
    private BGARefreshViewHolder holder;
    private View content;
    private boolean refreshing, loadingMore, atTopOnDown, atEndOnDown, loadedThisGesture;
    private float downY;
    private final float pullDistance;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (content == null) return;
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int state) {
                    if (state == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) loadMoreOnce();
                }
            });
        } else if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    if (state == SCROLL_STATE_IDLE && !view.canScrollVertically(1)) loadMoreOnce();
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        if (holder != null) {
            removeView(holder.refreshView);
            removeView(holder.loadMoreView);
        }
        holder = refreshViewHolder;
        addView(holder.refreshView, 0);
        addView(holder.loadMoreView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atTopOnDown = !canScroll(content, -1);
            atEndOnDown = !canScroll(content, 1);
            loadedThisGesture = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // Only the drag measured when the finger lifts counts here, and the header simply
            // appears. In the library, the refresh header follows the finger while pulling and
            // refreshes on release once pulled past its threshold.
            if (dy > pullDistance && atTopOnDown) beginRefreshing();
            else if (dy < -pullDistance && atEndOnDown) loadMoreOnce();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether a scrolling container under view, shown on screen, can still scroll that way. */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE || !view.getGlobalVisibleRect(new Rect())) return false;
        if ((view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView)
                && view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    public void beginRefreshing() {
        if (refreshing) return;
        refreshing = true;
        loadedThisGesture = true; // a gesture that refreshes loads no page
        if (holder != null) holder.refreshView.setVisibility(VISIBLE);
        if (delegate != null) delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        refreshing = false;
        if (holder != null) holder.refreshView.setVisibility(GONE);
    }

    private void loadMoreOnce() {
        if (loadedThisGesture) return;
        loadedThisGesture = true;
        beginLoadingMore();
    }

    public void beginLoadingMore() {
        if (refreshing || loadingMore || holder == null || !holder.isLoadingMoreEnabled()) return;
        loadingMore = true;
        holder.loadMoreView.setVisibility(VISIBLE);
        if (delegate == null || !delegate.onBGARefreshLayoutBeginLoadingMore(this)) endLoadingMore();
    }

    public void endLoadingMore() {
        loadingMore = false;
        if (holder != null) holder.loadMoreView.setVisibility(GONE);
    }
}
