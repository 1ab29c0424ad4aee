/*
 * Holds the list of service goods and puts an all-services entry first when the list is read.
 */
package me.ele.shopcenter.accountservice.model.pinzd;

import java.util.List;

public class ServiceListModel {
    private List<ServiceModel> serviceGoodsList;

    public List<ServiceModel> getServiceModelList() {
        ServiceModel model = new ServiceModel();
        //第一个为全部服务
        model.setServiceGoodsId(0L);
        model.setGoodsName("全部配送服务");
        // Changes the stored list in place, so that list must be mutable; a null list is returned
        // as null.
        if (serviceGoodsList != null && !serviceGoodsList.contains(model)) {
            serviceGoodsList.add(0, model);
        }
        return serviceGoodsList;
    }
}
