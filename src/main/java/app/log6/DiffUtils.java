/*
 * Runs a synchronous RecyclerView DiffUtil pass over two card lists, comparing cards only by
 * object identity. A card counts as the same item when the old and new list hold the very same
 * instance. Its contents are treated as changed when it is of type tab or flagged for dirty
 * render, so such cards are rebound rather than removed and reinserted. The owner and host only
 * feed debug logging.
 */
package app.log6;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.render.impl.RecyclerViewLayoutAdapter;

public class DiffUtils {

    public static DiffUtil.DiffResult createDiffResult(final Object owner, PageHost host, final List<CardModel> oldList, final List<CardModel> newList) {
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = oldList.get(oldItemPosition);
                Object newItem = newList.get(newItemPosition);
                // Reference equality means an equal but separately built CardModel is reported as
                // a removal plus an insertion, not a change.
                boolean isSameItem = oldItem == newItem;

                // host.getTabIndex is only called when owner is a RecyclerViewLayoutAdapter.
                if (owner instanceof RecyclerViewLayoutAdapter) { //打印列表的Diff实例化日志
                    ObleVelLogger.debugLog("ObleVelDiffUtil", "CardViewRender diff areItemsTheSame isSameItem = " + isSameItem
                                    + ", tabIndex = " + host.getTabIndex()
                                    + ", oldItemPosition = " + oldItemPosition
                                    + ", newItemPosition = " + newItemPosition
                    );
                }
                return isSameItem;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = oldList.get(oldItemPosition);
                Object newItem = newList.get(newItemPosition);
                boolean isSameContent = oldItem == newItem;

                if (owner instanceof RecyclerViewLayoutAdapter) { //打印列表的Diff实例化日志
                    ObleVelLogger.debugLog("ObleVelDiffUtil", "CardViewRender diff areContentsTheSame isSameContent = " + isSameContent
                                    + ", tabIndex = " + host.getTabIndex()
                                    + ", oldItemPosition = " + oldItemPosition
                                    + ", newItemPosition = " + newItemPosition
                    );
                }
                // Example: the same instance kept at position 3 with isDirtyRender true gives
                // areItemsTheSame true and areContentsTheSame false, so DiffUtil reports a change
                // at that position.
                if (isSameContent) {
                    CardModel model = newList.get(newItemPosition);
                    if (TextUtils.equals(model.getType(), "tab")) {
                        //tab卡片总是刷新内容
                        isSameContent = false;
                    } else if (model.isDirtyRender()) {
                        //需要重新渲染的卡片刷新内容
                        isSameContent = false;
                    }
                }
                return isSameContent;
            }

        });
    }


}
