/*
 * Holds a list of suggested POI entries, each carrying an address, a name, latitude, longitude and
 * distance as strings. Every getter first asks its class's static ISurgeon hook whether it handles
 * that getter's key. If so, the dispatched result is returned; otherwise the stored field is
 * returned.
 */
package me.ele.shopcenter.location.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class PTPoiSugModel {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Non-static inner class, so each instance is bound to an enclosing PTPoiSugModel.
     */
    public class PoiModel {
        /**
         * Shadows the outer flag, so key "1" here and key "1" in getSugAddressList are routed
         * through different hooks.
         */
        private static transient ISurgeon $surgeonFlag;
        private String address;
        private String addressName;
        private String latitude;

        private String distance;
        private String longitude;

        public String getLongitude() {
            ISurgeon surgeon = $surgeonFlag;
            // Each PoiModel getter uses its own key, "1" through "5", and the dispatch receives
            // this instance.
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return longitude;
        }

        public String getLatitude() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return latitude;
        }

        /**
         * The POI name is served from the addressName field.
         */
        public String getPoiName() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return addressName;
        }

        public String getAddress() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
            }
            return address;
        }

        public String getDistance() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return distance;
        }
    }

    private List<PoiModel> sugAddressList;

    /**
     * The dispatch returns Object, so the cast to a typed list is unchecked.
     */
    @SuppressWarnings("unchecked")
    public List<PoiModel> getSugAddressList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List<PoiModel>) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return sugAddressList;
    }
}
