/*
 * Exposes each endpoint declared in CustomerService as a suspend function on one Kotlin object, so
 * callers go through CustomerNetwork instead of holding the Retrofit interface themselves. The
 * object gets a single CustomerService from ServiceCreator on first use. Each method forwards its
 * arguments unchanged to the matching interface method and returns that method's result. Apart
 * from that one service reference no state is kept between calls. No method catches errors, so
 * network and HTTP failures raised by Retrofit reach the caller of the wrapper.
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
import com.galviria.store.data.network.ServiceCreator

/**
 * Being a Kotlin object, this has one instance per process, and its service field is initialised
 * when the object is first accessed. Every function here suspends, so callers must invoke them
 * from a coroutine, for example CustomerNetwork.login(request).
 */
object CustomerNetwork {

    /**
     * Built once by ServiceCreator.create from the CustomerService interface class. Every wrapper
     * reads this same reference, so whatever configuration ServiceCreator applies is shared by all
     * customer calls. It is private, so callers cannot bypass the wrappers.
     */
    private val service = ServiceCreator.create(CustomerService::class.java)

    /**
     * Return types in this object are inferred from the interface, so login yields LoginResponse.
     * Changing a return type in CustomerService silently changes the wrapper's type and every
     * caller that depends on it.
     */
    suspend fun login(data: LoginRequest) = service.login(data)

    suspend fun register(data: RegisterRequest) = service.register(data)

    /**
     * Takes no arguments and sends no body object. Any failure surfaces as an exception thrown
     * from the suspend call.
     */
    suspend fun logoff() = service.logoff()

    /**
     * Arguments pass by position in the same order as the interface parameters. Because all three
     * are Int, swapping page and perPageCnt here would still compile but would build the wrong
     * path, so keep the order aligned.
     */
    suspend fun getMyPostsList(type: Int, page: Int, perPageCnt: Int) = service.getMyPostsList(type, page, perPageCnt)

    suspend fun getMessageList() = service.getMessageList()

    /**
     * messageId is forwarded as is. Zero or negative values are not checked here and are written
     * into the request path unchanged.
     */
    suspend fun getMessageDetail(messageId: Int) = service.getMessageDetail(messageId)

    suspend fun getAddressList() = service.getAddressList()

    suspend fun addAddress(data: CreateAddressRequest) = service.addAddress(data)

    suspend fun saveAddress(data: UpdateAddressRequest) = service.saveAddress(data)

    /**
     * The parameter is named addressId here and id in the interface; only its position matters.
     * The result is a bare Address rather than a response wrapper, unlike the other address calls.
     */
    suspend fun getAddressDetail(addressId: Int) = service.getAddressDetail(addressId)

    suspend fun getCountries() = service.getCountries()

    suspend fun getZones(countryId: Int) = service.getZones(countryId)

    suspend fun addQuestion(data: ContactRequest) = service.addQuestion(data)

    suspend fun updateNickname(data: NicknameRequest) = service.updateNickname(data)

    /**
     * Google and Facebook sign-in return the same LoginResponse type as login and
     * loginWithVerificationCode, so code that handles a login result can be shared across all four
     * paths.
     */
    suspend fun submitGoogleLoginData(data: GoogleLoginRequest) = service.submitGoogleLoginData(data)

    suspend fun submitFacebookLoginData(data: FacebookLoginRequest) = service.submitFacebookLoginData(data)

    suspend fun refreshFirebaseToken(data: RefreshFirebaseTokeRequest) = service.refreshFirebaseToken(data)

    suspend fun getNewMessagesNum() = service.getNewMessagesNum()

    suspend fun checkVersion(data: CheckVersionRequest) = service.checkVersion(data)

    /**
     * Only the numeric id is passed; the interface places it in the path and sends no body.
     */
    suspend fun updateMessageFlag(id: Int) = service.updateMessageFlag(id)

    suspend fun getCustomerProfile() = service.getCustomerProfile()

    suspend fun updateCustomerProfile(data: UpdateCustomerProfileRequest) = service.updateCustomerProfile(data)

    suspend fun setDefaultAddress(data: SetDefaultAddressRequest) = service.setDefaultAddress(data)

    suspend fun deleteAddress(data: DeleteAddressRequest) = service.deleteAddress(data)

    suspend fun checkEmailExist(data: CheckEmailExistRequest) = service.checkEmailExist(data)

    suspend fun sendVerificationCodeToEmail(data: SendVerificationCodeToEmailRequest) = service.sendVerificationCodeToEmail(data)

    /**
     * This object stores nothing between sendVerificationCodeToEmail and this call. Anything the
     * two steps must share has to travel inside the request object the caller builds.
     */
    suspend fun registerWithVerificationCode(data: RegisterWithVerificationCodeRequest) = service.registerWithVerificationCode(data)

    suspend fun loginWithVerificationCode(data: LoginWithVerificationCodeRequest) = service.loginWithVerificationCode(data)

    suspend fun updateCustomerRegisterInfo(data: UpdateCustomerRegisterInfoRequest) = service.updateCustomerRegisterInfo(data)

    suspend fun verifyResetPassword(data: VerifyResetPasswordRequest) = service.verifyResetPassword(data)

    suspend fun resetPasswordWithVerificationCode(data: ResetPasswordWithVerificationCodeRequest) = service.resetPasswordWithVerificationCode(data)

    /**
     * Like logoff, joinMembershipProgram and joinReferProgram, this takes no arguments, so the
     * wrapper adds nothing beyond forwarding the call.
     */
    suspend fun closeAccount() = service.closeAccount()

    suspend fun getAccountSecurityData() = service.getAccountSecurityData()

    suspend fun updateCustomerNewsletter(data: UpdateCustomerNewsletterRequest) = service.updateCustomerNewsletter(data)

    suspend fun verifyEmailWithVerificationCode(data: VerifyEmailWithVerificationCodeRequest) = service.verifyEmailWithVerificationCode(data)

    suspend fun getCustomerMembership() = service.getCustomerMembership()

    suspend fun joinMembershipProgram() = service.joinMembershipProgram()

    suspend fun joinReferProgram() = service.joinReferProgram()

    suspend fun getCustomerReferTrans() = service.getCustomerReferTrans()

    /**
     * Forwards to the only interface method whose annotation holds a full URL. This upload
     * therefore goes to that URL rather than to the base URL that the other calls are resolved
     * against.
     */
    suspend fun submitCustomerAvatarImage(data: SubmitCustomerAvatarImageRequest) = service.submitCustomerAvatarImage(data)
}
