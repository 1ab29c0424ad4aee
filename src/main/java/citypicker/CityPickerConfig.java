package citypicker;

import java.util.ArrayList;

import me.ele.shopcenter.base.widge.citypicker3.model.ProvinceBean;

/** The data of the city picker: the provinces with their cities and districts. */
public class CityPickerConfig {
    private ArrayList<ProvinceBean> provinceList = new ArrayList<>();

    public ArrayList<ProvinceBean> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(ArrayList<ProvinceBean> provinceList) {
        this.provinceList = provinceList != null ? provinceList : new ArrayList<ProvinceBean>();
    }
}
