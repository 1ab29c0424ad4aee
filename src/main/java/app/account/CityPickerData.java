/*
 * Converts a three-level region tree into the province, city and district beans used by the city
 * picker. Each level copies only the id and the name from a node's getCityInfo, and the children
 * keep the order of the source lists. Nodes below the third level are ignored.
 */
package app.account;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.model.TreeCityInfoModel;
import me.ele.shopcenter.base.widge.citypicker3.model.CityBean;
import me.ele.shopcenter.base.widge.citypicker3.model.DistrictBean;
import me.ele.shopcenter.base.widge.citypicker3.model.ProvinceBean;

public class CityPickerData {
    /**
     * A null root gives an empty list. getList, every getChildren and every getCityInfo must be
     * non-null, though, because they are iterated or dereferenced without checks.
     */
    public static java.util.ArrayList<ProvinceBean> toProvinceList(TreeCityInfoModel treeRoot) {
        java.util.ArrayList<ProvinceBean> provinceBeen = new java.util.ArrayList<>();
        if (treeRoot == null) {
            return provinceBeen;
        }
        java.util.List<me.ele.shopcenter.account.model.TreeCityInfoModel.CityInfoWrapper> lists = treeRoot.getList();
        for (me.ele.shopcenter.account.model.TreeCityInfoModel.CityInfoWrapper listBean : lists) {
            ProvinceBean bean = new ProvinceBean();
            bean.setId(listBean.getCityInfo().getCityId());
            bean.setName(listBean.getCityInfo().getCityName());
            provinceBeen.add(bean);
            java.util.ArrayList<CityBean> cityList = new java.util.ArrayList<>();
            bean.setCityList(cityList);
            List<TreeCityInfoModel.CityInfoWrapper> cityLists = listBean.getChildren();
            for (TreeCityInfoModel.CityInfoWrapper cityLis : cityLists) {
                CityBean cityBean = new CityBean();
                cityBean.setId(cityLis.getCityInfo().getCityId());
                cityBean.setName(cityLis.getCityInfo().getCityName());
                cityList.add(cityBean);
                java.util.ArrayList<DistrictBean> districtList = new java.util.ArrayList<>();
                // Districts are attached with setCityList, the same setter name used for a
                // province's cities.
                cityBean.setCityList(districtList);
                List<TreeCityInfoModel.CityInfoWrapper> districtLists = cityLis.getChildren();
                // Third level: each node becomes a DistrictBean, and its own children are never
                // read.
                for (TreeCityInfoModel.CityInfoWrapper districtLis : districtLists) {
                    DistrictBean districtBean = new DistrictBean();
                    districtBean.setId(districtLis.getCityInfo().getCityId());
                    districtBean.setName(districtLis.getCityInfo().getCityName());
                    districtList.add(districtBean);
                }
            }
        }
        return provinceBeen;
    }
}
