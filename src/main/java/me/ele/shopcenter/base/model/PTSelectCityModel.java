/*
 * City selection data: a list of PTCityModel entries, each with an int city id, a name,
 * coordinates held as strings and a pinyin string. The outer list can only be read here. A city's
 * id and name are fixed at construction, and only its coordinates have setters. Each accessor
 * first lets surgeon$dispatch answer when InstrumentAPI.support accepts its key.
 */
package me.ele.shopcenter.base.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class PTSelectCityModel {
    private transient static ISurgeon $surgeonFlag;
    /**
     * No constructor or setter in this class assigns the list.
     */
    private List<PTCityModel> list;

    public static class PTCityModel {
        private transient static ISurgeon $surgeonFlag;
        private int cityId;
        private String cityName;
        /**
         * Coordinates are held as strings, not numbers, so callers must parse them before doing
         * any arithmetic.
         */
        private String latitude;
        private String longitude;
        /**
         * Neither constructor nor any setter here assigns pinyin.
         */
        private String pinyin;

        /**
         * Latitude and longitude stay null with this constructor until setLatitude and
         * setLongitude are called.
         */
        public PTCityModel(int cityId, String cityName) {
            this.cityId = cityId;
            this.cityName = cityName;
        }

        public PTCityModel(int cityId, String cityName, String latitude, String longitude) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public int getCityId() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                // The dispatcher's Object result is cast to Integer and unboxed to the int return
                // type.
                return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
            }
            return cityId;
        }

        public String getCityName() {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            }
            return cityName;
        }

        public String getLatitude() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return latitude;
        }

        public String getLongitude() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }
            return longitude;
        }

        public String getPinyin() {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            }
            return pinyin;
        }

        public void setLatitude(String latitude) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, latitude});
            } else {
                this.latitude = latitude;
            }
        }

        public void setLongitude(String longitude) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, longitude});
            } else {
                this.longitude = longitude;
            }
        }
    }

    public List<PTCityModel> getList() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (List) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return list;
    }
}
