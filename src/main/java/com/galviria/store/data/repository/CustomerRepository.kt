/*
 * A singleton facade that gives the rest of the app one place to reach customer data. Most remote
 * calls to CustomerNetwork are wrapped in cold Flows that emit one response and run upstream on
 * Dispatchers.IO, so a request fires only when the flow is collected, and fires again on each new
 * collection. Locally stored values such as customer id, email, names, currency, language,
 * location and Firebase token pass straight through to CustomerDao, synchronously on the caller's
 * thread. Login state lives in two places, the saved customer id read by checkLoginStatus and a
 * global flag set through editLoginState, and nothing here keeps them in step.
 */
package com.galviria.store.data.repository

import com.galviria.store.MicApplication
import com.galviria.store.data.dao.CustomerDao
import com.galviria.store.data.model.customer.Address
import com.galviria.store.data.model.customer.CheckEmailExistRequest
import com.galviria.store.data.model.customer.CheckEmailExistResponse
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
import com.galviria.store.data.network.customer.CustomerNetwork

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds no state of its own; everything it reads or writes lives in CustomerDao, CustomerNetwork
 * or MicApplication, so it can be called from anywhere without setup.
 */
object CustomerRepository {

    /**
     * Building the flow sends nothing; the network call runs on IO only when collected. There is
     * no catch, so an exception thrown by CustomerNetwork reaches the collector.
     */
    fun login(data: LoginRequest): Flow<LoginResponse> = flow { emit(CustomerNetwork.login(data)) }.flowOn(Dispatchers.IO)
    fun register(data: RegisterRequest):Flow<RegisterResponse> = flow { emit(CustomerNetwork.register(data)) }.flowOn(Dispatchers.IO)
    fun logoff():Flow<LogoffResponse> = flow { emit(CustomerNetwork.logoff()) }.flowOn(Dispatchers.IO)

    /**
     * Each stored value follows a save, get and isSaved pattern; check isSaved first when the
     * getter's result for a missing value would be ambiguous.
     */
    fun saveCustomerId(customerId: Int) = CustomerDao.saveCustomerId(customerId)
    fun getCustomerId(): Int = CustomerDao.getCustomerId()
    fun isCustomerIdSaved() = CustomerDao.isCustomerIdSaved()

    fun saveCustomerEmail(email: String) = CustomerDao.saveCustomerEmail(email)
    fun getCustomerEmail() = CustomerDao.getCustomerEmail()
    fun isCustomerEmailSaved() = CustomerDao.isCustomerEmailSaved()

    fun saveCustomerName(customerName: String) = CustomerDao.saveCustomerName(customerName)
    fun getCustomerName() = CustomerDao.getCustomerName()
    fun isCustomerNameSaved() = CustomerDao.isCustomerNameSaved()

    fun saveCustomerNickname(nickname: String) = CustomerDao.saveCustomerNickname(nickname)
    fun getCustomerNickname() = CustomerDao.getCustomerNickname()
    fun isCustomerNicknameSaved() = CustomerDao.isCustomerNicknameSaved()

    fun saveCurrency(currency: String) = CustomerDao.saveCurrency(currency)
    fun isCurrencySaved() = CustomerDao.isCurrencySaved()
    /**
     * Throws NullPointerException when CustomerDao.getCurrency() is null, so read it only after
     * isCurrencySaved() returns true.
     */
    val currency: String get() = CustomerDao.getCurrency()!!

    fun isLanguageSaved() = CustomerDao.isLanguageSaved()
    fun saveLanguage(language: Int) = CustomerDao.saveLanguage(language)
    /**
     * Unlike currency, this getter has no non-null assertion and returns whatever Int the DAO
     * gives, saved or not.
     */
    val language: Int get() = CustomerDao.getLanguage()

    fun isLocationSaved() = CustomerDao.isLocationSaved()
    fun saveLocation(location: Int) = CustomerDao.saveLocation(location)
    val location: Int get() = CustomerDao.getLocation()

    fun isLocationIsoCode2Saved() = CustomerDao.isLocationIsoCode2Saved()
    fun saveLocationIsoCode2(locationIsoCode2: String) = CustomerDao.saveLocationIsoCode2(locationIsoCode2)
    /**
     * Uses a non-null assertion like currency, so it throws NullPointerException when the DAO
     * returns null; check isLocationIsoCode2Saved before reading it.
     */
    val locationIsoCode2: String get() = CustomerDao.getLocationIsoCode2()!!

    /**
     * Only flips the global flag in MicApplication; it neither saves nor clears the customer id,
     * so checkLoginStatus is unaffected by it.
     */
    fun editLoginState(state: Boolean) = MicApplication.setGlobalLoginState(state)

    /**
     * Unlike its neighbours this returns the response directly with no Flow or flowOn, so the call
     * runs on whatever dispatcher the calling coroutine uses. The paging arguments are passed
     * through unchanged.
     */
    suspend fun getMyPostsList(type: Int, page: Int, perPageCnt: Int): MyPostResponse = CustomerNetwork.getMyPostsList(type, page, perPageCnt)
    /**
     * Marked suspend although it only builds a flow, so it can be called only from a coroutine;
     * the request itself still waits until collection.
     */
    suspend fun getMessageList(): Flow<MessageResponse> = flow { emit(CustomerNetwork.getMessageList()) }.flowOn(Dispatchers.IO)
    suspend fun getMessageDetail(messageId: Int): Flow<MessageResponse> = flow { emit(CustomerNetwork.getMessageDetail(messageId)) }.flowOn(Dispatchers.IO)
    suspend fun getAddressList(): Flow<GetAddressesListResponse> = flow { emit(CustomerNetwork.getAddressList()) }.flowOn(Dispatchers.IO)
    /**
     * The element type is nullable, so collectors must handle a null address.
     */
    suspend fun getAddressDetail(addressId: Int): Flow<Address?> = flow { emit(CustomerNetwork.getAddressDetail(addressId)) }.flowOn(Dispatchers.IO)
    suspend fun addAddress(data: CreateAddressRequest): Flow<CreateAddressResponse> = flow { emit(CustomerNetwork.addAddress(data)) }.flowOn(Dispatchers.IO)
    suspend fun saveAddress(data: UpdateAddressRequest): Flow<UpdateAddressResponse> = flow { emit(CustomerNetwork.saveAddress(data)) }.flowOn(Dispatchers.IO)


    // Uses the cached country list when it is already loaded, otherwise fetches it
    suspend fun getCountries(): Flow<CountriesResponse> {
        // The cache check runs when getCountries is called, but the list is read again inside the
        // flow at collection time. With, say, 200 cached countries, the flow emits a
        // CountriesResponse holding those 200 and makes no request; Default is used because no I/O
        // happens. The fetched branch does not store its result in the cache here.
        return if(MicApplication.getGlobalCountriesList().isNotEmpty()) flow { emit(CountriesResponse(countriesList = MicApplication.getGlobalCountriesList())) }.flowOn(Dispatchers.Default)
        else flow { emit(CustomerNetwork.getCountries()) }.flowOn(Dispatchers.IO)
    }

    /**
     * Zones are fetched for each country id on every collection; nothing here caches them.
     */
    suspend fun getZones(countryId: Int): Flow<ZonesResponse> = flow { emit(CustomerNetwork.getZones(countryId)) }.flowOn(Dispatchers.IO)
    suspend fun addQuestion(data: ContactRequest): Flow<ContactResponse> = flow { emit(CustomerNetwork.addQuestion(data)) }.flowOn(Dispatchers.IO)
    /**
     * The element type is nullable, so collectors must handle a null result.
     */
    suspend fun updateNickname(data: NicknameRequest): Flow<NicknameEditResponse?> = flow { emit(CustomerNetwork.updateNickname(data)) }.flowOn(Dispatchers.IO)

    /**
     * Google and Facebook logins return the same LoginResponse as password login, so one handler
     * can process all three.
     */
    suspend fun submitGoogleLoginData(data: GoogleLoginRequest): Flow<LoginResponse> = flow { emit(CustomerNetwork.submitGoogleLoginData(data)) }.flowOn(Dispatchers.IO)
    suspend fun submitFacebookLoginData(data: FacebookLoginRequest): Flow<LoginResponse> = flow { emit(CustomerNetwork.submitFacebookLoginData(data)) }.flowOn(Dispatchers.IO)

    /**
     * Only sends the token to the server; storing it locally is a separate call to
     * saveFirebaseToken.
     */
    suspend fun refreshFirebaseToken(data: RefreshFirebaseTokeRequest): Flow<RefreshFirebaseTokenResponse> =  flow { emit(CustomerNetwork.refreshFirebaseToken(data)) }.flowOn(Dispatchers.IO)
    fun isFirebaseTokenSaved() = CustomerDao.isFirebaseTokenSaved()
    fun saveFirebaseToken(firebaseToken: String) = CustomerDao.saveFirebaseToken(firebaseToken)
    /**
     * The string template always yields a non-null String; if the DAO returns null the result is
     * the text "null", so use isFirebaseTokenSaved to tell a missing token apart.
     */
    fun getFirebaseToken() = "${CustomerDao.getFirebaseToken()}"
    /**
     * The JvmName rename avoids a JVM signature clash between this property's getter and the
     * getFirebaseToken function above; Java callers see firebaseTokenValue.
     */
    val firebaseToken: String @JvmName("firebaseTokenValue") get() = getFirebaseToken()
    fun getNewMessagesNum(): Flow<GetNewMessagesNumResponse> = flow { emit(CustomerNetwork.getNewMessagesNum()) }.flowOn(Dispatchers.IO)
    /**
     * Unlike its neighbours it does not call emit directly; what and how much the flow emits is
     * decided by emitCheckVersion.
     */
    fun checkVersion(): Flow<CheckVersionResponse> = flow { emitCheckVersion() }.flowOn(Dispatchers.IO)
    fun updateMessageFlag(id: Int): Flow<UpdateMessageFlagResponse> = flow { emit(CustomerNetwork.updateMessageFlag(id)) }.flowOn(Dispatchers.IO)
    /**
     * A customer counts as logged in only when an id is saved and it is positive: a saved 42 gives
     * true, a saved 0 or -1 gives false. The short-circuit skips reading the id when none is
     * saved, and the MicApplication flag is not consulted.
     */
    fun checkLoginStatus(): Boolean {
        return isCustomerIdSaved() && getCustomerId() > 0
    }
    /**
     * These functions are not suspend, so the flows can be built anywhere, but they must still be
     * collected inside a coroutine.
     */
    fun getCustomerProfile(): Flow<GetCustomerProfileResponse> = flow { emit(CustomerNetwork.getCustomerProfile()) }.flowOn(Dispatchers.IO)
    fun updateCustomerProfile(data: UpdateCustomerProfileRequest): Flow<UpdateCustomerProfileResponse> = flow { emit(CustomerNetwork.updateCustomerProfile(data)) }.flowOn(Dispatchers.IO)
    /**
     * Address changes only emit the server's response; nothing here refreshes a list, so callers
     * collect getAddressList again to see the result.
     */
    fun setDefaultAddress(data: SetDefaultAddressRequest): Flow<SetDefaultAddressResponse> = flow { emit(CustomerNetwork.setDefaultAddress(data)) }.flowOn(Dispatchers.IO)
    fun deleteAddress(data: DeleteAddressRequest): Flow<DeleteAddressResponse> = flow { emit(CustomerNetwork.deleteAddress(data)) }.flowOn(Dispatchers.IO)
    fun checkEmailExist(data: CheckEmailExistRequest): Flow<CheckEmailExistResponse> = flow { emit(CustomerNetwork.checkEmailExist(data)) }.flowOn(Dispatchers.IO)

    fun sendVerificationCodeToEmail(data: SendVerificationCodeToEmailRequest): Flow<SendVerificationCodeToEmailResponse> = flow { emit(CustomerNetwork.sendVerificationCodeToEmail(data)) }.flowOn(Dispatchers.IO)
    /**
     * Verification-code registration and login reuse RegisterResponse and LoginResponse, so their
     * results can go through the same handling as register and login.
     */
    fun registerWithVerificationCode(data: RegisterWithVerificationCodeRequest): Flow<RegisterResponse> = flow { emit(CustomerNetwork.registerWithVerificationCode(data)) }.flowOn(Dispatchers.IO)
    fun loginWithVerificationCode(data: LoginWithVerificationCodeRequest): Flow<LoginResponse> = flow { emit(CustomerNetwork.loginWithVerificationCode(data)) }.flowOn(Dispatchers.IO)

    fun updateCustomerRegisterInfo(data: UpdateCustomerRegisterInfoRequest): Flow<UpdateCustomerRegisterInfoResponse> = flow { emit(CustomerNetwork.updateCustomerRegisterInfo(data)) }.flowOn(Dispatchers.IO)

    /**
     * Verifying a reset and resetting the password are separate requests; nothing here chains
     * them, so callers decide the order.
     */
    fun verifyResetPassword(data: VerifyResetPasswordRequest): Flow<VerifyResetPasswordResponse> = flow { emit(CustomerNetwork.verifyResetPassword(data)) }.flowOn(Dispatchers.IO)
    fun resetPasswordWithVerificationCode(data: ResetPasswordWithVerificationCodeRequest): Flow<ResetPasswordWithVerificationCodeResponse> = flow { emit(CustomerNetwork.resetPasswordWithVerificationCode(data)) }.flowOn(
        Dispatchers.IO)

    /**
     * Does not clear the stored customer id or the global login flag; callers that close the
     * account must do that themselves or checkLoginStatus stays true.
     */
    fun closeAccount(): Flow<CloseAccountResponse> = flow { emit(CustomerNetwork.closeAccount()) }.flowOn(Dispatchers.IO)
    fun getAccountSecurityData(): Flow<GetAccountSecurityDataResponse> = flow { emit(CustomerNetwork.getAccountSecurityData()) }.flowOn(Dispatchers.IO)
    fun updateCustomerNewsletter(data: UpdateCustomerNewsletterRequest): Flow<UpdateCustomerNewsletterResponse> = flow { emit(CustomerNetwork.updateCustomerNewsletter(data)) }.flowOn(Dispatchers.IO)
    fun verifyEmailWithVerificationCode(data: VerifyEmailWithVerificationCodeRequest): Flow<VerifyEmailWithVerificationCodeResponse> = flow { emit(CustomerNetwork.verifyEmailWithVerificationCode(data)) }.flowOn(Dispatchers.IO)
    /**
     * The membership and refer calls take no request body; the server is left to work out which
     * customer they are for.
     */
    fun getCustomerMembership(): Flow<GetCustomerMembershipResponse> = flow { emit(CustomerNetwork.getCustomerMembership()) }.flowOn(Dispatchers.IO)
    fun joinMembershipProgram(): Flow<JoinMembershipProgramResponse> = flow { emit(CustomerNetwork.joinMembershipProgram()) }.flowOn(Dispatchers.IO)
    fun joinReferProgram(): Flow<JoinReferProgramResponse> = flow { emit(CustomerNetwork.joinReferProgram()) }.flowOn(Dispatchers.IO)
    fun getCustomerReferTrans(): Flow<GetCustomerReferTransResponse> = flow { emit(CustomerNetwork.getCustomerReferTrans()) }.flowOn(Dispatchers.IO)
    /**
     * Name keeps the spelling its callers use; CustomerNetwork spells it submitCustomerAvatarImage.
     */
    fun submitCustomerAvatatImage(data: SubmitCustomerAvatarImageRequest): Flow<SubmitCustomerAvatarImageResponse> = flow { emit(CustomerNetwork.submitCustomerAvatarImage(data)) }.flowOn(Dispatchers.IO)
}
