/*
 * Wraps the caller's adapter in WrapAdapter: position 0 is the refresh header, then the added
 * header views, the caller's items, and a footer last. The inner adapter's change events are
 * forwarded shifted by that header count. Touch moves at the top of the list feed
 * ArrowRefreshHeader, and on release it decides whether a refresh starts and onRefresh is called.
 * When scrolling stops with the footer reached, onLoadMore fires and isLoadingData blocks further
 * calls until loadMoreComplete, setNoMore or refreshComplete.
 */
package net.nordetec.tulecar2.view.XRecycleView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部 view、下拉刷新、上拉加载更多的 RecyclerView。
 * 列表项依次为：刷新头、addHeaderView 加的头部、原 adapter 的项、加载更多底部；原 adapter 的变化转给外层。
 */
public class XRecyclerView extends RecyclerView {
    /**
     * View types for the wrapper's own rows; header views get HEADER_INIT_INDEX plus their index.
     * The inner adapter must not use 10000, 10001 or those header types, or its rows would be
     * built as these.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    /**
     * Finger travel is divided by this, e.g. a 90px drag opens the header 30px.
     */
    private static final float DRAG_RATE = 3;

    private List<View> mHeaderViews = new ArrayList<>();
    private ArrowRefreshHeader mRefreshHeader;
    private LoadingMoreFooter mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set when onLoadMore fires and cleared by loadMoreComplete or setNoMore, so one scroll stop
     * starts one load.
     */
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    /**
     * -1 means no reference point yet; the next touch event takes its own Y.
     */
    private float mLastY = -1;
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Turning loading off hides the footer at once; turning it on leaves it hidden until a
        // load starts.
        updateFooter(LoadingMoreFooter.STATE_COMPLETE);
    }

    /**
     * 全部样式都用同一种指示器
     */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        // Also ends any load in progress; while noMore is true, scroll stops no longer fire
        // onLoadMore.
        updateFooter(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        updateFooter(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        // A finished refresh clears the no-more state, so loading more is possible again.
        setNoMore(false);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    private void updateFooter(int state) {
        // With loading more disabled, the footer is always hidden.
        mFootView.setState(loadingMoreEnabled ? state : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Stops listening to the previous inner adapter so its changes are not forwarded into
            // the new wrapper.
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        // adapter must not be null.
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Loads more only when the list comes to rest, a listener is set, no load or refresh is
        // running, more data is possible and the layout manager is linear.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled || isNoMore
                || !(getLayoutManager() instanceof LinearLayoutManager) || mRefreshHeader.getState() == BaseRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The last adapter position is the footer, so reaching it means the caller's last item has
        // scrolled into view; e.g. with one header view and 10 items the count is 13 and position
        // 12 must be visible.
        if (layoutManager.getChildCount() > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            isLoadingData = true;
            updateFooter(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so the delta is not affected by the list's own scrolling.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // While the header is open and not refreshing, the move is kept from
                    // RecyclerView, so the list does not scroll under the pull.
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and any other action end the gesture. releaseAction decides whether
                // the header refreshes, and onRefresh is only called when it returns true.
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.releaseAction() && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新头在屏幕上，即列表已滚到顶
     */
    private boolean isOnTop() {
        // The header row has a parent only while position 0 is laid out, so this holds at or near
        // the top of the list.
        return mRefreshHeader.getParent() != null;
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            // A whole-data change rebinds every row, headers and footer included.
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner positions are shifted past the refresh header and header views, e.g. with two
            // header views inner position 0 becomes 3.
            mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + mWrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mWrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + mWrapAdapter.offset(), toPosition + mWrapAdapter.offset());
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * 原 adapter 第 0 项之前的项数：刷新头 + 头部 view
         */
        int offset() {
            // The 1 counts the refresh header, which is present even when pull-to-refresh is off.
            return mHeaderViews.size() + 1;
        }

        @Override
        public int getItemCount() {
            // The trailing 1 is the footer; an empty inner adapter still gives offset plus one
            // rows.
            return offset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                // The first header view (position 1) gets HEADER_INIT_INDEX, so each header view
                // has its own type.
                return HEADER_INIT_INDEX + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            int inner = position - offset();
            // Header and footer rows report -1.
            return inner >= 0 && inner < adapter.getItemCount() ? adapter.getItemId(inner) : -1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = mRefreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = mFootView;
            } else if (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + mHeaderViews.size()) {
                // The type maps back to the header view's list index; a view without layout params
                // gets full width and its own height.
                view = mHeaderViews.get(viewType - HEADER_INIT_INDEX);
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            } else {
                // Any other type belongs to the inner adapter, which creates and later binds its
                // own holder.
                return adapter.onCreateViewHolder(parent, viewType);
            }
            ViewHolder holder = new ViewHolder(view) {
            };
            // 头部和底部各只有一个 view，不进复用池
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - offset();
            // Header and footer holders need no binding; only inner positions are passed on,
            // shifted back by offset.
            if (inner >= 0 && inner < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, inner);
            }
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
