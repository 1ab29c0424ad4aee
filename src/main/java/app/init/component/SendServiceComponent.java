package app.init.component;

/**
 * Reporting of the app's monitor data, started by the InitSendService task.
 */
public interface SendServiceComponent {

    void initSendService();
}
