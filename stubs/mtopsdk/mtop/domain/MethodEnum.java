// Stand-in for the MTOP SDK's HTTP method choice (Taobao mtop, not served by a registry).
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST, HEAD, PATCH;

    public String getMethod() {
        return name();
    }
}
