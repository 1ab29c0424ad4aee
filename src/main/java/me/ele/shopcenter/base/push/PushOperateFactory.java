/*
 * Routes each push to its handler by msg_type. A static HashMap is filled once during class
 * initialization, with one handler instance per key. createMessageOperate returns that shared
 * instance for every message, and returns null for a type with no entry, so callers must check the
 * result. All writes happen in the static block, so threads that read after class initialization
 * see the full map.
 */
package me.ele.shopcenter.base.push;

import legacypush.LegacyPushOperate;
import app.push.operate.ChainStorePushOperate;
import app.push.operate.ComplainPushOperate;
import app.push.operate.OrderPushType61Operate;
import app.push.operate.OrderPushType62Operate;

import java.util.HashMap;

import me.ele.shopcenter.account.push.AuditRejectModifyInfoPush;
import me.ele.shopcenter.account.push.AuditRejectReverifyPush;
import me.ele.shopcenter.account.push.OutOrderCancelPush;
import me.ele.shopcenter.account.push.VerifiedRechargeAlertPush;
import me.ele.shopcenter.account.push.VerifiedRechargeNoticePush;
import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.web.push.BaozhuPushOperate;
import me.ele.shopcenter.web.push.CouponHintPushOperate;
import me.ele.shopcenter.web.push.CouponPushOperate;
import me.ele.shopcenter.web.push.PtMsgPushOperate;
import me.ele.shopcenter.web.push.PushNotificationOperate;

public class PushOperateFactory {

    /**
     * Keys are message types, and values are long-lived handlers reused for every message of that
     * type.
     */
    private static final HashMap<Integer, PushMessageOperate> messageHash = new HashMap<>();

    static {
        // These first five go in with a plain put, skipping the duplicate check. Their keys 999,
        // 7, 6, 13 and 24 are therefore taken before the checked additions run.
        PushMessageOperate pushMessageOperate = new CommonMessage();
        messageHash.put(pushMessageOperate.operateKey(), pushMessageOperate);

        pushMessageOperate = new MsgActivityDialogMessage();
        messageHash.put(pushMessageOperate.operateKey(), pushMessageOperate);

        OrderDeliveryMessage orderDeliveryMessage = new OrderDeliveryMessage();
        messageHash.put(orderDeliveryMessage.operateKey(), orderDeliveryMessage);

        RegisterDeliveryMessage registerDeliveryMessage = new RegisterDeliveryMessage();
        messageHash.put(registerDeliveryMessage.operateKey(), registerDeliveryMessage);

        // push type 24
        CommonRouterMessage commonRouterMessage = new CommonRouterMessage();
        messageHash.put(commonRouterMessage.operateKey(), commonRouterMessage);


        // Each of these throws if its key is already taken, for example by one of the five above.
        // Thrown from a static initializer, the exception surfaces as ExceptionInInitializerError,
        // and the factory class cannot be used.
        addPushMessageOperate(new LegacyPushOperate());
        addPushMessageOperate(new VerifiedRechargeAlertPush());
        addPushMessageOperate(new AuditRejectReverifyPush());
        addPushMessageOperate(new VerifiedRechargeNoticePush());
        addPushMessageOperate(new AuditRejectModifyInfoPush());
        addPushMessageOperate(new ChainStorePushOperate());
        addPushMessageOperate(new ComplainPushOperate());
        addPushMessageOperate(new OrderPushType62Operate());
        addPushMessageOperate(new OrderPushType61Operate());
        addPushMessageOperate(new BaozhuPushOperate());
        addPushMessageOperate(new CouponPushOperate());
        addPushMessageOperate(new CouponHintPushOperate());
        addPushMessageOperate(new PushNotificationOperate());
        addPushMessageOperate(new PtMsgPushOperate());
        addPushMessageOperate(new OutOrderCancelPush());

        //以下为新的统一消息推送
        messageHash.put(31, new UnifiedPushMessageOperate());
        messageHash.put(32, new UnifiedPushMessageOperate());
        messageHash.put(33, new UnifiedPushMessageOperate());
        messageHash.put(34, new UnifiedPushMessageOperate());
        messageHash.put(35, new UnifiedPushMessageOperate());
        messageHash.put(36, new UnifiedPushMessageOperate());
        messageHash.put(37, new UnifiedPushMessageOperate());
        messageHash.put(38, new UnifiedPushMessageOperate());
        messageHash.put(39, new UnifiedPushMessageOperate());
        messageHash.put(40, new UnifiedPushMessageOperate());
        messageHash.put(41, new UnifiedPushMessageOperate());
        messageHash.put(42, new UnifiedPushMessageOperate());
        messageHash.put(43, new UnifiedPushMessageOperate());
        messageHash.put(44, new UnifiedPushMessageOperate());
        messageHash.put(45, new UnifiedPushMessageOperate());
        messageHash.put(46, new UnifiedPushMessageOperate());
        messageHash.put(47, new UnifiedPushMessageOperate());
        messageHash.put(48, new UnifiedPushMessageOperate());
        messageHash.put(49, new UnifiedPushMessageOperate());
        messageHash.put(8000, new UnifiedPushMessageOperate());
    }

    private static void addPushMessageOperate(PushMessageOperate pushMessageOperate) {
        // A duplicate key fails loudly here instead of silently replacing the earlier handler.
        if (messageHash.containsKey(pushMessageOperate.operateKey())) {
            throw new RuntimeException("operateKey is exist");
        }
        messageHash.put(pushMessageOperate.operateKey(), pushMessageOperate);
    }

    private PushOperateFactory() {
    }

    public static PushMessageOperate createMessageOperate(BasePushMessageModel pushMessageModel) {
        // The same handler instance serves every message of a type, so any state a handler keeps
        // in fields carries over between messages.
        return messageHash.get(pushMessageModel.getMsg_type());
    }


}
