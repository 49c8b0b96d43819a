/*
 * Declares the Retrofit HTTP API the app calls, returning RxJava 1 Observables for some requests
 * and Retrofit Calls for the rest. Every method takes its target as an @Url argument, so callers
 * build the full address at call time; no base URL is fixed here. Observable methods send nothing
 * until subscribed, while a Call must be executed or enqueued by the caller.
 */
package com.jaltatec.wasel.network;

import com.jaltatec.wasel.pojo.Server;
import com.jaltatec.wasel.pojo.SmokeServer;
import com.jaltatec.wasel.pojo.SmokeV2Server;
import com.jaltatec.wasel.pojo.responses.ActivateVoucherResponse;
import com.jaltatec.wasel.pojo.responses.CheckDeviceIdResponse;
import com.jaltatec.wasel.pojo.responses.FreeVpnResponse;
import com.jaltatec.wasel.pojo.responses.GetFreeTimeResponse;
import com.jaltatec.wasel.pojo.responses.LoginResponse;
import com.jaltatec.wasel.pojo.responses.ProfileResponse;
import com.jaltatec.wasel.pojo.responses.ProvideKeyResponse;
import com.jaltatec.wasel.pojo.responses.PurchaseResponse;
import com.jaltatec.wasel.pojo.responses.RegistrationResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface NetworkService {

    String SERVERS_INFO = "/en/api/servers_info/";
    String SERVERS_FOR_PING = "/en/api/servers_info/"; // Same path as SERVERS_INFO, used by a separate call
    String LOGIN = "/api/mobile_login/";
    String REGISTER = "/backend/registration/";
    String RESEND_EMAIL = "/backend/resend_activation_link/";
    String FREE_VPN = "/api/get_free_vpn/";
    String REPORT_PURCHASE = "/backend/verify_payment/";
    String ACTIVATE_VOUCHER = "/api/activate_voucher/";
    String USER_PROFILE = "/en/api/user_profile/";
    String FREE_TIME = "/api/mobile/get_free_time/";
    String FLUSH_ME = "/en/api/flush_me/";
    String VPN_PROFILE = "/en/api/use_vpn/version_1_7/";
    String SMOKE_OBSERVABLE = "/api/detail_server_list/";
    String SMOKE_V2_LIST_SERVERS = "/api/smokevpnapi/list_servers/";
    String SMOKE_V2_PROVIDE_KEY = "/api/smokevpnapi/provide_key/";
    String SMOKE_V2_FINALIZE_KEY = "/api/smokevpnapi/finalize_key/";
    String SMOKE_V2_GET_KEY = "/api/smokevpnapi/get_key/";
    String CHECK_DEVICE = "/api/mobile/check_user_device_id/";

    /**
     * Name of the request header that the server-list and profile calls fill from their remotePool
     * argument.
     */
    String HEADER_REMOTE_POOL = "remotepool";

    /* External path for check public IP address */
    String CHECK_PUBLIC_IP_URL = "https://checkip.amazonaws.com";

    @GET
    Observable<List<Server>> getServers(@Url String baseUrl, @QueryMap Map<String, Object> generatedParams, @Header(HEADER_REMOTE_POOL) String remotePool);

    @GET
    Observable<List<Server>> getServersForPingObservable(@Url String baseUrl, @QueryMap Map<String, Object> generatedParams, @Header(HEADER_REMOTE_POOL) String remotePool);

    /**
     * Credentials travel as URL query parameters of a GET, not in a request body.
     */
    @GET
    Observable<LoginResponse> authenticate(@Url String baseUrl, @Query("username") String username, @Query("password") String password);

    /**
     * Form-encoded POST with email, password and country in the body; the returned Call leaves the
     * blocking or async choice to the caller.
     */
    @FormUrlEncoded
    @POST
    Call<RegistrationResponse> registrationRequest(@Url String baseUrl, @Field("email") String email,
                                                   @Field("password") String password, @Field("country") String country);

    @FormUrlEncoded
    @POST
    Observable<Object> resendEmailActivation(@Url String baseUrl, @Field("email") String email);

    @GET
    Call<FreeVpnResponse> getFreeVpn(@Url String baseUrl);

    /**
     * The whole form body comes from params, so the field names are decided by the caller, not by
     * this interface.
     */
    @FormUrlEncoded
    @POST
    Observable<PurchaseResponse> reportPurchase(@Url String baseUrl, @FieldMap Map<String, Object> params);

    /**
     * Takes nothing besides the URL, so any voucher or user identifier has to be inside baseUrl
     * already.
     */
    @GET
    Observable<ActivateVoucherResponse> activateVoucher(@Url String baseUrl);

    @GET
    Observable<ProfileResponse> getUserProfile(@Url String baseUrl);

    @GET
    Call<GetFreeTimeResponse> getFreeTime(@Url String baseUrl, @Query("device_id") String deviceId, @Query("os") String os, @Query("site") String site);

    @GET
    Call<Object> flush(@Url String baseUrl, @Query("username") String username);

    @GET
    Observable<Server> getVPNProfile(@Url String baseUrl, @Query("name") String name, @Header(HEADER_REMOTE_POOL) String remotePool);

    @GET
    Observable<List<SmokeServer>> getSmokeObservable(@Url String baseUrl, @Header(HEADER_REMOTE_POOL) String remotePool);

    @GET
    Observable<List<SmokeV2Server>> getSmokeV2Observable(@Url String baseUrl, @Header(HEADER_REMOTE_POOL) String remotePool);

    @GET
    Observable<ProvideKeyResponse> provideSmokeV2Key(@Url String baseUrl, @Query("public_key") String key);

    @GET
    Call<CheckDeviceIdResponse> checkDeviceId(@Url String url, @Query("device_id") String deviceId, @Query("os") String os);

    /**
     * Same form fields as registrationRequest, but returned as an Observable so it can be chained
     * in an Rx pipeline.
     */
    @FormUrlEncoded
    @POST
    Observable<RegistrationResponse> signUpObservable(@Url String baseUrl, @Field("email") String email,
                                                      @Field("password") String password, @Field("country") String country);

}
