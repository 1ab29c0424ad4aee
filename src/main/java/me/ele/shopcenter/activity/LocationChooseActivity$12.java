/*
 * Click listener for the city arrow. onClick passes each click to CityArrowClickDispatcher, and
 * triggerTitleClick calls performClick on the activity's title text, so the arrow reuses the
 * title's city-list toggle.
 */
package me.ele.shopcenter.activity;

import android.view.View;

class LocationChooseActivity$12
    implements View.OnClickListener {

  final LocationChooseActivity this$0;

  LocationChooseActivity$12(LocationChooseActivity this$0) {
    this.this$0 = this$0;
  }

  final void triggerTitleClick(View v) {
    this$0.titleText.performClick();
  }

  @Override
  public void onClick(View v) {
    try {
      CityArrowClickDispatcher.dispatch(this, v);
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
