// Stand-in for the MTOP SDK's callback types (Taobao mtop, not served by a registry).
package mtopsdk.mtop.common;

public interface MtopCallback {

    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
