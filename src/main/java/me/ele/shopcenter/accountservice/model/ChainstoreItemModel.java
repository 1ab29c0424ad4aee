/*
 * One entry of a store list, wrapping a ChainstoreModel with an int default flag, an int source
 * value and a boolean for whether the service can be changed. Only the default flag and the
 * service flag have setters.
 */
package me.ele.shopcenter.accountservice.model;

public class ChainstoreItemModel {

    /**
     * An int rather than a boolean, so callers interpret its value themselves; it reads as 0 when
     * unset.
     */
    private int isDefault;
    private ChainstoreModel appChainstoreInfo;
    private int showSource;
    private boolean canChangeService;

    public ChainstoreModel getAppChainstoreInfo() {
        return appChainstoreInfo;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getShowSource() {
        return showSource;
    }

    public boolean isCanChangeService() {
        return canChangeService;
    }

    public void setCanChangeService(boolean canChangeService) {
        this.canChangeService = canChangeService;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
