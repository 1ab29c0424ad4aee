package app.mtop.stream;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The events of a streamed mtop call: each chunk, then either an error or the finish.
 */
public interface MtopCallback {

    void onReceiveData(MtopStreamResult result, BaseOutDo outData, int what, Object bizData);

    void onError(ErrorInfo error, int what, Object bizData);

    void onFinish(FinishInfo finish, int what, Object bizData);
}
