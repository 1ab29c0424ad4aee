package crashreport;

/**
 * Marker for the settings a crash report is sent with.
 */
public interface ReportModule {
}
