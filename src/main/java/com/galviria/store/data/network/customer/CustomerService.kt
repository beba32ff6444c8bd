/*
 * Declares the customer-facing HTTP API for Retrofit: for each call, the HTTP method, the path,
 * any path placeholders and an optional body object. Every method suspends and returns the decoded
 * body type directly, so Retrofit runs the request and throws when it fails or gets a non-success
 * status. Relative paths are resolved against the Retrofit instance's base URL, except the avatar
 * upload, whose annotation holds a full URL. CustomerNetwork is the only caller shown and maps
 * one-to-one onto these methods.
 */
package com.galviria.store.data.network.customer

import com.galviria.store.data.model.customer.Address
import com.galviria.store.data.model.customer.CheckEmailExistRequest
import com.galviria.store.data.model.customer.CheckEmailExistResponse
import com.galviria.store.data.model.customer.CheckVersionRequest
import com.galviria.store.data.model.customer.CheckVersionResponse
import com.galviria.store.data.model.customer.CloseAccountResponse
import com.galviria.store.data.model.customer.ContactRequest
import com.galviria.store.data.model.customer.ContactResponse
import com.galviria.store.data.model.customer.CountriesResponse
import com.galviria.store.data.model.customer.CreateAddressRequest
import com.galviria.store.data.model.customer.CreateAddressResponse
import com.galviria.store.data.model.customer.DeleteAddressRequest
import com.galviria.store.data.model.customer.DeleteAddressResponse
import com.galviria.store.data.model.customer.FacebookLoginRequest
import com.galviria.store.data.model.customer.GetAccountSecurityDataResponse
import com.galviria.store.data.model.customer.GetAddressesListResponse
import com.galviria.store.data.model.customer.GetCustomerMembershipResponse
import com.galviria.store.data.model.customer.GetCustomerProfileResponse
import com.galviria.store.data.model.customer.GetCustomerReferTransResponse
import com.galviria.store.data.model.customer.GetNewMessagesNumResponse
import com.galviria.store.data.model.customer.GoogleLoginRequest
import com.galviria.store.data.model.customer.JoinMembershipProgramResponse
import com.galviria.store.data.model.customer.JoinReferProgramResponse
import com.galviria.store.data.model.customer.LoginRequest
import com.galviria.store.data.model.customer.LoginResponse
import com.galviria.store.data.model.customer.LoginWithVerificationCodeRequest
import com.galviria.store.data.model.customer.LogoffResponse
import com.galviria.store.data.model.customer.MessageResponse
import com.galviria.store.data.model.customer.MyPostResponse
import com.galviria.store.data.model.customer.NicknameEditResponse
import com.galviria.store.data.model.customer.NicknameRequest
import com.galviria.store.data.model.customer.RefreshFirebaseTokeRequest
import com.galviria.store.data.model.customer.RefreshFirebaseTokenResponse
import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.model.customer.RegisterResponse
import com.galviria.store.data.model.customer.RegisterWithVerificationCodeRequest
import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeRequest
import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeResponse
import com.galviria.store.data.model.customer.SendVerificationCodeToEmailRequest
import com.galviria.store.data.model.customer.SendVerificationCodeToEmailResponse
import com.galviria.store.data.model.customer.SetDefaultAddressRequest
import com.galviria.store.data.model.customer.SetDefaultAddressResponse
import com.galviria.store.data.model.customer.SubmitCustomerAvatarImageRequest
import com.galviria.store.data.model.customer.SubmitCustomerAvatarImageResponse
import com.galviria.store.data.model.customer.UpdateAddressRequest
import com.galviria.store.data.model.customer.UpdateAddressResponse
import com.galviria.store.data.model.customer.UpdateCustomerNewsletterRequest
import com.galviria.store.data.model.customer.UpdateCustomerNewsletterResponse
import com.galviria.store.data.model.customer.UpdateCustomerProfileRequest
import com.galviria.store.data.model.customer.UpdateCustomerProfileResponse
import com.galviria.store.data.model.customer.UpdateCustomerRegisterInfoRequest
import com.galviria.store.data.model.customer.UpdateCustomerRegisterInfoResponse
import com.galviria.store.data.model.customer.UpdateMessageFlagResponse
import com.galviria.store.data.model.customer.VerifyEmailWithVerificationCodeRequest
import com.galviria.store.data.model.customer.VerifyEmailWithVerificationCodeResponse
import com.galviria.store.data.model.customer.VerifyResetPasswordRequest
import com.galviria.store.data.model.customer.VerifyResetPasswordResponse
import com.galviria.store.data.model.customer.ZonesResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CustomerService {

    /**
     * Password login uses PUT with the request as the body. LoginResponse is shared with the
     * Google, Facebook and verification-code logins, so changing its fields affects all four.
     */
    @PUT("customer/login_v2")
    suspend fun login(@Body data: LoginRequest): LoginResponse

    @POST("customer/register_v2")
    suspend fun register(@Body data: RegisterRequest): RegisterResponse

    @PUT("customer/logoff_v2")
    suspend fun logoff(): LogoffResponse

    @GET("mypost/type/{type}/page/{page}/perpage_cnt/{perPageCnt}")
    suspend fun getMyPostsList(
        @Path("type") type: Int,
        @Path("page") page: Int,
        @Path("perPageCnt") perPageCnt: Int
    ): MyPostResponse

    /**
     * The list and the single-message call both decode into MessageResponse, so that type must fit
     * both payloads.
     */
    @GET("customer/messages")
    suspend fun getMessageList(): MessageResponse

    /**
     * The placeholder follows literal text inside the same path segment. For example, messageId 42
     * produces customer/messages/messageId42, with no separator between the word and the number.
     */
    @GET("customer/messages/messageId{messageId}")
    suspend fun getMessageDetail(@Path("messageId") messageId: Int): MessageResponse

    @GET("address/list")
    suspend fun getAddressList(): GetAddressesListResponse

    @POST("address/create")
    suspend fun addAddress(@Body data: CreateAddressRequest): CreateAddressResponse

    @PUT("address/update")
    suspend fun saveAddress(@Body data: UpdateAddressRequest): UpdateAddressResponse

    /**
     * Returns Address itself rather than a response wrapper, so the server's body must decode
     * straight into that model.
     */
    @GET("address/detail/{id}")
    suspend fun getAddressDetail(@Path("id") id: Int): Address

    @GET("countries")
    suspend fun getCountries(): CountriesResponse

    /**
     * countryId fills the middle segment. For example, 7 produces country/7/zones.
     */
    @GET("country/{countryId}/zones")
    suspend fun getZones(@Path("countryId") countryId: Int): ZonesResponse

    @POST("question")
    suspend fun addQuestion(@Body data: ContactRequest): ContactResponse

    @PUT("customer/nickname")
    suspend fun updateNickname(@Body data: NicknameRequest): NicknameEditResponse

    /**
     * Google sign-in is sent as POST while Facebook sign-in below is sent as PUT. Both decode into
     * LoginResponse.
     */
    @POST("customer/gglogin_v2")
    suspend fun submitGoogleLoginData(@Body data: GoogleLoginRequest): LoginResponse

    @PUT("customer/fblogin_v2")
    suspend fun submitFacebookLoginData(@Body data: FacebookLoginRequest): LoginResponse

    @POST("customer/refresh_firebase_token")
    suspend fun refreshFirebaseToken(@Body data: RefreshFirebaseTokeRequest): RefreshFirebaseTokenResponse

    @GET("customer/new_messages_num")
    suspend fun getNewMessagesNum(): GetNewMessagesNumResponse

    @PUT("check/version_v2")
    suspend fun checkVersion(@Body data: CheckVersionRequest): CheckVersionResponse

    /**
     * PUT carrying only the id in the path and no body. For example, id 15 produces
     * customer/message/15.
     */
    @PUT("customer/message/{id}")
    suspend fun updateMessageFlag(@Path("id") id: Int): UpdateMessageFlagResponse

    @GET("customer/get_profile")
    suspend fun getCustomerProfile(): GetCustomerProfileResponse

    @PUT("customer/update_profile")
    suspend fun updateCustomerProfile(@Body data: UpdateCustomerProfileRequest): UpdateCustomerProfileResponse

    /**
     * Setting the default address and deleting an address both use POST with a body object rather
     * than PUT or DELETE. The address is identified inside the request model, not in the path.
     */
    @POST("address/default")
    suspend fun setDefaultAddress(@Body data: SetDefaultAddressRequest): SetDefaultAddressResponse

    @POST("address/delete")
    suspend fun deleteAddress(@Body data: DeleteAddressRequest): DeleteAddressResponse

    @POST("customer/email_is_exist")
    suspend fun checkEmailExist(@Body data: CheckEmailExistRequest): CheckEmailExistResponse

    @POST("customer/send_verification_code_to_email")
    suspend fun sendVerificationCodeToEmail(@Body data: SendVerificationCodeToEmailRequest): SendVerificationCodeToEmailResponse

    /**
     * The verification-code registration returns the same RegisterResponse as password
     * registration, and the verification-code login below returns LoginResponse.
     */
    @POST("customer/register_with_verification_code")
    suspend fun registerWithVerificationCode(@Body data: RegisterWithVerificationCodeRequest): RegisterResponse

    @POST("customer/login_with_verification_code")
    suspend fun loginWithVerificationCode(@Body data: LoginWithVerificationCodeRequest): LoginResponse

    @POST("customer/update_customer_register_info")
    suspend fun updateCustomerRegisterInfo(@Body data: UpdateCustomerRegisterInfoRequest): UpdateCustomerRegisterInfoResponse

    @POST("customer/verify_reset_password")
    suspend fun verifyResetPassword(@Body data: VerifyResetPasswordRequest): VerifyResetPasswordResponse

    @POST("customer/reset_password_with_verification_code")
    suspend fun resetPasswordWithVerificationCode(@Body data: ResetPasswordWithVerificationCodeRequest): ResetPasswordWithVerificationCodeResponse

    /**
     * Closing the account is a PUT with no body parameter, like logoff.
     */
    @PUT("customer/close_account")
    suspend fun closeAccount(): CloseAccountResponse

    @GET("customer/get_account_security_data")
    suspend fun getAccountSecurityData(): GetAccountSecurityDataResponse

    @POST("customer/update_customer_newsletter")
    suspend fun updateCustomerNewsletter(@Body data: UpdateCustomerNewsletterRequest): UpdateCustomerNewsletterResponse

    @POST("customer/verify_email_with_verification_code")
    suspend fun verifyEmailWithVerificationCode(@Body data: VerifyEmailWithVerificationCodeRequest): VerifyEmailWithVerificationCodeResponse

    @GET("customer/get_membership")
    suspend fun getCustomerMembership(): GetCustomerMembershipResponse

    /**
     * Joining the membership program and the referral program are both POSTs with no body
     * parameter. Each returns its own response type.
     */
    @POST("customer/create_membership")
    suspend fun joinMembershipProgram(): JoinMembershipProgramResponse

    @POST("customer/create_referercode")
    suspend fun joinReferProgram(): JoinReferProgramResponse

    @GET("customer/get_customer_referer_trans")
    suspend fun getCustomerReferTrans(): GetCustomerReferTransResponse

    /**
     * Because the annotation holds a complete URL, Retrofit sends this request there as written
     * and ignores the base URL used by every other method in this interface.
     */
    @POST("https://www.shop.example/apt/upload-avatar-img.php")
    suspend fun submitCustomerAvatarImage(@Body data: SubmitCustomerAvatarImageRequest): SubmitCustomerAvatarImageResponse
}
