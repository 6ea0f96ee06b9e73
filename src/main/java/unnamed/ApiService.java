package unnamed;

import api.responses.AccountResponse;
import api.responses.AuthResponse;
import api.responses.BalanceCategoriesResponse;
import api.responses.BalanceResponse;
import api.responses.ConfigResponse;
import api.responses.EncryptedResponse;
import api.responses.ErrorMessageResponse;
import api.responses.FaqResponse;
import api.responses.ListDataResponse;
import api.responses.MessageListResponse;
import api.responses.MessageOnlyResponse;
import api.responses.MessageStatusResponse;
import api.responses.NotificationResponse;
import api.responses.PublicErrorResponse;
import api.responses.PublicStatusMessage;
import api.responses.RankResponse;
import api.responses.RefResponse;
import api.responses.ResultResponse;
import api.responses.SimpleResponse;
import api.responses.StatusResponse;
import api.responses.TicketResponse;
import api.responses.UserProfile;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import responses.ProfileNameResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's backend. Every call after sign-in carries the access token and the user id first.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("login")
    Call<EncryptedResponse> login(@Field("email") String email, @Field("password") String password, @Field("device") String device);

    @FormUrlEncoded
    @POST("google_login")
    Call<EncryptedResponse> googleLogin(@Field("id_token") String idToken, @Field("cc") String countryCode, @Field("ref") String referral, @Field("device") String device);

    @FormUrlEncoded
    @POST("register")
    Call<AuthResponse> register(@Field("cc") String countryCode, @Field("ref") String referral, @Field("password") String password, @Field("confirm") String confirm, @Field("name") String name, @Field("email") String email, @Field("device") String device);

    @FormUrlEncoded
    @POST("reset_password")
    Call<MessageStatusResponse> resetPassword(@Field("token") String token, @Field("uid") String userId, @Field("email") String email);

    @FormUrlEncoded
    @POST("verify")
    Call<AccountResponse> verifyAccount(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("account")
    Call<ResultResponse> getAccount(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("config")
    Call<ConfigResponse> getConfig(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("profile")
    Call<AccountResponse> getProfile(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("delete_account")
    Call<AccountResponse> deleteAccount(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("update_name")
    Call<ProfileNameResponse> updateName(@Field("token") String token, @Field("uid") String userId, @Field("name") String name);

    @FormUrlEncoded
    @POST("change_password")
    Call<SimpleResponse> changePassword(@Field("token") String token, @Field("uid") String userId, @Field("passwords") String oldAndNew);

    @FormUrlEncoded
    @POST("submit_referral")
    Call<PublicErrorResponse> submitReferral(@Field("token") String token, @Field("uid") String userId, @Field("code") String code);

    @Multipart
    @POST("upload_avatar")
    Call<MessageOnlyResponse> uploadAvatar(@Part("token") String token, @Part("uid") String userId, @Part MultipartBody.Part image, @Part("name") RequestBody name);

    @FormUrlEncoded
    @POST("balance")
    Call<NotificationResponse> getBalance(@Field("token") String token, @Field("uid") String userId, @Field("type") int type);

    @FormUrlEncoded
    @POST("conversion")
    Call<StatusResponse> reportConversion(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("settings")
    Call<UserProfile> getSettings(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("user_profile")
    Call<UserProfile> getUserProfile(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("faq")
    Call<FaqResponse> fetchFaq(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("leaderboard")
    Call<RankResponse> fetchLeaderboard(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("referral")
    Call<RefResponse> fetchReferral(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("history")
    Call<PublicStatusMessage> getHistory(@Field("token") String token, @Field("uid") String userId);

    @FormUrlEncoded
    @POST("offer_history")
    Call<ListDataResponse> getOfferHistory(@Field("token") String token, @Field("uid") String userId, @Field("fid") String fid);

    @FormUrlEncoded
    @POST("popup")
    Call<BalanceResponse> updatePopup(@Field("token") String token, @Field("uid") String userId, @Field("id") int popupId);

    @FormUrlEncoded
    @POST("support")
    Call<TicketResponse> sendSupportMessage(@Field("token") String token, @Field("uid") String userId, @Field("message") String message);

    @FormUrlEncoded
    @POST("reward_categories")
    Call<BalanceCategoriesResponse> getRewardCategories(@Field("token") String token, @Field("uid") String userId, @Field("cc") String countryCode);

    @FormUrlEncoded
    @POST("redeem")
    Call<ErrorMessageResponse> submitChange(@Field("token") String token, @Field("uid") String userId, @Field("item") String itemId, @Field("input") String input, @Field("cc") String countryCode);

    @FormUrlEncoded
    @POST("withdrawals")
    Call<MessageListResponse> getWithdrawalHistory(@Field("token") String token, @Field("uid") String userId);
}
