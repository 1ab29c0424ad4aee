/*
 * Click listener for the locate button. onClick forwards each click to LocateClickDispatcher, and
 * relocate calls the activity's requestLocation, which fetches a fresh device fix and reruns the
 * nearby search.
 */
package me.ele.shopcenter.activity;

import android.view.View;

class LocationChooseActivity$5
    implements View.OnClickListener {

  final LocationChooseActivity this$0;

  LocationChooseActivity$5(LocationChooseActivity this$0) {
    this.this$0 = this$0;
  }

  final void relocate(View v) {
    this$0.requestLocation();
  }

  @Override
  public void onClick(View v) {
    try {
      LocateClickDispatcher.dispatch(this, v);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
