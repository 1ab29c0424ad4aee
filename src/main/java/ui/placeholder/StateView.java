/*
 * Contract for a placeholder tied to an EMRecyclerView that can be shown, hidden and exposed as a
 * View.
 */
package ui.placeholder;

import android.view.View;

import me.ele.components.recyclerview.EMRecyclerView;

/**
 * state view
 */

public interface StateView {

    void attach(EMRecyclerView recyclerView);

    void detach(EMRecyclerView recyclerView);

    void show();

    void hide();

    View getView();

}
