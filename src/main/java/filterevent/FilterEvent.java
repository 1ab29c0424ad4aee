package filterevent;

import me.ele.shopcenter.order.view.filter.model.SelectItemModel;

/**
 * The choice made in one menu of the order filter: which menu (its content type) and the item
 * picked. OrderFilterView posts it with code 1007 and applies one received from elsewhere.
 */
public class FilterEvent {
    private int contentType;
    private SelectItemModel model;

    public int getContentType() {
        return contentType;
    }

    public FilterEvent setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public SelectItemModel getModel() {
        return model;
    }

    public FilterEvent setModel(SelectItemModel model) {
        this.model = model;
        return this;
    }
}
