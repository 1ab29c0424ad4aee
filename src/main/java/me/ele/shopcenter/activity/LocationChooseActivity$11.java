/*
 * Click listener for the city title. onClick hands each click to CityTitleClickDispatcher, and
 * toggleCityList swaps between the activity's city list and its map area after first hiding the
 * search title and both address lists.
 */
package me.ele.shopcenter.activity;

import android.view.View;

class LocationChooseActivity$11
    implements View.OnClickListener {

  final LocationChooseActivity this$0;

  LocationChooseActivity$11(LocationChooseActivity this$0) {
    this.this$0 = this$0;
  }

  final void toggleCityList(View v) {
    this$0.searchTitle.setVisibility(View.GONE);
    this$0.sugListView.setVisibility(View.GONE);
    this$0.historyListView.setVisibility(View.GONE);
    // Showing the list reloads city data on every open, while hiding it brings the map area back;
    // the search views stay hidden either way.
    if (this$0.cityView.getVisibility() == View.GONE) {
      this$0.cityView.setVisibility(View.VISIBLE);
      this$0.cityView.getCityData();
      this$0.totalCenterLayout.setVisibility(View.GONE);
    } else {
      this$0.cityView.setVisibility(View.GONE);
      // 回显地图界面
      this$0.totalCenterLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    try {
      CityTitleClickDispatcher.dispatch(this, v);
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
