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
        // the interceptor forwards the click to onOkClicked
        try
        {
            ClickInterceptor.dispatch(this, view);
        }
        catch (Throwable throwable)
        {
            // Rethrows any Throwable unchanged, including checked ones, without declaring them.
            throw sneakyThrow(throwable);
        }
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

    /**
     * The cast to T is erased, so the original throwable is thrown; the return type only lets
     * callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    final OrderHistoryActivity activity;

OrderHistoryActivity$3(OrderHistoryActivity orderhistoryactivity)
    {
        activity = orderhistoryactivity;
    }
}
