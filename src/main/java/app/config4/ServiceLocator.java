/*
 * Returns a service instance for the given class by handing the lookup to an external call chain;
 * nothing is cached here.
 */
package app.config4;

public class ServiceLocator {

    public static <T> T getService(Class<T> clazz) {
        return me.ele.omniknight.f_2.e().m(clazz);
    }

}
