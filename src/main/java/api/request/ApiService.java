/*
 * Declares the HTTP calls the request layer can make as an annotated interface, with no method
 * bodies. The verb, the body encoding and where each argument goes are all read from the
 * annotations. Every method takes its full target through @Url and extra headers through
 * @HeaderMap, and each returns a Call2 rather than a result. They differ in verb (GET, POST, PUT),
 * in body (JSON object, raw RequestBody, form fields or multipart parts) and in declared response
 * type: a raw String, HBCommonResponse wrapping a JSONObject, or XTopResponse wrapping a String.
 */
package api.request;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import http.Multipart2;

import net.eltaria.Call2;

import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.http.Body;
import me.ele.android.network.http.FieldMap;
import me.ele.android.network.http.FormUrlEncoded;
import me.ele.android.network.http.GET;
import me.ele.android.network.http.HeaderMap;
import me.ele.android.network.http.Multipart;
import me.ele.android.network.http.POST;
import me.ele.android.network.http.PUT;
import me.ele.android.network.http.Part;
import me.ele.android.network.http.PartMap;
import me.ele.android.network.http.QueryMap;
import me.ele.android.network.http.Url;
import me.ele.hb.framework.network.platform.HBCommonResponse;
import me.ele.hb.framework.network.xtop.XTopResponse;

/**
 * Android lint flags any use of this interface from outside its own library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ApiService {

    /**
     * Sends a prebuilt RequestBody unchanged, with queryParams appended to the URL. The String
     * result leaves any parsing to the caller, unlike putBodyResponse, which declares the common
     * response type.
     */
    @PUT
    Call2<String> putBody(
            @Url String url,
            @Body RequestBody body,
            @me.ele.android.network.http.QueryMap Map<String, Object> queryParams,
            @me.ele.android.network.http.HeaderMap Map<String, Object> headerMap
    );

    /**
     * postJson, postJsonForString and postJsonXTop send the same kind of request and differ only
     * in the declared response type.
     */
    @POST
    Call2<HBCommonResponse<JSONObject>> postJson(@Url String url, @Body JSONObject body, @HeaderMap Map<String, Object> headers);

    @POST
    Call2<String> postJsonForString(@Url String url, @Body JSONObject body, @HeaderMap Map<String, Object> headers);

    /**
     * One explicit Part2 is sent alongside a map whose keys name the other parts.
     */
    @Multipart
    @POST
    Call2<HBCommonResponse<JSONObject>> postMultipart(@Url String url, @Part Multipart2.Part2 part, @PartMap Map<String, RequestBody> map, @HeaderMap Map<String, Object> headers);

    @Multipart
    @PUT
    Call2<String> putMultipartString(@Url String url, @Part Multipart2.Part2 part, @PartMap Map<String, RequestBody> map, @HeaderMap Map<String, Object> headers);

    @Multipart
    @PUT
    Call2<HBCommonResponse<JSONObject>> putMultipart(@Url String url, @Part Multipart2.Part2 part, @PartMap Map<String, RequestBody> map, @HeaderMap Map<String, Object> headers);

    @Multipart
    @POST
    Call2<XTopResponse<String>> postMultipartXTop(@Url String url, @Part Multipart2.Part2 part, @PartMap Map<String, RequestBody> map, @HeaderMap Map<String, Object> headers);

    @Multipart
    @POST
    Call2<String> postMultipartString(@Url String url, @Part Multipart2.Part2 part, @PartMap Map<String, RequestBody> map, @HeaderMap Map<String, Object> headers);

    /**
     * Sends no body; the query map and headers are the only inputs besides the URL.
     */
    @GET
    Call2<HBCommonResponse<JSONObject>> getQuery(
            @Url String url, @QueryMap Map<String, Object> queryParams,
            @me.ele.android.network.http.HeaderMap Map<String, Object> headers);

    @GET
    Call2<String> getQueryString(
            @Url String url, @QueryMap Map<String, Object> queryParams,
            @me.ele.android.network.http.HeaderMap Map<String, Object> headers);

    @FormUrlEncoded
    @POST
    Call2<HBCommonResponse<JSONObject>> postForm(
            @Url String url,
            @FieldMap Map<String, Object> map,
            @HeaderMap Map<String, Object> headers);

    @PUT
    Call2<HBCommonResponse<JSONObject>> putBodyResponse(
            @Url String url,
            @Body RequestBody body,
            @me.ele.android.network.http.QueryMap Map<String, Object> queryParams,
            @me.ele.android.network.http.HeaderMap Map<String, Object> headerMap
    );

    @FormUrlEncoded
    @POST
    Call2<String> postFormString(
            @Url String url,
            @FieldMap Map<String, Object> map,
            @HeaderMap Map<String, Object> headers);

    @POST
    Call2<XTopResponse<String>> postJsonXTop(@Url String url, @Body JSONObject body, @HeaderMap Map<String, Object> headers);
}
