package app.tracking3;

/**
 * A screen that names itself for page tracking.
 */
public interface TitleProvider {

    String getPageName();
}
