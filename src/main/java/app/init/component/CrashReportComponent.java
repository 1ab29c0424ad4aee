package app.init.component;

/**
 * Crash reporting, started by the InitCrashReport task.
 */
public interface CrashReportComponent {

    void initCrashReport();
}
