package jalvavel;

import me.ele.shopcenter.sendorder.constant.OrderSource;
import me.ele.shopcenter.sendorder.model.OcrInfoModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import session.UserSession;

/**
 * The two ends of an order made from a photographed receipt: the merchant's own shop sends it,
 * and the receiver is what the receipt said.
 */
public class JalvaVelHelper {

    /** The sender: the merchant's shop of the session. */
    public static ShopListInMapModel currentShop() {
        UserSession user = UserSession.getUserInfo();
        return new ShopListInMapModel()
                .setName(user.getShopName())
                .setPhone(user.getShopPhone())
                .setAddress(user.getShopAddress())
                .setDetail_address(user.getShopDetailAddress())
                .setShop_latitude(user.getShopLatitude())
                .setShop_longitude(user.getShopLongitude())
                .setCity_id(user.getShopCityId())
                .setCity_name(user.getShopCityName());
    }

    /** The receiver as read from the receipt. */
    public static ShopListInMapModel shopFrom(OcrInfoModel ocr) {
        ShopListInMapModel receiver = new ShopListInMapModel()
                .setName(ocr.getName())
                .setPhone(ocr.getPhone())
                .setPhoneSuffix(ocr.getCustomer_ext_tel())
                .setAddress(ocr.getAddress())
                .setDetail_address(ocr.getDetail_address())
                .setShop_latitude(String.valueOf(ocr.getLatitude()))
                .setShop_longitude(String.valueOf(ocr.getLongitude()))
                .setCity_id(String.valueOf(ocr.getCity_id()))
                .setCity_name(ocr.getCity_name());
        receiver.setOrderSource(OrderSource.QITA.getKey());
        return receiver;
    }
}
