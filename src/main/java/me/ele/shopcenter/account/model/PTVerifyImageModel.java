/*
 * Groups a list of image items under one titled entry and decides whether the group passes
 * verification. Each inner item wraps an ImageInfo through PTChangeInfoBaseModel, which supplies
 * an origin value, an edited value and a final value. The group is valid when it may be left empty
 * or when every item is valid. isCanEmpty is true only if every item may be empty, and it falls
 * back to the parent rule only while no list has been set.
 */
package me.ele.shopcenter.account.model;

import java.util.List;

import me.ele.shopcenter.account.model.local.ImageInfo;
import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;

public class PTVerifyImageModel extends PTTitleInfoBaseModel {

    private List<PTVerifyImageItemModel> imageItemModelList;

    public PTVerifyImageModel(String title, int itemId, int isHasProblem, int orderID) {
        super(title, itemId, isHasProblem, orderID);
    }

    /**
     * Linear search that returns the first item whose getKey equals itemType, or null when the
     * list is unset or nothing matches.
     */
    public PTVerifyImageItemModel getPTVerifyImageItemModel(int itemType) {
        if (imageItemModelList == null) {
            return null;
        }
        for (PTVerifyImageItemModel item : imageItemModelList) {
            if (item.getKey() == itemType) {
                return item;
            }
        }
        return null;

    }

    public List<PTVerifyImageItemModel> getImageItemModelList() {
        return imageItemModelList;
    }

    public boolean hasChanged() {
        return false;
    }

    public void setImageItemModelList(List<PTVerifyImageItemModel> imageItemModelList) {
        this.imageItemModelList = imageItemModelList;
    }

    /**
     * When the list is not null, isValid requires every item to be valid. When the list is null
     * and the parent rule forbids empty, the group is invalid.
     */
    public boolean isValid() {
        if (isCanEmpty()) {
            return true;
        }
        if (imageItemModelList != null) {
            for(PTVerifyImageItemModel item : imageItemModelList) {
                if(!item.isValid()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isCanEmpty() {
        // An empty list makes the loop find nothing and return true, so an empty but set list
        // always counts as allowed to be empty.
        if (imageItemModelList != null) {
            for (PTVerifyImageItemModel item : imageItemModelList) {
                if (!item.isCanEmpty()) {
                    return false;
                }
            }
            return true;
        }
        return super.isCanEmpty();
    }

    public class PTVerifyImageItemModel extends PTChangeInfoBaseModel<ImageInfo> {

        public PTVerifyImageItemModel(String title, int itemId, int isHasProblem, int orderID, ImageInfo spf) {
            super(title, itemId, isHasProblem, orderID, spf);
        }

        /**
         * Returns an empty string rather than null when no final value exists.
         */
        public String getFinalHashCode() {
            if(getFinalValue() == null) {
                return "";
            }
            return getFinalValue().getHasCode();
        }

        public String getFinalPicUrl() {
            if(getFinalValue() == null) {
                return "";
            }
            return getFinalValue().getUrl();
        }

        private boolean editValueValid() {
            if (getEditAfterValue() != null) {
                return getEditAfterValue().isValid();
            }
            return false;
        }

        private boolean originValueValid() {
            if (getOriginValue() != null) {
                return getOriginValue().isValid();
            }
            return false;
        }

        public boolean isValid() {
            if (isCanEmpty()) {
                return true;
            }
            if (isHasProblem()) {
                // With a problem flagged, the edit must be valid and must differ from a valid
                // origin. For example, an edited image equal to a valid origin fails, while any
                // valid edit passes if the origin is missing or invalid.
                return editValueValid() && (!originValueValid() || !getEditAfterValue().equals(getOriginValue()));
            }
            // Without a problem flag, either a valid edit or a valid origin is enough.
            return editValueValid() || originValueValid();
        }

    }

}
