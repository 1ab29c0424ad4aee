/*
 * Receives start and end calls from ImageStatsCollector around the decode stage, with the
 * context's id and page token.
 */
package app.prefetch;

/**
 * 向外发送阶段的时间事件.
 */
public interface StageTimingListener {
  void onStart(long bizId, String pageToken);
  void onEnd(long bizId, String pageToken);
}
