package ys;

import app.net2.NetworkClient;
import me.ele.aiot.kernel.http.ota.net.model.CheckOTAProcessRequest;
import me.ele.aiot.kernel.http.ota.net.model.CheckOTAProcessResponse;
import me.ele.aiot.kernel.http.ota.net.model.CheckOTAVersionRequest;
import me.ele.aiot.kernel.http.ota.net.model.CheckOTAVersionResponse;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The firmware service of the device backend, on the device client and host of NetworkClient.
 */
public class OtaApiClient {
    private static volatile OtaApiClient instance;
    private final OtaApi api;

    private OtaApiClient() {
        api = new Retrofit.Builder()
                .baseUrl(NetworkClient.getEnv().getDomainName() + "/")
                .client(NetworkClient.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(OtaApi.class);
    }

    public static OtaApiClient getInstance() {
        if (instance == null) {
            synchronized (OtaApiClient.class) {
                if (instance == null) {
                    instance = new OtaApiClient();
                }
            }
        }
        return instance;
    }

    public Call<CheckOTAVersionResponse> checkOtaVersion(CheckOTAVersionRequest request) {
        return api.checkOtaVersion(request);
    }

    public Call<CheckOTAProcessResponse> reportOtaProcess(CheckOTAProcessRequest request) {
        return api.reportOtaProcess(request);
    }

    interface OtaApi {
        @POST("xtop/xtop.aiot.lab.ota.check.version/1.0")
        Call<CheckOTAVersionResponse> checkOtaVersion(@Body CheckOTAVersionRequest request);

        @POST("xtop/xtop.aiot.lab.ota.report.process/1.0")
        Call<CheckOTAProcessResponse> reportOtaProcess(@Body CheckOTAProcessRequest request);
    }
}
