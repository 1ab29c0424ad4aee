/*
 * Offers setExtras, whose empty body ignores the given map.
 */
package app.push.extra;

import java.util.Map;

public class ExtraSink {
    public void setExtras(Map<String, ?> map) {
    }
}
