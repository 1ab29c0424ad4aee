package order.filter.options;

import androidx.annotation.Nullable;

import me.ele.shopcenter.order.view.filter.model.SelectItemModel;

public interface SelectItemListener {

    /**
     * model may be null, so a selection can arrive without an item model.
     */
    void onItemSelected(int position, @Nullable SelectItemModel model);

}
