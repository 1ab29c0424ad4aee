// Stand-in for the MTOP SDK's response JSON form choice (Taobao mtop, not served by a registry).
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON, ORIGINALJSON
}
