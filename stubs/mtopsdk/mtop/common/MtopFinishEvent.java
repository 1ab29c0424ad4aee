// Stand-in for the MTOP SDK's finish event (Taobao mtop, not served by a registry): the answer of a call.
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopFinishEvent {

    public MtopResponse response;

    public MtopFinishEvent(MtopResponse response) {
        this.response = response;
    }

    public MtopResponse getMtopResponse() {
        return response;
    }
}
