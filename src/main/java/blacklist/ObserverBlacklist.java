package blacklist;

import java.util.Collections;
import java.util.Set;

/** Businesses whose tracking observers are refused. None are. */
public class ObserverBlacklist {

    public static Set<String> getBlacklist() {
        return Collections.emptySet();
    }
}
