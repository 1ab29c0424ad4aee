package me.ele.shopcenter.network.api;

import java.util.ArrayList;
import java.util.Map;

import me.ele.shopcenter.model.AuthInfo;
import me.ele.shopcenter.model.AuthLoginResult;
import me.ele.shopcenter.model.DeliveryProduct;
import me.ele.shopcenter.model.LoginResult;
import me.ele.shopcenter.model.MajorOrg;
import me.ele.shopcenter.model.RetailerCategory;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.model.UpLoad;
import me.ele.shopcenter.model.UserRegisterStatus;
import me.ele.shopcenter.network.request.CustomClient;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The account calls of the components version: sign-in (password or napos oauth), shops,
 * registration and password reset by verification code, and the shop's settings.
 */
public class AccountApi {
    private static final AccountApi INSTANCE = new AccountApi();

    public static AccountApi getInstance() {
        return INSTANCE;
    }

    private static Service service() {
        return CustomClient.getInstance().loading(Service.class);
    }

    public Observable<LoginResult> login(String phone, String password) {
        return service().login(phone, password);
    }

    public Observable<ArrayList<Shop>> getShops() {
        return service().getShops();
    }

    public Observable<Shop> getShopDetail() {
        return service().getShopDetail();
    }

    public Observable<String> getAuthToken() {
        return service().getAuthToken();
    }

    public Observable<AuthInfo> getNaposAuthInfo() {
        return service().getNaposAuthInfo();
    }

    public Observable<AuthLoginResult> loginWithNaposToken() {
        return service().loginWithNaposToken();
    }

    /** Ties the napos account (its keeper uuid) to the verified phone; gives its shops. */
    public Observable<ArrayList<Shop>> bindNaposPhone(String uuidForKeeper, String phone, String code) {
        return service().bindNaposPhone(uuidForKeeper, phone, code);
    }

    public Observable<Object> logout() {
        return service().logout();
    }

    public Observable<UserRegisterStatus> checkRegisterStatus(String phone) {
        return service().checkRegisterStatus(phone);
    }

    public Observable<UserRegisterStatus> checkResetStatus(String phone) {
        return service().checkResetStatus(phone);
    }

    /** Sends a verification code before sign-in (registration, password reset). */
    public Observable<String> sendCaptcha(String phone, Map<String, String> params) {
        return service().sendCaptcha(phone, params);
    }

    /** Checks a code sent by {@link #sendCaptcha}; gives the token the next step needs. */
    public Observable<String> verifyCaptcha(String phone, String code) {
        return service().verifyCaptcha(phone, code);
    }

    /** The picture check for the phone, as base64 image data. */
    public Observable<String> getImageCaptcha(String phone) {
        return service().getImageCaptcha(phone);
    }

    public Observable<String> register(String uuid, String password) {
        return service().register(uuid, password);
    }

    public Observable<String> resetPassword(String uuid, String password) {
        return service().resetPassword(uuid, password);
    }

    /** Sends a verification code to a signed-in account's phone. */
    public Observable<String> sendVerifyCode(String phone, Map<String, String> params) {
        return service().sendVerifyCode(phone, params);
    }

    public Observable<String> checkVerifyCode(String phone, String code) {
        return service().checkVerifyCode(phone, code);
    }

    public Observable<String> changePassword(String password) {
        return service().changePassword(password);
    }

    public Observable<String> rebindPhone(String phone, String code) {
        return service().rebindPhone(phone, code);
    }

    public Observable<Object> setAudioNotify(int open) {
        return service().setAudioNotify(open);
    }

    public Observable<Object> setQuickCall(int open) {
        return service().setQuickCall(open);
    }

    public Observable<Object> setSmsNotify(int open) {
        return service().setSmsNotify(open);
    }

    public Observable<Object> changeServiceMode(DeliveryProduct product, MajorOrg majorOrg, int isBd) {
        return service().changeServiceMode(product.getProductId(), majorOrg == null ? null : String.valueOf(majorOrg.getOpsOrgId()), isBd);
    }

    public Observable<Object> changeMajorOrg(DeliveryProduct product, MajorOrg majorOrg, int isBd) {
        return service().changeMajorOrg(product.getProductId(), majorOrg == null ? null : String.valueOf(majorOrg.getOpsOrgId()), isBd);
    }

    public Observable<Object> commitAuthentication(String ownerName, String ownerIdNum, String retailerName,
                                                   String phone, String poiAddress, String extraAddress,
                                                   double latitude, double longitude, String ownerIdPicHash,
                                                   String businessLicencePicHash, String serviceLicensePicHash,
                                                   int categoryId) {
        return service().commitAuthentication(ownerName, ownerIdNum, retailerName, phone, poiAddress, extraAddress,
                latitude, longitude, ownerIdPicHash, businessLicencePicHash, serviceLicensePicHash, categoryId);
    }

    public Observable<ArrayList<RetailerCategory>> getRetailerCategories() {
        return service().getRetailerCategories();
    }

    public Observable<UpLoad> uploadImage(MultipartBody.Part image) {
        return service().uploadImage(image);
    }

    public Observable<Integer> getEditCount() {
        return service().getEditCount();
    }

    public Observable<Object> modifyBasicInfo(String retailerName, String phone, String poiAddress,
                                              String extraAddress, double latitude, double longitude) {
        return service().modifyBasicInfo(retailerName, phone, poiAddress, extraAddress, latitude, longitude);
    }

    interface Service {
        @FormUrlEncoded
        @POST("/account/login")
        Observable<LoginResult> login(@Field("mobile") String phone, @Field("password") String password);

        @GET("/account/shops")
        Observable<ArrayList<Shop>> getShops();

        @GET("/account/shop")
        Observable<Shop> getShopDetail();

        @POST("/account/token")
        Observable<String> getAuthToken();

        @GET("/account/napos/auth")
        Observable<AuthInfo> getNaposAuthInfo();

        @POST("/account/napos/login")
        Observable<AuthLoginResult> loginWithNaposToken();

        @FormUrlEncoded
        @POST("/account/napos/phone")
        Observable<ArrayList<Shop>> bindNaposPhone(@Field("uuid") String uuidForKeeper, @Field("mobile") String phone,
                                                   @Field("code") String code);

        @POST("/account/logout")
        Observable<Object> logout();

        @GET("/account/register/status")
        Observable<UserRegisterStatus> checkRegisterStatus(@Query("mobile") String phone);

        @GET("/account/reset/status")
        Observable<UserRegisterStatus> checkResetStatus(@Query("mobile") String phone);

        @FormUrlEncoded
        @POST("/account/captcha/send")
        Observable<String> sendCaptcha(@Field("mobile") String phone, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/account/captcha/verify")
        Observable<String> verifyCaptcha(@Field("mobile") String phone, @Field("code") String code);

        @GET("/account/captcha/image")
        Observable<String> getImageCaptcha(@Query("mobile") String phone);

        @FormUrlEncoded
        @POST("/account/register")
        Observable<String> register(@Field("uuid") String uuid, @Field("password") String password);

        @FormUrlEncoded
        @POST("/account/password/reset")
        Observable<String> resetPassword(@Field("uuid") String uuid, @Field("password") String password);

        @FormUrlEncoded
        @POST("/account/verify-code/send")
        Observable<String> sendVerifyCode(@Field("mobile") String phone, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/account/verify-code/check")
        Observable<String> checkVerifyCode(@Field("mobile") String phone, @Field("code") String code);

        @FormUrlEncoded
        @POST("/account/password")
        Observable<String> changePassword(@Field("password") String password);

        @FormUrlEncoded
        @POST("/account/phone")
        Observable<String> rebindPhone(@Field("mobile") String phone, @Field("code") String code);

        @FormUrlEncoded
        @POST("/shop/audio-notify")
        Observable<Object> setAudioNotify(@Field("open") int open);

        @FormUrlEncoded
        @POST("/shop/quick-call")
        Observable<Object> setQuickCall(@Field("open") int open);

        @FormUrlEncoded
        @POST("/shop/sms-notify")
        Observable<Object> setSmsNotify(@Field("open") int open);

        @FormUrlEncoded
        @POST("/shop/service-mode")
        Observable<Object> changeServiceMode(@Field("productId") String productId, @Field("majorOrgId") String majorOrgId,
                                             @Field("isBd") int isBd);

        @FormUrlEncoded
        @POST("/shop/major-org")
        Observable<Object> changeMajorOrg(@Field("productId") String productId, @Field("majorOrgId") String majorOrgId,
                                          @Field("isBd") int isBd);

        @FormUrlEncoded
        @POST("/shop/authentication")
        Observable<Object> commitAuthentication(@Field("ownerName") String ownerName, @Field("ownerIdNum") String ownerIdNum,
                                                @Field("retailerName") String retailerName, @Field("phone") String phone,
                                                @Field("poiAddress") String poiAddress, @Field("extraAddress") String extraAddress,
                                                @Field("latitude") double latitude, @Field("longitude") double longitude,
                                                @Field("ownerIdPicHash") String ownerIdPicHash,
                                                @Field("businessLicencePicHash") String businessLicencePicHash,
                                                @Field("serviceLicensePicHash") String serviceLicensePicHash,
                                                @Field("categoryId") int categoryId);

        @GET("/shop/retailer/categories")
        Observable<ArrayList<RetailerCategory>> getRetailerCategories();

        @Multipart
        @POST("/shop/image/upload")
        Observable<UpLoad> uploadImage(@Part MultipartBody.Part image);

        @GET("/shop/authentication/editCount")
        Observable<Integer> getEditCount();

        @FormUrlEncoded
        @POST("/shop/authentication/modify")
        Observable<Object> modifyBasicInfo(@Field("retailerName") String retailerName, @Field("phone") String phone,
                                           @Field("poiAddress") String poiAddress, @Field("extraAddress") String extraAddress,
                                           @Field("latitude") double latitude, @Field("longitude") double longitude);
    }
}
