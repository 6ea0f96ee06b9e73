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
import api.responses.ListMessageResponse;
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
import retrofit2.http.Query;

/**
 * The app's backend. Every call is a form POST; signed-in calls carry the session token
 * ("accountId|secret") and the user id. getConfig (ConfigResponse: offer walls, currency,
 * version) is for the start screen, which keeps the offer lists as prefs; getSupportMessages
 * feeds SupportMessagesCallback.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("register")
    Call<AuthResponse> register(@Field("cc") String countryCode, @Field("ref") String referralCode, @Field("password") String password, @Field("password2") String confirmPassword, @Field("name") String name, @Field("email") String email, @Field("device") String device);

    @FormUrlEncoded
    @POST("login")
    Call<EncryptedResponse> login(@Field("email") String email, @Field("password") String password, @Field("device") String device);

    @FormUrlEncoded
    @POST("login/google")
    Call<EncryptedResponse> googleLogin(@Field("id_token") String idToken, @Field("cc") String countryCode, @Field("ref") String referralCode, @Field("device") String device);

    @FormUrlEncoded
    @POST("login/phone")
    Call<EncryptedResponse> phoneLogin(@Field("phone") String phoneNumber, @Field("cc") String countryCode, @Field("device") String device);

    @FormUrlEncoded
    @POST("verify")
    Call<AccountResponse> verifyAccount(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("password/reset")
    Call<MessageStatusResponse> resetPassword(@Field("token") String token, @Field("userid") String userId, @Field("email") String email);

    @FormUrlEncoded
    @POST("password/change")
    Call<SimpleResponse> changePassword(@Field("token") String token, @Field("userid") String userId, @Field("passwords") String oldAndNew);

    @FormUrlEncoded
    @POST("name")
    Call<ProfileNameResponse> updateName(@Field("token") String token, @Field("userid") String userId, @Field("name") String name);

    @FormUrlEncoded
    @POST("account")
    Call<ResultResponse> getAccount(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("profile")
    Call<AccountResponse> getProfile(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("delete")
    Call<AccountResponse> deleteAccount(@Field("token") String token, @Field("userid") String userId);

    @Multipart
    @POST("avatar")
    Call<MessageOnlyResponse> uploadAvatar(@Query("token") String token, @Query("userid") String userId, @Part MultipartBody.Part image, @Part("phone") RequestBody phone);

    @FormUrlEncoded
    @POST("balance")
    Call<NotificationResponse> getBalance(@Field("token") String token, @Field("userid") String userId, @Field("type") int requestType);

    @FormUrlEncoded
    @POST("conversion")
    Call<StatusResponse> reportConversion(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("settings")
    Call<UserProfile> getSettings(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("user")
    Call<UserProfile> getUserProfile(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("config")
    Call<ConfigResponse> getConfig(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("faq")
    Call<FaqResponse> fetchFaq(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("leaderboard")
    Call<RankResponse> fetchLeaderboard(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("referral")
    Call<RefResponse> fetchReferral(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("referral/submit")
    Call<PublicErrorResponse> submitReferral(@Field("token") String token, @Field("userid") String userId, @Field("code") String code);

    @FormUrlEncoded
    @POST("support")
    Call<TicketResponse> sendSupportMessage(@Field("token") String token, @Field("userid") String userId, @Field("message") String message);

    @FormUrlEncoded
    @POST("support/messages")
    Call<ListMessageResponse> getSupportMessages(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("history/coins")
    Call<PublicStatusMessage> getHistory(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("history/offers")
    Call<ListDataResponse> getOfferHistory(@Field("token") String token, @Field("userid") String userId, @Field("fid") String fid);

    @FormUrlEncoded
    @POST("history/withdrawals")
    Call<MessageListResponse> getWithdrawalHistory(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("rewards")
    Call<BalanceCategoriesResponse> getRewardCategories(@Field("token") String token, @Field("userid") String userId, @Field("cc") String countryCode);

    @FormUrlEncoded
    @POST("redeem")
    Call<ErrorMessageResponse> submitChange(@Field("token") String token, @Field("userid") String userId, @Field("item") String itemId, @Field("account") String account, @Field("cc") String countryCode);

    @FormUrlEncoded
    @POST("popup")
    Call<BalanceResponse> updatePopup(@Field("token") String token, @Field("userid") String userId, @Field("popup") int popupId);

    @FormUrlEncoded
    @POST("chat")
    Call<ListMessageResponse> getChatMessages(@Field("token") String token, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("chat/send")
    Call<StatusResponse> sendChatMessage(@Field("token") String token, @Field("userid") String userId, @Field("message") String message);

    @Multipart
    @POST("chat/upload")
    Call<StatusResponse> uploadChatMedia(@Query("token") String token, @Query("userid") String userId, @Part MultipartBody.Part media);
}
