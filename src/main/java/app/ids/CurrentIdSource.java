/*
 * Supplies a current id string; the two counters start at -1 and, as interface fields, are static
 * and shared by every implementor.
 */
package app.ids;

import java.util.concurrent.atomic.AtomicInteger;

public interface CurrentIdSource {


    String getCurId();

    AtomicInteger primaryIdCounter = new AtomicInteger(-1);
    AtomicInteger secondaryIdCounter = new AtomicInteger(-1);

}
