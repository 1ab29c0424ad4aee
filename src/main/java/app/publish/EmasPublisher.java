/*
 * Reports update-popup outcomes to the EMAS publish service, but only when its class can be loaded
 * at run time; that check is cached per instance. commitNotify fills a monitoring request with the
 * main update's product, application and batch ids, fixed biz and notice-type values, and the
 * caller's action, success and error values. Any exception is printed and not rethrown.
 */
package app.publish;

import com.alibaba.emas.publish.EmasPublishService;
import com.alibaba.emas.publish.channel.ut.PublishUtRequest;
import com.taobao.update.apk.ApkUpdateContext;

public class EmasPublisher {

    /**
     * Null means not yet checked; after the first hasEmasPublish call it holds the cached result.
     */
    private Boolean emasAvailable;

    public void commitNotify(ApkUpdateContext updateContext, String dimActionValue, Boolean dimSuccessValue, String dimErrorMsgValue) {
        try {
            if (hasEmasPublish()) {
                var request = new PublishUtRequest();
                request.dimProductIdValue = String.valueOf(updateContext.mainUpdate.productId);
                request.dimApplicationIdValue = String.valueOf(updateContext.mainUpdate.applicationId);
                request.dimBatchIdValue = String.valueOf(updateContext.mainUpdate.batchId);
                request.dimBizValue = "main";
                request.dimNoticeTypeValue = "POPUP";
                request.dimActionValue = dimActionValue;
                // A null success value becomes the string "null".
                request.dimSuccessValue = String.valueOf(dimSuccessValue);
                request.dimErrorMsgValue = dimErrorMsgValue;
                EmasPublishService.getInstance().commitAppmonitor(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasEmasPublish() {
        if (this.emasAvailable == null) {
            try {
                Class.forName(EmasPublishService.class.getName());
                emasAvailable = true;
            } catch (Throwable e) {
                this.emasAvailable = false;
            }
        }
        return emasAvailable;
    }
}
