/*
 * Inflates an order-list layout and passes each lifecycle callback straight to BaseFragment.
 * onCreate, onStart, onResume, onPause and onStop each call a matching superOnX helper, and
 * onCreateView goes through createView. dispatchHiddenChanged lets outside code replay
 * onHiddenChanged with the fragment's current hidden state.
 */
package me.ele.shopcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;

public class OneClickFragment extends BaseFragment {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_ERROR_NETWORK = -409;
    public static final int STATUS_CODE_1001 = 1001;
    public static final int STATUS_CODE_404 = 404;
    public static final int STATUS_CODE_101 = 101;
    public static final int STATUS_CODE_2013 = 2013;

    @Nullable
    final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores container, so the root's XML layout params are not
        // applied at inflation time.
        View view = inflater.inflate(R.layout.fragment_eleme_order_list, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Static entry point that lets package code run BaseFragment's onCreate through the private
     * helper.
     */
    static void invokeSuperOnCreate(OneClickFragment fragment, Bundle savedInstanceState) {
        fragment.superOnCreate(savedInstanceState);
    }

    final void superOnStart() {
        super.onStart();
    }

    final void superOnHiddenChanged() {
        // The base always receives isHidden() as it is at call time, never a value supplied by the
        // caller.
        super.onHiddenChanged(isHidden());
    }

    final void superOnPause() {
        super.onPause();
    }

    final void superOnStop() {
        super.onStop();
    }

    final void superOnResume() {
        super.onResume();
    }

    public void dispatchHiddenChanged() {
        superOnHiddenChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate adds nothing beyond BaseFragment's own work; routing it through the helper
        // keeps one path for both this override and invokeSuperOnCreate.
        superOnCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        superOnPause();
    }

    @Override
    public void onResume() {
        superOnResume();
    }

    @Override
    public void onStart() {
        superOnStart();
    }

    @Override
    public void onStop() {
        superOnStop();
    }
}
