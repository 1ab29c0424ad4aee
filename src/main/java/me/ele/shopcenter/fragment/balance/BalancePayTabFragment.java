/*
 * Backs the pay tab of the balance list. It supplies the tab type for the shared base's query and
 * postpones the first automatic load until the fragment has a view and has been hinted visible.
 * The viewReady and userVisible flags capture those two events. refreshView starts loadData when
 * both hold and then clears both, limiting automatic loads to one per view. Lifecycle callbacks
 * pass through perform methods to the base implementation, which creates the list and pager before
 * onViewCreated.
 */
package me.ele.shopcenter.fragment.balance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BalancePayTabFragment extends BaseBalanceFragment {

    /**
     * This stays false until the base has created listView and pager, so a visibility hint that
     * arrives early cannot reach loadData.
     */
    private boolean viewReady;
    private boolean userVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        refreshView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            refreshView();
        } else {
            userVisible = false;
        }
    }

    // Loads data once both the view exists and the tab is visible.
    private void refreshView() {
        if (viewReady && userVisible) {
            loadData();
            viewReady = false;
            // Because both flags are cleared, hiding and reshowing the tab on the same view does
            // not reload; only a recreated view followed by visibility does.
            userVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }


    @Override
    String getTabType() {
        return payTabType;
    }

    final View performCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void performCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    static void dispatchCreate(BalancePayTabFragment fragment, Bundle savedInstanceState) {
        fragment.performCreate(savedInstanceState);
    }

    final void performStart() {
        super.onStart();
    }

    final void performHiddenChanged() {
        super.onHiddenChanged(isHidden());
    }

    final void performPause() {
        super.onPause();
    }

    final void performStop() {
        super.onStop();
    }

    final void performResume() {
        super.onResume();
    }

    public void initData() {
        performHiddenChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        performCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return performCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        performResume();
    }

    @Override
    public void onStart() {
        performStart();
    }

    @Override
    public void onStop() {
        performStop();
    }

    @Override
    public void onPause() {
        performPause();
    }
}
