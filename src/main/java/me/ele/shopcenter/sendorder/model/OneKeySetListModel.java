/*
 * Holds one page of chain-store entries, each pairing a store id and name with bound shop info
 * from two sources and an md5_key. The three page-model overrides all read or write shop_list, so
 * the base class's list view and this field are always the same list object. has_more is exposed
 * as a raw int.
 */
package me.ele.shopcenter.sendorder.model;

import java.util.List;

import me.ele.shopcenter.accountservice.model.EBaiShopInfoModel;
import me.ele.shopcenter.accountservice.model.ElemeBindInfo;
import me.ele.shopcenter.commonservice.model.BasePageModel;

public class OneKeySetListModel extends BasePageModel<OneKeySetListModel.OneKeySetModel> {
    public int has_more;
    public List<OneKeySetModel> shop_list;

    /**
     * Non-static inner class, so creating an instance directly needs an enclosing
     * OneKeySetListModel.
     */
    public class OneKeySetModel {
        private long chainstoreId;
        private String chainstoreName;
        private OneKeySetShopInfo bindShopDTO;

        public OneKeySetShopInfo getBindShopDTO() {
            return bindShopDTO;
        }

        public long getChainstoreId() {
            return chainstoreId;
        }

        public String getChainstoreName() {
            return chainstoreName;
        }
    }

    public class OneKeySetShopInfo {
        public ElemeBindInfo eleme;
        public EBaiShopInfoModel ebai;
        public String md5_key;
    }

    public int getHas_more() {
        return has_more;
    }

    public List<OneKeySetModel> getShop_list() {
        return shop_list;
    }

    @Override
    public int getTotal() {
        // Counts only the entries in this page. It throws a NullPointerException if shop_list was
        // never filled.
        return shop_list.size();
    }

    @Override
    public List<OneKeySetModel> getList() {
        return shop_list;
    }

    @Override
    public void setList(List<OneKeySetModel> list) {
        this.shop_list = list;
    }
}
