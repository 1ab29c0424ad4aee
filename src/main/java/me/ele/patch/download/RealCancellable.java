/*
 * A handle for one running download. It stops the download's Rx subscription and notifies the
 * listeners, and it clears the shared AtomicReference that marks the current download. cancel
 * works only while the subscription is still active, and it delivers onCancelled on the main
 * thread when callbackOnMain was requested.
 */
package me.ele.patch.download;

import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;
import schedulers.MainThreadScheduler;

public class RealCancellable implements Cancellable {

  private static transient ISurgeon $surgeonFlag;
  private boolean main;
  /**
   * The creator owns this reference and shares it with the handle; cancel sets it to null.
   */
  private AtomicReference<String> reference;
  private Subscription subscription;
  private CompositeDownloadCallback listener;

  public RealCancellable(boolean callbackOnMain, AtomicReference<String> downloading,
      CompositeDownloadCallback listener, Subscription subscription) {
    this.main = callbackOnMain;
    this.reference = downloading;
    this.subscription = subscription;
    this.listener = listener;
  }

  @Override
  public void cancel() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this});
      return;
    }
    // After the subscription is unsubscribed, a repeat call does nothing and sends no second
    // onCancelled.
    if (!subscription.isUnsubscribed()) {
      // The copy is taken before listener.clear() empties the original, so the listeners
      // registered when cancel ran still get onCancelled.
      final CompositeDownloadCallback cloned = listener.cloneSelf();
      subscription.unsubscribe();
      listener.clear();
      reference.set(null);
      // notify the cancellation on the main thread when requested
      if (main && Looper.myLooper() != Looper.getMainLooper()) {
        MainThreadScheduler.get().createWorker().schedule(new Action0() {
          private static transient ISurgeon $surgeonFlag;

          @Override
          public void call() {
            ISurgeon innerSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(innerSurgeon, "1")) {
              innerSurgeon.surgeon$dispatch("1", new Object[]{this});
              return;
            }
            cloned.onCancelled();
          }
        });
      } else {
        cloned.onCancelled();
      }
    }
  }


  @Override
  public boolean isCancelled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    // This reflects only the subscription's state, so it cannot tell a cancel from any other
    // unsubscribe.
    return subscription.isUnsubscribed();
  }
}
