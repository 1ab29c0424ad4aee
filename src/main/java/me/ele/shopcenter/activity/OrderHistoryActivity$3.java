package me.ele.shopcenter.activity;

import android.view.View;

/**
 * OK handler for the order type wheel.
 */
class OrderHistoryActivity$3 implements View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        onOkClicked(view);
    }

    final void onOkClicked(View view)
    {
        activity.wheelWindow.dismiss();
        // The wheel closes in any case; with no item model, neither the type nor the list changes.
        if (activity.wheelWindow.getOneWheelItemModel() != null)
        {
            activity.selectedTypeIndex = activity.wheelWindow.getmOneWheel().getCurrentItem();
            activity.mTvOrderhistoryType.setText(activity.wheelWindow.getOneWheelItemModel().getValue());
            // An index outside 0 and 1 keeps the current order type but still reloads.
            switch (activity.selectedTypeIndex)
            {
                default:
                    break;

                case 0:
                    activity.mListOrderhistroy.setOrderType(3);
                    break;

                case 1:
                    activity.mListOrderhistroy.setOrderType(4);
                    break;
            }
            activity.mListOrderhistroy.refreshData();
        }
    }

    final OrderHistoryActivity activity;

OrderHistoryActivity$3(OrderHistoryActivity orderhistoryactivity)
    {
        activity = orderhistoryactivity;
    }
}
