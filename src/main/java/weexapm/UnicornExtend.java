package weexapm;

/**
 * The renderer extension of a Weex instance.
 */
public interface UnicornExtend {
}
