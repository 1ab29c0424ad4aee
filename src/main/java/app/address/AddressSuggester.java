/*
 * Sends a keyword and a latitude/longitude pair as a form POST and passes the response to the
 * caller's Callback. If the static $surgeonFlag accepts key "1", the arguments are dispatched
 * there instead and no request is sent here.
 */
package app.address;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.http.FormParams;
import app.http.HttpWrapper;

import okhttp3.Callback;

public class AddressSuggester {
    private static transient ISurgeon $surgeonFlag;

    public static void suggestAddress(String keyword, String latitude, String longitude, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{keyword, latitude, longitude, callback});
            return;
        }
        FormParams params = HttpWrapper.buildPostParams();
        // The coordinates are sent as the strings given, without parsing.
        params.putString("keyword", keyword);
        params.putString("latitude", latitude);
        params.putString("longitude", longitude);
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/merchant/app/city/getSuggestAddressByPoi", params, null, callback, false, false);
    }
}
