package me.ele.shopcenter.base.widge.citypicker3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import citypicker.CityPickerConfig;
import citypicker.OnCitySelectListener;
import me.ele.shopcenter.base.widge.citypicker3.model.CityBean;
import me.ele.shopcenter.base.widge.citypicker3.model.DistrictBean;
import me.ele.shopcenter.base.widge.citypicker3.model.ProvinceBean;

/**
 * Picks a province, a city and a district from three wheels in a dialog.
 */
public class CityPicker {
    private Context context;
    private CityPickerConfig config;
    private OnCitySelectListener listener;
    private ProvinceBean selectedProvince;
    private CityBean selectedCity;
    private DistrictBean selectedDistrict;

    public void setup(Context context, CityPickerConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    /** The wheels start at these (null: the first entry). */
    public void setSelectedCity(ProvinceBean province, CityBean city, DistrictBean district) {
        this.selectedProvince = province;
        this.selectedCity = city;
        this.selectedDistrict = district;
    }

    public void showPicker() {
        if (context == null || config == null || config.getProvinceList().isEmpty()) {
            return;
        }
        final List<ProvinceBean> provinces = config.getProvinceList();
        final NumberPicker provinceWheel = new NumberPicker(context);
        final NumberPicker cityWheel = new NumberPicker(context);
        final NumberPicker districtWheel = new NumberPicker(context);
        fill(provinceWheel, provinces, indexOf(provinces, selectedProvince == null ? null : selectedProvince.getId()));
        fillCities(provinces, provinceWheel, cityWheel, districtWheel, true);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(provinces, provinceWheel, cityWheel, districtWheel, false);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(provinces.get(provinceWheel.getValue()), cityWheel, districtWheel, false);
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(provinceWheel, params);
        wheels.addView(cityWheel, params);
        wheels.addView(districtWheel, params);

        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProvinceBean province = provinces.get(provinceWheel.getValue());
                        CityBean city = province.getCityList().isEmpty() ? null : province.getCityList().get(cityWheel.getValue());
                        DistrictBean district = city == null || city.getCityList().isEmpty() ? null : city.getCityList().get(districtWheel.getValue());
                        selectedProvince = province;
                        selectedCity = city;
                        selectedDistrict = district;
                        if (listener != null) {
                            listener.onSelected(province, city, district);
                        }
                    }
                })
                .show();
    }

    private void fillCities(List<ProvinceBean> provinces, NumberPicker provinceWheel, NumberPicker cityWheel,
                            NumberPicker districtWheel, boolean keepSelection) {
        ProvinceBean province = provinces.get(provinceWheel.getValue());
        String cityId = keepSelection && selectedCity != null ? selectedCity.getId() : null;
        fill(cityWheel, province.getCityList(), indexOf(province.getCityList(), cityId));
        fillDistricts(province, cityWheel, districtWheel, keepSelection);
    }

    private void fillDistricts(ProvinceBean province, NumberPicker cityWheel, NumberPicker districtWheel, boolean keepSelection) {
        List<DistrictBean> districts = province.getCityList().isEmpty()
                ? new ArrayList<DistrictBean>() : province.getCityList().get(cityWheel.getValue()).getCityList();
        String districtId = keepSelection && selectedDistrict != null ? selectedDistrict.getId() : null;
        fill(districtWheel, districts, indexOf(districts, districtId));
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(selected);
    }

    private static int indexOf(List<?> items, String id) {
        if (id == null) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String itemId = item instanceof ProvinceBean ? ((ProvinceBean) item).getId()
                    : item instanceof CityBean ? ((CityBean) item).getId() : ((DistrictBean) item).getId();
            if (id.equals(itemId)) {
                return i;
            }
        }
        return 0;
    }
}
