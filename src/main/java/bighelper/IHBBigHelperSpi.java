package bighelper;

/**
 * The debug assistant (BigHelper), found through the service map on debug and test builds.
 */
public interface IHBBigHelperSpi {

    void initialize();
}
