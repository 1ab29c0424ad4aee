/*
 * Maps each reporting environment to the acknowledgement URL that url() returns.
 */
package me.ele.upgrademanager.report;

public enum ReportEnv {

    PRODUCTION("https://upgrade-report.example/ack"),
    TEST("http://beta.upgrade-report.example/ack");

    private String url;

    ReportEnv(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
