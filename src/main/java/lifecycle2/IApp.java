package lifecycle2;

/**
 * What the running app tells its libraries about itself; registered with ServiceLocator.
 */
public interface IApp {

    String getAppKey();

    String getChannel();
}
