// Stand-in for the MTOP SDK's call listener type (Taobao mtop, not served by a registry).
package mtopsdk.mtop.common;

public interface MtopListener {
}
