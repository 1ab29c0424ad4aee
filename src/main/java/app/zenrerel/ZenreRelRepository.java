/*
 * Thin adapter over a Repository for ZenreRelDbTable rows. queryHistory passes a filter and an
 * ordering straight to query, and saveHistory hands a row to store.
 */
package app.zenrerel;

import java.util.Comparator;
import java.util.List;

import app.factory.Repository;
import app.filter.FilterUpdateCallback;
import me.ele.shopcenter.sendorder.model.ZenreRelModel;

public class ZenreRelRepository {

    private Repository database;

    public ZenreRelRepository(Repository database) {
        this.database = database;
    }

    public List<ZenreRelModel.ZenreRelDbTable> queryHistory(FilterUpdateCallback<ZenreRelModel.ZenreRelDbTable> callback,
            Comparator<ZenreRelModel.ZenreRelDbTable> comparator) {
        // Both filtering and sorting are left to the Repository, and this method returns whatever
        // list query produces.
        return database.query(ZenreRelModel.ZenreRelDbTable.class, callback, comparator);
    }

    public void saveHistory(ZenreRelModel.ZenreRelDbTable item) {
        database.store(item);
    }

}
