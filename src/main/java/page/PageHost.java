package page;

/** A page the monitor measures. */
public interface PageHost {
    String getPageName();
}
