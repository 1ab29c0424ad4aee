/*
 * Click listener that NestFullListView.refreshViews creates for each row. It holds the list and
 * the row's index, so a click can be reported to the list's item listener with that position.
 */
package me.ele.shopcenter.widge.nestlistview;

import android.view.View;

class NestFullListView$1 implements View.OnClickListener {

    final NestFullListView listView;
    final int position;

    NestFullListView$1(NestFullListView listView, int i) {
        this.listView = listView;
        this.position = i;
    }

    final void handleClick(View view) {
        // Nothing is reported while either the listener or the adapter is unset, so clearing the
        // adapter silences clicks on rows that are still attached.
        if (this.listView.itemClickListener != null && this.listView.adapter != null) {
            this.listView.itemClickListener.onItemClick(this.listView, view, this.position);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            ClickHook.onClick(this, view);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
