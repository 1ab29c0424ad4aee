package app.tracking3;

/**
 * A page that names itself for page tracking.
 */
public interface TitleProvider {

    String getPageName();
}
