/*
 * Shows queued dialogs one at a time, lowest getHeight() first. enqueue drops null or
 * non-cancelable items, items already queued, and items whose theme matches the dialog on screen.
 * It then offers the item and calls showNext. showNext shows the head only when nothing is on
 * screen. Its dismiss listener clears currentItem and calls showNext again, so the queue drains in
 * order. currentItem is the state shared by enqueue, showNext and startCurrent.
 */
package app.dialog2;

import android.content.DialogInterface;

import java.util.Comparator;
import java.util.PriorityQueue;

public class DialogQueue {
    /**
     * Smaller heights come out first. For example, if items with heights 3 and 1 are queued, the
     * height 1 item is shown first. The 8 is only the initial capacity.
     */
    PriorityQueue<DialogContract> queue = new PriorityQueue<>(8, new Comparator<DialogContract>() {
        @Override
        public int compare(DialogContract o1, DialogContract o2) {
            return o1.getHeight() - o2.getHeight();
        }
    });

    /**
     * The dialog now on screen. While it is non-null, showNext returns at once. Only the dismiss
     * listener and the non-cancelable branch clear it.
     */
    private DialogContract currentItem = null;

    public void enqueue(DialogContract item) {
        if (item == null || !item.isCancelable()) {
            return; //但凡被拒绝，则不展示
        }

        if (queue.contains(item)) {
            return;//process，如果是同一个Item，则不再被添加一次;
        }

        // Themes are compared with ==. A second dialog of the on-screen theme is dropped, not
        // queued for later.
        if (currentItem != null && currentItem.getTheme() == item.getTheme()) {
            return;
        }
        queue.offer(item);
        showNext();
    }

    private synchronized void showNext() {
        if (currentItem != null) {
            return;//当前已有弹窗在展示
        }

        currentItem = queue.poll();

        if (currentItem == null) { //说明当前的Dialog序列已经被消耗完毕
            return;
        }

        if (currentItem.isCancelable()) {
            currentItem.show();
            currentItem.onShown();
            // Set after show. On dismissal it frees the slot before calling showNext, which would
            // otherwise return early.
            currentItem.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    currentItem = null;             //当前弹窗已关闭
                    showNext();                    //尝试从Queue中拉出内容展示；
                }
            });

        } else {
            currentItem = null;//当前的弹窗不可用
        }
    }


    /**
     * 调用当前正在执行的Dialog的onStart;
     */
    public void startCurrent() {
        if (currentItem != null) {
            currentItem.onStart();
        }
    }
}
