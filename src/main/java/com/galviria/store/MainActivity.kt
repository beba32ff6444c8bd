/*
 * The single entry activity hosts the Compose UI. It first wraps its base context with the
 * app-wide language. In onCreate it asks for the notification permission on Android 13 and later.
 * If no Firebase messaging token is stored yet, it requests one and saves it. Finally it sets its
 * content to the app UI with the popup layer composed after it.
 */
package com.galviria.store

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.ui.common.PopWindows
import com.galviria.store.ui.theme.MicAPPTheme
import com.galviria.store.util.LanguageUtil

class MainActivity : ComponentActivity() {

    // 1. 定义 ActivityResultLauncher（设置权限请求回调）
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        }

    // 2. 检查并请求通知权限
    private fun askNotificationPermission() {
        // 仅 Android 13+ 需要动态申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 检查是否已拥有权限
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                // 检查是否需要显示“为什么需要此权限”的说明
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // 此时不发起请求
                } else {
                    // 直接请求权限
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
        // Android 13 以下版本，权限在安装时自动授予，无需请求
    }

    /**
     * This runs before onCreate, so resources loaded by this activity use the locale from
     * MicApplication.globalLanguage.
     */
    override fun attachBaseContext(base: Context) {
        val context = LanguageUtil.attachBaseContext(base, MicApplication.globalLanguage)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        askNotificationPermission()
        // The token counts as stored only when the saved flag is set and the stored value is
        // non-blank. If either check fails, a fresh token is fetched.
        val savedToken=CustomerRepository.isFirebaseTokenSaved()&&CustomerRepository.getFirebaseToken().isNotBlank()//已存储
        if(!savedToken){
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        // Nothing is saved on failure, so the next onCreate retries the fetch.
                        return@addOnCompleteListener
                    }
                    // 获取到的新token
                    val token = task.result
                    CustomerRepository.saveFirebaseToken(token)
                }
        }


        setContent {
            MicAPPTheme {
                MicAppUI()
                // PopWin is emitted after MicAppUI inside the same theme, so it is drawn on top of
                // the app UI.
                PopWindows.PopWin()
            }
        }
    }
}
