package ui.placeholder;

import android.view.View;

import me.ele.components.recyclerview.EMRecyclerView;

/**
 * Wraps an ordinary View as a StateView. show and hide switch it between VISIBLE and GONE, so it
 * takes no layout space while hidden. attach and detach do nothing.
 */
public class EmptyStateView implements StateView {
    private View view;

    public EmptyStateView(View view) {
        this.view = view;
    }

    @Override
    public void detach(EMRecyclerView recyclerView) {

    }

    @Override
    public void attach(EMRecyclerView recyclerView) {

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }
}
