/*
 * Handles the final outcome of a prefetch request. For cancellation, failure or a new result, it
 * stamps timestamps on the context's R() record around a call to ResultReporter and then notifies
 * an optional StatsListener. Field v is set before the report and w after it, so their gap spans
 * the report call.
 */
package app.prefetch;

import com.taobao.phenix.request.a_2;

import consumer.BaseConsumer;
import debug.RequestLogger;
import image.ImageResult;
import log.Logger;
import report.ResultReporter;
import stats.StatsListener;

public class PrefetchConsumer extends BaseConsumer<ImageResult, a_2> {
  private final ResultReporter reporter;
  private StatsListener listener;
  public PrefetchConsumer(a_2 context, ResultReporter reporter) {
    super(context);
    this.reporter = reporter;
  }

  @Override
  protected void onCancellation() {
    // Cancellation also sets u, which is read from a separate clock call just before v.
    getContext().R().u = System.currentTimeMillis();
    getContext().R().v = System.currentTimeMillis();
    reporter.report(getContext(), null, null);
    getContext().R().w = System.currentTimeMillis();
    if (listener != null) {
      listener.onCancel(getContext().R());
    }
  }

  @Override
  protected void onFailure(Throwable throwable) {
    // The stack trace is printed only when Logger allows level 3 and a throwable is present.
    if (Logger.isLoggable(3) && throwable != null) {
      throwable.printStackTrace();
    }
    RequestLogger.log("PrefetchConsumer", getContext(), "received failure=%s", throwable);
    getContext().R().v = System.currentTimeMillis();
    reporter.report(getContext(), null, throwable);
    getContext().R().w = System.currentTimeMillis();
    if (listener != null) {
      // y is set only when a listener is attached, right before that listener is notified.
      getContext().R().y = true;
      listener.onFail(getContext().R(), throwable);
    }
  }

  @Override
  protected void onNewResult(ImageResult result, boolean lastResult) {
    getContext().R().v = System.currentTimeMillis();
    reporter.report(getContext(), result, null);
    getContext().R().w = System.currentTimeMillis();
    if (listener != null) {
      getContext().R().y = true;
      listener.onSuccess(getContext().R());
    }
  }

  /**
   * When no listener is set, outcomes are still reported but y is left untouched.
   */
  public void setListener(StatsListener listener) {
    this.listener = listener;
  }
}
