/*
 * Wraps the support-library Fragment so that every lifecycle callback, visibility change and
 * lazy-load hook is passed on to one SupportDelegate, which holds the real behaviour and state.
 * Creation-side callbacks run the framework's own work first and then the delegate, while the two
 * teardown callbacks run the delegate before super. Subclasses reach the host activity through
 * _mActivity, which is filled in during onAttach.
 */
package me.ele.shopcenter.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 类似谷歌兼容包提供的{@link Fragment},封装类似{@link android.app.Activity}的生命周期
 */
public class SupportFragment extends Fragment implements SupportHost {

    /**
     * Created with this fragment as its host and handed out by getSupportDelegate, so outside
     * callers and the forwarded callbacks all work on the same delegate instance.
     */
    final SupportDelegate mSupport = new SupportDelegate(this);

    /**
     * Null until onAttach runs; it is read from the delegate only after the delegate has been
     * attached, so it holds whatever activity the delegate resolved.
     */
    protected FragmentActivity _mActivity;


    @Override
    public final boolean isSupportBackPressed() {
        return mSupport.handleBackPressed();
    }

    @Override
    public SupportDelegate getSupportDelegate() {
        return mSupport;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSupport.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mSupport.onAttach(activity);
        _mActivity = mSupport.getSupportActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSupport.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The delegate runs before super here, the reverse of the creation callbacks; keep this
        // order when adding cleanup to either teardown method.
        mSupport.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mSupport.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSupport.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSupport.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSupport.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSupport.onSaveInstanceState(outState);
    }

    @Override
    public void onEnterAnimationEnd() {
        // No super call: these three hooks come from the host interface rather than Fragment, so
        // the delegate is their only handler.
        mSupport.onEnterAnimationEnd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSupport.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        mSupport.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onInvisibleLazyLoad() {
        mSupport.onInvisibleLazyLoad();
    }
}
