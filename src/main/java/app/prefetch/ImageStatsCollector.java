/*
 * Times each producer stage of one image request and raises a memory-miss event. onStageStarted
 * maps the producer class to a stage name through lookupStage and stores the negated start time
 * under that name. onStageFinished adds the finish time to that value, which leaves the elapsed
 * milliseconds, and on continue requests records the stage's FromType on the context's R(). Decode
 * stages are also reported to an optional StageTimingListener. dispatchFinish sends a
 * MemoryMissEvent when the memory-cache stage finishes, either through the scheduler or by calling
 * back directly.
 */
package app.prefetch;

import com.taobao.phenix.request.ImageStatistics.FromType;
import com.taobao.phenix.request.a_2;
import com.taobao.rxm.schedule.f_2;
import com.taobao.rxm.schedule.g_2;
import com.taobao.rxm.schedule.j_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import chain.ProducerListener;
import consumer.Consumer;
import disk.DiskCacheReader;
import event.EventCallback;
import event.MemoryMissEvent;
import event.PrefetchEvent;
import local.LocalFileProducer;
import memory.MemoryCacheProducer;
import network.NetworkProducer;
import process.BitmapProcessProducer;
import util.ThreadUtil;

public class ImageStatsCollector implements ProducerListener<a_2> {
  private final a_2 context;
  private final EventCallback<MemoryMissEvent>  resultConsumer;
  /**
   * A value below zero is a running stage (minus its start millis); a value at or above zero is a
   * finished duration. For example, a start at 1000 stores -1000, and a finish at 1250 turns it
   * into 250.
   */
  private Map<String, Long> stageStartTimes   = new ConcurrentHashMap<>();
  /**
   * Stays null until setScheduler is called, and while it is null dispatchFinish calls back
   * inline.
   */
  private j_2 scheduler;
  private g_2 scheduledTask;
  private final StageTimingListener timingListener;

  public ImageStatsCollector(final a_2 context, final EventCallback<MemoryMissEvent> consumer, final StageTimingListener listener) {
    resultConsumer = consumer;
    this.context = context;
    timingListener = listener;
  }
  /**
   * onStageFinished passes its fromCache flag as fromContinueRequest and its fromContinueRequest
   * flag as consumerResult, so the event fires only for MemoryCacheProducer when both of those
   * caller flags are false.
   */
  private void dispatchFinish(final Class stageClass, final boolean fromContinueRequest, final boolean consumerResult) {
    if (resultConsumer != null && !fromContinueRequest && !consumerResult && stageClass == MemoryCacheProducer.class) {
      // 不在调度线程时交给调度器派发，否则直接回调
      if (scheduler != null
          && (!scheduler.c() || !ThreadUtil.isMainThread())) {
        // The task is created on first use and reused for every later dispatch, so it always
        // captures this collector's context.
        if (scheduledTask == null) {
          scheduledTask = new g_2(
              3, null, null) {
            @Override
            public void t(final Consumer scheduledConsumer,
                          final f_2 scheduledResult) {
              // Only the scheduled path sets the page token from K() on the event.
              final PrefetchEvent mustResult = new MemoryMissEvent(context.M());
              mustResult.setPageToken(context.K());
              resultConsumer.onEvent(mustResult);
            }
          };
        }
        scheduler.b(scheduledTask);
      } else {
        // The direct callback builds the event without a page token.
        resultConsumer.onEvent(new MemoryMissEvent(context.M()));
      }
    }
  }

  /**
   * Any other producer class yields null, which callers treat as a stage to ignore. Network and
   * bitmap stages are split by the flag: NetworkProducer gives "connect" first and "download" on a
   * continue request.
   */
  private StageInfo lookupStage(final Class stageClass, final boolean fromContinueRequest) {
    if (stageClass == MemoryCacheProducer.class) {
      return new StageInfo("memoryLookup", FromType.FROM_MEMORY_CACHE);
    } else if (stageClass == LocalFileProducer.class) {
      return new StageInfo("localFile", FromType.FROM_LOCAL_FILE);
    } else if (stageClass == DiskCacheReader.class) {
      return new StageInfo("cacheLookup", FromType.FROM_DISK_CACHE);
    } else if (stageClass == NetworkProducer.class) {
      return new StageInfo(fromContinueRequest ? "download" : "connect", FromType.FROM_NETWORK);
    } else if (stageClass == BitmapProcessProducer.class) {
      return new StageInfo(fromContinueRequest ? "bitmapProcess" : "scaleTime", fromContinueRequest ? FromType.FROM_UNKNOWN : FromType.FROM_LARGE_SCALE);
    } else if (stageClass == com.taobao.phenix.decode.a_2.class) {
      return new StageInfo("decode", FromType.FROM_UNKNOWN);
    }
    return null;
  }

  @Override
  public void onStageStarted(final a_2 context, final Class stageClass, final boolean fromContinueRequest, final boolean consumerResult) {
    // Continue requests that carry no consumer result are not timed.
    if (fromContinueRequest && !consumerResult) {
      return;
    }
    final StageInfo stageInfo = lookupStage(stageClass, fromContinueRequest);
    if (stageInfo == null) {
      return;
    }
    final String stageName = stageInfo.name;
    if (stageName == null) {
      return;
    }
    // 负值记录开始时间，结束时加上结束时间得到耗时
    stageStartTimes.put(stageName, 0L - System.currentTimeMillis());
    // Only the decode stage is reported outward, using the context's d() and K().
    if (timingListener != null && stageClass == com.taobao.phenix.decode.a_2.class) {
      timingListener.onStart(context.d(), context.K());
    }
  }


  @Override
  public void onStageFinished(final a_2 context, final Class stageClass, final boolean fromCache,
                   final boolean fromContinueRequest, final boolean inputResult) {
    // The time is read before dispatchFinish because that call may invoke the event callback
    // inline, and this keeps the callback out of the measured duration.
    long now = System.currentTimeMillis();
    dispatchFinish(stageClass, fromCache, fromContinueRequest);
    // A finish whose fromCache is set without an input result is not timed or recorded.
    if (fromCache && !inputResult) {
      return;
    }
    final StageInfo stageInfo = lookupStage(stageClass, fromCache);
    if (stageInfo == null) {
      return;
    }
    // The name is looked up with the same flag as onStageStarted, so finish finds its start.
    final String stageName = lookupStage(stageClass, fromContinueRequest).name;
    if (stageName == null) {
      return;
    }
    Long startTime = stageStartTimes.get(stageName);
    // A missing or non-negative entry is skipped, so a stage with no start, or one that has
    // already finished, is not overwritten.
    if (startTime != null && startTime < 0) {
      stageStartTimes.put(stageName, now + startTime);
    }
    if (fromContinueRequest && stageInfo.fromType != FromType.FROM_UNKNOWN) {
      // The FromType is written to this collector's own context rather than to the context passed
      // in, and stages mapped to FROM_UNKNOWN are never recorded.
      this.context.R().b(stageInfo.fromType);
    }
    if (timingListener != null && stageClass == com.taobao.phenix.decode.a_2.class) {
      timingListener.onEnd(context.d(), context.K());
    }
  }



  /**
   * Returns the live map itself, so callers see later updates, including negative values for
   * stages still running.
   */
  public Map<String, Long> getStageStartTimes() {
    return stageStartTimes;
  }

  public void setScheduler(final j_2 scheduler) {
    this.scheduler = scheduler;
  }

  /**
   * Pairs a stage name with the source type that is recorded when that stage finishes on a
   * continue request.
   */
  public static class StageInfo {
    public String name;
    public FromType fromType;
    public StageInfo(final String name, final FromType fromType) {
      this.name = name;
      this.fromType = fromType;
    }
  }
}
