package jalvavel;

import android.app.Activity;
import android.text.TextUtils;

import app.http.CityApi;
import app.http.HttpCallBack;
import me.ele.shopcenter.sendorder.model.PTDeliveryAddress;
import me.ele.shopcenter.sendorder.model.PTHomeAddress;
import me.ele.shopcenter.sendorderservice.model.ContactsInfoModel;
import me.ele.shopcenter.sendorderservice.model.HistorySugListModel;
import me.ele.shopcenter.sendorderservice.model.MapSugListModel;
import me.ele.shopcenter.sendorderservice.model.PTShopListInMapModel;
import me.ele.shopcenter.sendorderservice.model.ReceiveAddress;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

/**
 * The send-order form's helper: finds the city and district of the place the merchant stands at,
 * and folds a picked sender or receiver address with its contact into the order's address model.
 */
public class SendOrderPresenter {

    public interface AddressCallback {
        void onAddressLoaded(PTHomeAddress addr);

        void onAddressFailed(int code, String msg);
    }

    private AddressCallback addressCallback;
    /** Answers of requests sent before the last cancel are dropped. */
    private int requestSeq;

    public static SendOrderPresenter create() {
        return new SendOrderPresenter();
    }

    public void setAddressCallback(AddressCallback callback) {
        this.addressCallback = callback;
    }

    public void queryAddress(Activity activity, String lat, String lng) {
        final int request = ++requestSeq;
        CityApi.requestProvinceCityByPoi(lng, lat, new HttpCallBack<PTHomeAddress>(activity) {
            @Override
            public void onSuccess(PTHomeAddress data) {
                super.onSuccess(data);
                if (request == requestSeq && addressCallback != null) {
                    addressCallback.onAddressLoaded(data);
                }
            }

            @Override
            public void handleError(int code, String message) {
                super.handleError(code, message);
                if (request == requestSeq && addressCallback != null) {
                    addressCallback.onAddressFailed(code, message);
                }
            }
        });
    }

    public void cancelRequests() {
        requestSeq++;
    }

    public void release() {
        cancelRequests();
        addressCallback = null;
    }

    /**
     * A sender and a receiver in different cities cannot make one order: the form starts over.
     */
    public boolean needsReset(ShopListInMapModel transportInfo, ShopListInMapModel customerInfo) {
        return transportInfo != null && customerInfo != null
                && !TextUtils.isEmpty(transportInfo.getCity_id()) && !TextUtils.isEmpty(customerInfo.getCity_id())
                && !TextUtils.equals(transportInfo.getCity_id(), customerInfo.getCity_id());
    }

    /** The sender side: a map pick or one of the merchant's shops, and the contact. */
    public static ShopListInMapModel updateSendInfo(ShopListInMapModel model, PTDeliveryAddress address, ContactsInfoModel contact) {
        if (model == null) {
            model = new ShopListInMapModel();
        }
        if (address != null) {
            MapSugListModel sug = address.getMapSugListModel();
            PTShopListInMapModel shop = address.getShopListInMapModel();
            if (address.isMapSug() && sug != null) {
                model.setAddress(sug.getAddress()).setDetail_address(sug.getDetailAddress())
                        .setShop_latitude(sug.getLatitude()).setShop_longitude(sug.getLongitude());
            } else if (shop != null) {
                model.setAddress(shop.getAddress()).setDetail_address(shop.getDetail_address())
                        .setShop_latitude(shop.getLatitude()).setShop_longitude(shop.getLongitude())
                        .setCity_id(shop.getCity_id()).setCity_name(shop.getCity_name());
            }
            setCity(model, address.getCityId(), address.getCityName());
        }
        return setContact(model, contact);
    }

    /** The receiver side: a map pick or an earlier receiver, and the contact. */
    public static ShopListInMapModel updateReceiveInfo(ShopListInMapModel model, ReceiveAddress address, ContactsInfoModel contact) {
        if (model == null) {
            model = new ShopListInMapModel();
        }
        if (address != null) {
            MapSugListModel sug = address.getMapSugListModel();
            HistorySugListModel history = address.getHistorySugListModel();
            if (address.isMapSug() && sug != null) {
                model.setAddress(sug.getAddress()).setDetail_address(sug.getDetailAddress())
                        .setShop_latitude(sug.getLatitude()).setShop_longitude(sug.getLongitude());
            } else if (history != null) {
                model.setAddress(history.getAddress()).setDetail_address("").setShop_latitude(history.getLatitude())
                        .setShop_longitude(history.getLongitude()).setCity_id(history.getCity_id())
                        .setCity_name(history.getCity_name());
            }
            setCity(model, address.getCityId(), address.getCityName());
        }
        return setContact(model, contact);
    }

    private static void setCity(ShopListInMapModel model, String cityId, String cityName) {
        if (!TextUtils.isEmpty(cityId)) {
            model.setCity_id(cityId);
        }
        if (!TextUtils.isEmpty(cityName)) {
            model.setCity_name(cityName);
        }
    }

    private static ShopListInMapModel setContact(ShopListInMapModel model, ContactsInfoModel contact) {
        if (contact != null) {
            model.setName(contact.getName()).setPhone(contact.getTel()).setPhoneSuffix(contact.getSuffix());
        }
        return model;
    }
}
