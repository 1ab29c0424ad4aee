/*
 * Turns an expression key of the form "@location.<field>" into a service that returns that field
 * from the LocationInfo of an EvaluationContext. create filters keys by their prefix. The
 * constructor maps the full key to an integer code once through codeOf, and invoke switches on
 * that code to pick the getter. As in LocationInfo, each method first hands its call to the static
 * ISurgeon hook when the hook supports that method's id.
 */
package location.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import evaluation.EvaluationContext;
import service.registry.Service2;

public class LocationKey extends Service2{

    private transient static ISurgeon $surgeonFlag;
    String key;
    int code;

    private LocationKey(String key) {
        this.key = key;
        // The code is computed once here, so invoke only switches on an int and never compares
        // strings again.
        this.code = codeOf(key);
    }

    public static LocationKey create(String key, Object... obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (LocationKey) surgeon.surgeon$dispatch("2", new Object[]{key, obj});
        }
        // Null, empty or non-"@location." keys give null, so callers must null-check. A key with
        // the right prefix but an unknown suffix, such as "@location.street", still yields an
        // instance whose code is -1. The varargs obj is only forwarded to the hook.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (!key.startsWith("@location.")) {
            return null;
        }
        return new LocationKey(key);
    }

    // Maps a location key to the code of the field it reads, -1 if unknown
    protected int codeOf(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this, key})).intValue();
        }
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        switch (key) {
            case "@location.address":
                return 10;
            case "@location.longitude":
                return 7;
            case "@location.latitude":
                return 8;
            case "@location.cityCode":
                return 3;
            case "@location.cityName":
                return 4;
            default:
                return -1;
        }
    }

    @Override
    public String invoke(EvaluationContext evaluationContext) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, evaluationContext});
        }
        LocationInfo locationInfo = evaluationContext.getLocationInfo();
        // A code of -1 from an unknown suffix fails the <= 0 test and returns null, as does a
        // context without location info.
        if (this.code <= 0 || locationInfo == null) {
            return null;
        }
        // These cases must match the codes in codeOf. For example, "@location.latitude" maps to 8
        // there and reads getLatitude here.
        switch (this.code) {
            case 3:
                return locationInfo.getCityCode();
            case 4:
                return locationInfo.getCityName();
            case 7:
                return locationInfo.getLongitude();
            case 8:
                return locationInfo.getLatitude();
            case 10:
                return locationInfo.getAddress();
            default:
                return null;
        }
    }
}
