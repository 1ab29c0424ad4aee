/*
 * City entry for a picker list: name, province, pinyin and code, with an optional
 * PTSelectCityModel.PTCityModel payload kept alongside. getSection turns the pinyin into the
 * header used for alphabetical grouping: the upper-cased first letter, the whole pinyin for
 * entries whose pinyin starts with 定 or 热, or "#" for anything else. Every accessor first checks
 * InstrumentAPI for a handler under its own key. If one exists, the accessor returns or applies
 * the dispatched result and does not touch the field.
 */
package me.ele.shopcenter.location.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.regex.Pattern;

import me.ele.shopcenter.base.model.PTSelectCityModel;

public class City {
    private static transient ISurgeon $surgeonFlag;

    private String code;
    private String name;
    private String province;
    private String pinyin;
    private PTSelectCityModel.PTCityModel data;

    /**
     * Leaves data null; the five-argument constructor or setData attaches the model.
     */
    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    /**
     * For alphabet sort by pinyin.
     *
     * @return section which for alphabet sort.
     */
    public String getSection() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Null or empty pinyin falls into the "#" group, so substring is never called on it.
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String firstLetter = pinyin.substring(0, 1);
        // Only ASCII letters match, so pinyin "beijing" gives section "B" and "xian" gives "X".
        if (Pattern.compile("[a-zA-Z]").matcher(firstLetter).matches()) {
            return firstLetter.toUpperCase();
        } else {
            // These entries get their full pinyin as the section, so a pinyin of "热门" forms its
            // own group named "热门", matching the leading labels of SideIndexBar's prefixed index
            // arrays.
            if (TextUtils.equals(firstLetter, "定") || TextUtils.equals(firstLetter, "热")) {
                return pinyin;
            }
        }
        // Digits, symbols and other non-Latin first characters all map to "#", the last label of
        // SideIndexBar.LETTERS.
        return "#";
    }

    /**
     * Same as the four-argument constructor but also stores the model; both leave the other fields
     * exactly as passed, nulls included.
     */
    public City(String name, String province, String pinyin, String code, PTSelectCityModel.PTCityModel data) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.data = data;
    }

    /**
     * The getters and setters do no validation: null values are stored and returned as given.
     */
    public String getCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return code;
    }

    public PTSelectCityModel.PTCityModel getData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (PTSelectCityModel.PTCityModel) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return data;
    }

    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return name;
    }

    public String getPinyin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return pinyin;
    }

    public String getProvince() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return province;
    }

    public void setCode(String code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    /**
     * Replaces the attached model; passing null detaches it.
     */
    public void setData(PTSelectCityModel.PTCityModel data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public void setName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, pinyin});
            return;
        }
        this.pinyin = pinyin;
    }

    public void setProvince(String province) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, province});
            return;
        }
        this.province = province;
    }
}
