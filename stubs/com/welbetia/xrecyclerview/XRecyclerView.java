/*
 * Stand-in for the maker's own list library (com.welbetia.xrecyclerview), which is not served: a small working
 * replacement. A RecyclerView whose adapter is wrapped between a refresh header and a footer: pulling the top down
 * (or setRefreshing(true)) calls onRefresh, coming to rest at the end of the list calls onLoadMore, and
 * refreshComplete/loadMoreComplete end those states. getAdapter() is the wrapper, so it counts the header and footer.
 */
package com.welbetia.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final float DRAG_RATE = 2f;

    private final TextView refreshHeader;
    private final TextView loadingFooter;
    private final FrameLayout footer;
    private final int refreshHeight;
    private View footView;
    private CustomFooterViewCallBack footerCallBack;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter<?> wrapper = getAdapter();
            if (wrapper != null) {
                wrapper.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = (int) (48 * getResources().getDisplayMetrics().density);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        loadingFooter = new TextView(context);
        loadingFooter.setGravity(Gravity.CENTER);
        loadingFooter.setMinHeight(refreshHeight);
        loadingFooter.setText("正在加载...");
        loadingFooter.setVisibility(GONE);
        footer = new FrameLayout(context);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.addView(loadingFooter);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
    }

    /**
     * true shows the refresh header and calls onRefresh; false ends a refresh.
     */
    public void setRefreshing(boolean refresh) {
        if (!refresh) {
            refreshComplete();
        } else if (pullRefreshEnabled && !refreshing && loadingListener != null) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        if (loadingMore && footView != null && footerCallBack != null) {
            footerCallBack.onLoadMoreComplete(footView);
        }
        loadingMore = false;
        loadingFooter.setVisibility(GONE);
    }

    /**
     * Puts the view in place of the default footer; the callback hears the load-more states.
     */
    public void setFootView(@NonNull View view, CustomFooterViewCallBack callBack) {
        footView = view;
        footerCallBack = callBack;
        footer.removeAllViews();
        footer.addView(view);
    }

    public void addFootView(@NonNull View view) {
        setFootView(view, null);
    }

    /**
     * True while the wrapped adapter has no items.
     */
    public boolean isEmpty() {
        Adapter<?> wrapper = getAdapter();
        return !(wrapper instanceof WrapAdapter) || ((WrapAdapter) wrapper).adapter.getItemCount() == 0;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter<?> old = getAdapter();
        if (old instanceof WrapAdapter) {
            ((WrapAdapter) old).adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(dataObserver);
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing
                || isEmpty() || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
            loadingMore = true;
            if (footView != null && footerCallBack != null) {
                footerCallBack.onLoadingMore(footView);
            } else {
                loadingFooter.setVisibility(VISIBLE);
            }
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullRefreshEnabled || refreshing || loadingListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();
                if (refreshHeader.getParent() != null && refreshHeader.getTop() >= 0
                        && (deltaY > 0 || refreshHeader.getHeight() > 0)) {
                    setHeaderHeight(Math.max(0, (int) (refreshHeader.getHeight() + deltaY / DRAG_RATE)));
                    refreshHeader.setText(refreshHeader.getHeight() > refreshHeight ? "释放立即刷新" : "下拉刷新");
                    if (refreshHeader.getHeight() > 0) {
                        return true;
                    }
                }
                break;
            default:
                lastY = -1;
                if (refreshHeader.getHeight() > refreshHeight) {
                    startRefresh();
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startRefresh() {
        refreshing = true;
        refreshHeader.setText("正在刷新...");
        setHeaderHeight(refreshHeight);
        loadingListener.onRefresh();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        params.height = height;
        refreshHeader.setLayoutParams(params);
    }

    private static final class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(view);
            setIsRecyclable(false);
        }
    }

    /**
     * The caller's adapter between the refresh header (position 0) and the footer (last position).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER) {
                View view = viewType == TYPE_REFRESH_HEADER ? refreshHeader : footer;
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new FixedHolder(view);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }
}
