/*
 * Triggers paged loading for a RecyclerView by attaching a scroll listener in the constructor. On
 * each scroll event it checks whether the list has reached its bottom and then calls the supplied
 * OnLoadMoreListener, passing a FinishCallback. The mLoading flag links the two: it is set when a
 * load starts and cleared only when the listener calls finish. Until finish is called, no further
 * load fires, and a listener that never calls finish stops all later loads.
 */
package com.gartelor.android.util;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

public class LoadMoreHelper {

    public static final String TAG = "LoadMoreHelper";

    /**
     * Guards against overlapping loads; onScrolled fires many times during one fling, and this
     * flag keeps onLoadMore to one call per load.
     */
    private boolean mLoading;

    public interface OnLoadMoreListener {
        void onLoadMore(FinishCallback finishCallback);
    }

    public interface FinishCallback {
        void finish();
    }

    public LoadMoreHelper(final RecyclerView recyclerView, final OnLoadMoreListener onLoadMoreListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int state = recyclerView.getScrollState();
                // Direction 1 means downward; false means the list cannot move any further toward
                // its end.
                boolean canScroll = recyclerView.canScrollVertically(1);
                Log.d(TAG, "canScroll: " + canScroll);
                Log.d(TAG, "state: " + state);
                // A load fires only once the list can no longer scroll down, none is pending, and
                // the user is dragging or flinging.
                if (canScroll == false) {
                    if (mLoading == false) {
                        // 仅在拖动或惯性滚动时触发加载
                        if (state == RecyclerView.SCROLL_STATE_SETTLING||state==RecyclerView.SCROLL_STATE_DRAGGING) {
                            mLoading = true;
                            onLoadMoreListener.onLoadMore(finishCallback);

                        }
                    }
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this is already non-null when the
     * scroll listener first passes it on. Its only effect is to reopen the guard.
     */
    private FinishCallback finishCallback = new FinishCallback() {
        @Override
        public void finish() {
            mLoading = false;
        }
    };
}
