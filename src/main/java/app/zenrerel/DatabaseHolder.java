/*
 * Lazily creates a single process-wide holder that builds a Repository from the application
 * context and exposes it, wrapped, as the history repository.
 */
package app.zenrerel;

import app.factory.RendererFactory;
import app.factory.Repository;
import app.lifecycle2.ApplicationHolder;

public class DatabaseHolder {

    private static volatile DatabaseHolder instance;

    private static Repository database;

    public ZenreRelRepository history;

    private DatabaseHolder() {
        database = RendererFactory.create(ApplicationHolder.getApplication(), 0);
        history = new ZenreRelRepository(database);
    }

    public static DatabaseHolder getInstance() {

        // This uses double-checked locking on a volatile field. The second null check inside the
        // lock stops two racing threads from each constructing a holder.
        if (instance == null) {
            synchronized (DatabaseHolder.class) {
                if (instance == null)
                    instance = new DatabaseHolder();
            }
        }
        return instance;
    }

}
