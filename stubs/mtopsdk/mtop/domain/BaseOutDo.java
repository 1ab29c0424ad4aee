// Stand-in for the MTOP SDK's typed output base (Taobao mtop, not served by a registry).
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {

    public abstract Object getData();
}
