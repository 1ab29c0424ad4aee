package app.init.component;

/**
 * The UC web view of WindVane, set up by the InitWVUCWebViewClInit task.
 */
public interface WvUcComponent {

    void init();
}
