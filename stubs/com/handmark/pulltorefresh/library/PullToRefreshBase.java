// Stand-in for the PullToRefresh library's PullToRefreshBase (com.handmark.pulltorefresh, not served).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the refreshable view. Pull gestures are not tracked; setRefreshing() starts a refresh
 * and tells the listener, as a pull down would, and onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;
    private final ILoadingLayout mLoadingLayout = new ILoadingLayout() {
        @Override
        public void setPullLabel(CharSequence pullLabel) {
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final void setRefreshing() {
        if (isRefreshing() || mMode == Mode.DISABLED) {
            return;
        }
        mState = State.MANUAL_REFRESHING;
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, Mode.PULL_FROM_START);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        mState = State.RESET;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayout;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return mLoadingLayout;
    }

    public void setShowIndicator(boolean showIndicator) {
    }
}
