package me.ele.shopcenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import me.ele.shopcenter.location.activity.LocationChooseActivity;

class SearchSugDeliveryActivity$4
  implements View.OnClickListener
{
  final SearchSugDeliveryActivity activity;

  SearchSugDeliveryActivity$4(SearchSugDeliveryActivity activity) {
    this.activity = activity;
  }

  /**
   * Coordinates are passed only when selectedAddress has a map model, and the city extras only
   * when non-empty. Request code 1018 is handled in the activity's onActivityResult.
   */
  final void openLocationChooser(View view) {
    Intent localIntent = new Intent();
    localIntent.setClass(activity, LocationChooseActivity.class);
    if ((activity.selectedAddress != null) && (activity.selectedAddress.getMapSugListModel() != null))
    {
      localIntent.putExtra("lat", activity.latitude);
      localIntent.putExtra("lng", activity.longitude);
    }
    if (!TextUtils.isEmpty(activity.cityName)) {
      localIntent.putExtra("cityName", activity.cityName);
    }
    if (!TextUtils.isEmpty(activity.cityId)) {
      localIntent.putExtra("city_id", activity.cityId);
    }
    localIntent.putExtra("is_from_deliver_page", true);
    activity.startActivityForResult(localIntent, 1018);
  }

  @Override
  public void onClick(View view) {
    try {
      LocationChooseClickProxy.proceed(this, view);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows the proxy's checked exceptions without wrapping them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
