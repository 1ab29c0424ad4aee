package transport.scheduling;

import transport.event.ErrorCallback2;
import transport.sending.BlobCodec;
import transport.sending.EventSender;

/**
 * Transportのスケジューラー
 *
 */
public interface Scheduler {

    /**
     * 送信する通知を登録します。
     *
     * @param context    transportの設定
     * @param event      通知
     * @param onCallback 実行結果のコールバック
     */
    void schedule(EventSender context, BlobCodec event, ErrorCallback2 onCallback);

}
