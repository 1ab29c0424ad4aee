/*
 * Click listener for the back button that holds its activity; onClick hands each click and itself
 * to BackClickDispatcher, and goBack closes the activity with finish.
 */
package me.ele.shopcenter.activity;

import android.view.View;

class LocationChooseActivity$1
    implements View.OnClickListener {

  final LocationChooseActivity this$0;

  LocationChooseActivity$1(LocationChooseActivity this$0) {
    this.this$0 = this$0;
  }

  final void goBack(View v) {
    this$0.finish();
  }

  @Override
  public void onClick(View v) {
    try {
      BackClickDispatcher.dispatch(this, v);
    } catch (Throwable undeclared$) {
      // Any throwable from the dispatcher, checked or not, reaches the caller unchanged.
      throw rethrow$(undeclared$);
    }
  }

  // Rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
