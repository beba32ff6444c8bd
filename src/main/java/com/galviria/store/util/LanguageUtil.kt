/*
 * Maps the app's numeric language codes (1 English, 4 French, 5 German, 7 Japanese) to Locales and
 * applies them to the process defaults and a Context's resources. Both public entry points that
 * switch language go through updateResources, which updates the existing resources and also
 * returns a new configured Context. changeAppLanguage then relaunches MainActivity in a fresh task
 * so the screens are rebuilt under the new locale. Any code outside the four supported ones falls
 * back to English.
 */
package com.galviria.store.util

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import com.galviria.store.MainActivity
import java.util.Locale

object LanguageUtil {

    /**
     * 用于 MainActivity 的 attachBaseContext
     */
    fun attachBaseContext(context: Context, language: Int): Context {
        // Unlike changeAppLanguage, any code is accepted here, and unknown ones map to English.
        return updateResources(context, language)
    }

    /**
     * 修改应用语言
     */
    fun changeAppLanguage(context: Context, language: Int) {
        // Codes below 1 are ignored; other unknown codes still proceed and fall back to English.
        if (language < 1) return
        val newContext = updateResources(context, language)
        // CLEAR_TASK together with NEW_TASK finishes the current activities and starts
        // MainActivity as the root of a new task, so nothing keeps the old locale.
        val intent = Intent(newContext, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        newContext.startActivity(intent)
    }

    // 获取系统默认语言（1 英语，4 法语，5 德语，7 日语）
    fun getSystemDefaultLanguage(): Int {
        // locales[0] is the highest-priority locale of the system Resources, not the app's, so
        // language overrides applied by this object do not affect it.
        val systemLocale = Resources.getSystem().configuration.locales[0]
        // 获取系统语言，例如 "en", "zh", "fr" 等
        if (!systemLocale.language.isNullOrBlank()) {
            // Any other language, such as "zh", maps to 1; the numbering must stay in step with
            // getLocaleByLanguage.
            return when (systemLocale.language) {
                "en" -> 1
                "fr" -> 4
                "de" -> 5
                "ja" -> 7
                else -> 1
            }
        }
        return 1
    }

    /**
     * 根据编号获取对应 Locale
     */
    private fun getLocaleByLanguage(language: Int): Locale {
        // For example, 4 yields Locale.FRENCH, while 0 or 2 yield English.
        return when (language) {
            1 -> Locale.ENGLISH
            4 -> Locale.FRENCH
            5 -> Locale.GERMAN
            7 -> Locale.JAPANESE
            else -> Locale.ENGLISH
        }
    }

    // 直接更新现有资源配置
    private fun updateConfiguration(context: Context, newLanguage: Int): Context {
        val resources = context.resources
        val locale = getLocaleByLanguage(newLanguage)
        // No copy is made here, unlike in updateResources, so the Configuration obtained from
        // resources is modified directly.
        val configuration = resources.configuration

        // 设置语言
        setLanguageForConfiguration(configuration, locale)

        // 更新配置
        context.resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    // 通过 createConfigurationContext 创建新的 Context
    private fun createConfigurationContext(context: Context, newLanguage: Int): Context {
        val resources = context.resources
        val locale = getLocaleByLanguage(newLanguage)
        // This Configuration is also modified directly before the new Context is created from it.
        val configuration = resources.configuration

        // 设置语言
        setLanguageForConfiguration(configuration, locale)

        // 创建新的 Context
        return context.createConfigurationContext(configuration)
    }

    /**
     * 为 Configuration 设置 localeList 与 locale
     */
    private fun setLanguageForConfiguration(configuration: Configuration, locale: Locale) {
        // Both the locale list and the primary locale are set; setLocale also sets the layout
        // direction from the locale.
        configuration.setLocales(LocaleList(locale))
        configuration.setLocale(locale)
    }

    /**
     * 更新应用程序语言
     * @param context 上下文
     * @param language 需要更新成的语言
     */
    private fun updateResources(context: Context, language: Int): Context {
        // 根据番号生成 Locale
        val locale = getLocaleByLanguage(language)
        // 默认语言更新
        Locale.setDefault(locale)
        // 取得资源组
        val res = context.resources
        // 取得设置对象
        val configuration = Configuration(res.configuration)
        // 配置 Locale
        configuration.setLocale(locale)

        // 设置默认语言
        val listNewOne = LocaleList(locale)
        // Together with Locale.setDefault, this makes the process-wide defaults used for
        // formatting follow the chosen language as well.
        LocaleList.setDefault(listNewOne) // 设置默认 LocaleList
        // 更新资源配置
        configuration.setLocales(listNewOne)

        // 更新配置
        res.updateConfiguration(configuration, res.displayMetrics)

        // 设置布局方向，基于区域设置实现 rtl 布局切换
        configuration.setLayoutDirection(locale)
        // The same copied configuration is applied to the existing resources and used for the
        // returned Context, so callers holding either one see the new locale.
        return context.createConfigurationContext(configuration)
    }
}
