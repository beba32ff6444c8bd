/*
 * Shows a splash screen while a one-time startup sequence loads token, login, cart, version,
 * base-list and profile data into MicApplication's global state, then calls onSplashCompleted to
 * move on. SplashPageUi starts the sequence in a LaunchedEffect and draws a background image
 * inside a Scaffold whose snackbar host shows messages passed in through showMessage. The shared
 * dialogOpenState links both halves: when the version check reports the build as not available, it
 * is set, VersionUpdateAlertdialog is drawn, and onSplashCompleted is never called.
 */
package com.galviria.store.ui.page

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.CommonRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.PageCacheDataRepository
import com.galviria.store.data.repository.TokenRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun SplashPageUi(onSplashCompleted: () -> Unit) {
    val systemUiController = rememberSystemUiController()
    // The transparent status bar lets the background image run under it; icons are dark only on a
    // light theme so they stay readable.
    systemUiController.setStatusBarColor(
        color = Color.Transparent,
        darkIcons = MaterialTheme.colors.isLight
    )

    val dialogOpenState = remember { mutableStateOf(false) }
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // Wrapped in launch because showSnackbar suspends until the snackbar is dismissed, so a
    // message does not hold up the calling flow; remembered against the scope and scaffold state
    // so recomposition reuses the same lambda.
    val showMessage: suspend (String) -> Unit = remember(coroutineScope, scaffoldState) { {
        coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(it) }
    } }
    // Keyed on Unit, the sequence runs once when the splash enters composition, not on
    // recomposition. Each collect suspends until its flow completes, so the steps run strictly in
    // order and a flow that never completes stops every later step, navigation included.
    LaunchedEffect (Unit) {
        withContext(Dispatchers.Main) {
            //检查并设置token、language等信息
            TokenRepository.setTokenAndInfo()
        }
        withContext(Dispatchers.Main) {
            //检查登录状态并设置用户信息（全局变量）
            MicApplication.setGlobalLoginState(CustomerRepository.checkLoginStatus())
            // Customer fields are copied only for a logged-in user; null values become empty
            // strings, so a null nickname is stored as "".
            if (MicApplication.getGlobalLoginState()) {
                MicApplication.setGlobalCustomerId(CustomerRepository.getCustomerId())
                MicApplication.setGlobalEmailAddress(CustomerRepository.getCustomerEmail()?.toString() ?: "")
                MicApplication.setGlobalCustomerName(CustomerRepository.getCustomerName()?.toString() ?: "")
                MicApplication.setGlobalNickname(CustomerRepository.getCustomerNickname()?.toString() ?: "")
            }
            //获取购物车
            if (MicApplication.getGlobalCustomerId() > 0) {
                // The cart count is requested only for a positive global customer id, and a
                // negative count is ignored, so a result of -1 leaves the earlier total in place.
                CartRepository.getShoppingCartProductsNum().commonCatch(showMessage) {}.collect {
                    if (it.cartProductsNum >= 0) {
                        MicApplication.setGlobalShoppingCartSumNum(it.cartProductsNum)
                    }
                }
            }
            //删除旧版本页面数据
            PageCacheDataRepository.deleteOldVersionCodeData(113).collect{}
            //检查版本
            CustomerRepository.checkVersion().commonCatch(showMessage) {
                // This call hands commonCatch a block that waits 2000 ms, where the cart call
                // hands it an empty one.
                delay(2000)
            }.collect {
                // The new-version flag is only ever raised here, never cleared.
                if (it.newVersion) {
                    MicApplication.setGlobalNewVersion(true)
                }
                // An unavailable build opens the update dialog, and the check before
                // onSplashCompleted then skips navigation.
                if (!it.checkAvailable) {
                    dialogOpenState.value = true
                }
            }
            //获取基本信息（国家、语言、货币、）
            CommonRepository.getBaseListData().collect() {
                // The result may be null; only status 100 is used, and each list replaces the
                // global one only when non-empty, so an empty countries list keeps the earlier
                // countries.
                if (it?.status == 100) {
                    if (it.countries.isNotEmpty()) {
                        MicApplication.setGlobalCountriesList(it.countries)
                    }
                    if (it.languages.isNotEmpty()) {
                        MicApplication.setGlobalLanguagesList(it.languages)
                    }
                    if (it.currencies.isNotEmpty()) {
                        MicApplication.setGlobalCurrenciesList(it.currencies)
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            //获取用户信息
            CustomerRepository.getCustomerProfile().collect {
                // As with the base lists, only status 100 updates the globals; any other status
                // leaves grade, referer code and avatar unchanged.
                if (it.status == 100) {
                    MicApplication.setGlobalCustomerGrade(it.customerGrade)
                    MicApplication.setGlobalCustomerRefererCode(it.refererCode)
                    MicApplication.setGlobalCustomerAvatar(it.customerAvatar)
                }
            }
            //去主页
            if (!dialogOpenState.value) {
                // Reached only after every earlier step, so the globals already hold what the
                // repositories returned when the next page opens.
                onSplashCompleted()
            }
        }
    }
    Scaffold(
        snackbarHost = {
            SnackbarHost(scaffoldState.snackbarHostState) { data -> Snackbar(snackbarData = data) }
        }
    ) { padding: PaddingValues ->
        Surface(
            Modifier
                .fillMaxSize()
                .padding(padding)) {

            Image(
                painter = painterResource(id = R.drawable.splash_bg),
                contentDescription = null,
                contentScale = ContentScale.FillHeight,
            )
            // Drawn over the background image once the version check has flagged the build.
            if (dialogOpenState.value) {
                VersionUpdateAlertdialog()
            }
        }
    }

}

@Composable
fun VersionUpdateAlertdialog() {
    // Nothing here sets this to false, so once shown the dialog stays for as long as it is
    // composed.
    val shouldShowDialog = remember { mutableStateOf(true) }
    if (shouldShowDialog.value) {
        val context = LocalContext.current
        // The empty dismiss handler and empty dismiss button leave no way to close the dialog by
        // back press or by tapping outside; the confirm button is its only action.
        AlertDialog(
            onDismissRequest = {
            },
            confirmButton = {
                // The update opens the app's store page; the dialog stays, so the splash waits.
                TextButton(
                    onClick = {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")))
                    },
                    content = SplashComposableSingletons.lambda_2
                )
            },
            dismissButton = {
            },
            title = {
                Text(stringResource(R.string.text_new_version))
            },
        )
    }
}
