/*
 * Maps each patch-report environment to the acknowledgement URL that Reporter sends status reports
 * to.
 */
package me.ele.patch.report;

public enum ReportEnv {

    ALPHA("http://report-gateway.alpha.example:8444/ack"),

    BETA("http://report.beta.example/ack"),

    PRODUCTION("https://report.example/ack");

    private String url;

    ReportEnv(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
