package hbjsbridge;

/**
 * The app's implementation behind the HB JS bridges.
 */
public interface IHBJsBridge {
}
