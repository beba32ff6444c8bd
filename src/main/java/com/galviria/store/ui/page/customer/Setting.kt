/*
 * Builds the customer settings screen in Jetpack Compose and sends the user's choices to
 * SettingViewModel. SettingUi tints the status bar and gets the view model. SettingScreen wraps
 * the content in a Scaffold with a back bar, a snackbar host and a loading overlay, and collects
 * the model's viewEvents once. SettingComponent draws the scrolling list, and CheckUpdateWidget
 * draws the version row. Data flows one way: every composable reads the model's settingStates
 * during composition. Picker selections, the version check, the update button and logout go back
 * to the model as SettingViewAction values through dispatch. The address, account, information and
 * login rows call navController directly instead. The account row is gated by MicApplication
 * globals, while the footer button is gated by settingUiState.isLogged; the two are read
 * independently.
 */
package com.galviria.store.ui.page.customer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.SettingViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.MicApplication
import com.galviria.store.MicConfigs
import com.galviria.store.data.model.common.DropDownMenuOption
import com.galviria.store.ui.common.DropDownMenu
import com.galviria.store.ui.common.DropDownMenuWithFilter
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.Gray210
import com.galviria.store.ui.theme.Gray450
import com.galviria.store.ui.theme.Red500
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.style.TextOverflow
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.pink500

/**
 * Entry point for the settings route. It styles the system bars, then passes the navController and
 * a view model obtained through viewModel() to SettingScreen.
 */
@Composable
fun SettingUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // This runs in the composable body rather than in an effect, so the color is applied again on
    // every recomposition of SettingUi. darkIcons = false keeps the status bar icons light over
    // Pink500.
    systemUiController.setStatusBarColor(
        color = Pink500,
        darkIcons = false
    )
    // viewModel() returns the same instance for the current ViewModelStoreOwner across
    // recompositions and configuration changes. The screen state therefore outlives a rotation.
    val model: SettingViewModel = viewModel()
    SettingScreen(navController, model)
}

/**
 * Hosts the settings list inside a Scaffold and routes one-shot events from the model to the
 * collector. The model is a parameter, so a caller can pass whichever instance it holds.
 */
@Composable
fun SettingScreen(navController: NavController, viewModel: SettingViewModel) {

    val states = viewModel.settingStates
    // Remembered so that the snackbar host state survives recomposition. The same object feeds the
    // Scaffold's SnackbarHost and the event collector, so both use one host.
    val scaffoldState = rememberScaffoldState()
    // Coroutines launched in this scope are cancelled when SettingScreen leaves the composition.
    val scope = rememberCoroutineScope()

    // The Unit key starts this block once, when the screen enters the composition, and
    // recomposition does not restart it. There is therefore a single collector for the screen's
    // lifetime. collect suspends until the block is cancelled on leaving, so nothing placed after
    // it would run.
    LaunchedEffect(Unit) {
        // Each event goes to a SettingScreenCollector built from navController, scope and
        // scaffoldState. Those three objects are all it receives to act on.
        viewModel.viewEvents.collect(SettingScreenCollector(navController, scope, scaffoldState))
    }

    Scaffold(
        topBar = {
            BasicBar(
                stringResource(R.string.title_setting),
                onBack = { navToBack(navController) })
        },
        snackbarHost = {
            // Snackbars are shown through the remembered scaffoldState's host
            SnackbarHost(hostState = scaffoldState.snackbarHostState) { data ->
                Snackbar(snackbarData = data)
            }
        }) {
        // padding(it) applies the Scaffold's inner padding, keeping the list out from under the
        // top bar. navigationBarsPadding then adds the bottom inset on top of that.
        Box(
            Modifier
                .fillMaxSize()
                .padding(it)
                .navigationBarsPadding(), Alignment.TopStart
        ) {
            SettingComponent(navController, viewModel)
            // Loading is emitted after SettingComponent in the same Box, so it draws above the
            // list whenever isLoading is true. The list stays composed underneath it.
            if (states.isLoading) {
                Loading()
            }
        }
    }

    // Always enabled, so the system back gesture is intercepted and goes through navToBack. That
    // matches the top bar's onBack, and both exits take the same path.
    BackHandler(true) {
        navToBack(navController)
    }
}

// The settings list: the header, the location, language and currency pickers, the version
// check and the information links, plus the logout or login button.
@Composable
fun SettingComponent(
    navController: NavController,
    viewModel: SettingViewModel
) {
    // One state object drives every dynamic part of the list: the three pickers, the update button
    // and the choice between logout and login.
    val settingUiState = viewModel.settingStates

    // The column scrolls from the top. Its height is roughly a dozen 50dp rows plus the 120dp
    // footer, which can exceed a phone screen.
    val scrollState = rememberScrollState(0)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(0.dp)
            .background(Color.White)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //标题
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A 16sp SemiBold section header, set apart from the 15sp Normal row labels below it.
            Text(
                text = stringResource(R.string.title_setting),
                color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start
            )
        }
        // A 1dp Gray210 strip used as a divider. The same pattern separates every row; the taller
        // 10dp strip further down separates the two groups.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Gray210)
        )

        //地址簿
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    // With indication = null, a tap gives no ripple or other visual feedback. The
                    // whole 50dp row is the hit area.
                    navController!!.navigate("addresses")
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The weights 8f and 2f split the row's width 80/20 between the label and the arrow.
            // For example, a 360dp-wide screen minus 2×16dp padding leaves 328dp, giving 262.4dp
            // for the label and 65.6dp for the arrow box.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(8f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.text_address_book),
                    color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // align(CenterEnd) overrides the box's TopStart contentAlignment, so the arrow
                // sits vertically centred at the right edge. contentDescription is null, so
                // accessibility services treat it as decorative.
                Icon(
                    Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterEnd),
                    tint = Gray450
                )
            }
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Gray210)
        )

        //账号安全
        if (MicApplication.globalLoginState == true) {
            // The row is shown only when globalLoginState equals true. Tapping is enabled only
            // when globalCustomerId > 0. A logged-in state with an id of 0 therefore shows the
            // row, but taps do nothing and the arrow looks the same.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .clickable(
                        enabled = MicApplication.globalCustomerId > 0,
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        navController!!.navigate("accountSecurity")
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(8f)
                        .fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.text_account_security),
                        color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(2f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        Icons.AutoMirrored.Rounded.ArrowForwardIos,
                        null,
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.CenterEnd),
                        tint = Gray450
                    )
                }
            }
            // This divider sits inside the if, so it appears and disappears together with the
            // account row.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = Gray210)
            )
        }

        //所在地区
        val diskDropDownOptions = mutableListOf<DropDownMenuOption<Int>>()
        
        // The options are rebuilt from countriesList on every recomposition of SettingComponent,
        // because the list is not remembered. An empty countriesList yields a picker with no
        // options.
        for (tempCountry in settingUiState.countriesList) {
            // The resource name is built from the lowercased ISO code. For example, a code of "DE"
            // gives "flag_de".
            val drawableName = "flag_${tempCountry.countriesIsoCode2.lowercase()}"
            // getIdentifier returns 0 when no drawable with that name exists in the given package.
            // The package name is passed as a literal, not taken from the running context.
            val resId = MicApplication.context.resources.getIdentifier(
                /* name = */ drawableName,
                /* defType = */ "drawable",
                /* defPackage = */ "com.galviria.store"
            )

            // A resId of 0 falls back to placeholder_flag, so a country without a matching
            // drawable still gets an image. The option's Int value is countriesId, which the
            // picker hands back through optionClick.
            val tempOption = DropDownMenuOption(
                value = tempCountry.countriesId,
                text = tempCountry.countriesName,
                image = (if (resId != 0) painterResource(resId) else painterResource(R.drawable.placeholder_flag)),
                valueCode = tempCountry.countriesIsoCode2
            )
            diskDropDownOptions.add(tempOption)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Choosing a country only dispatches SetLocation with that countriesId. The shown
            // selection comes from settingUiState.locationId, which is passed as defaultValue.
            DropDownMenuWithFilter(
                label = stringResource(R.string.text_location),
                fontColor = Color.Black,
                height = 50,
                padding = 0,
                fontSize = 15,
                selectedFontColor = FontColor,
                backgroundColor = Color.White,
                defaultValue = settingUiState.locationId,
                optionsList = diskDropDownOptions,
                optionClick = { it: Int ->
                    viewModel.dispatch(
                        SettingViewModel.SettingViewAction.SetLocation(
                            it
                        )
                    )
                }
            )
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Gray210)
        )

        //选择语言
        val languageDropDownOptions = mutableListOf<DropDownMenuOption<Int>>()
        for (tempLanguage in settingUiState.languagesList) {
            // Every languageId in languagesList must be a key of MicConfigs.LANGUAGES_MAP. The !!
            // turns a missing key into a NullPointerException during composition.
            val tempOption = DropDownMenuOption(
                value = tempLanguage.languageId,
                text = MicConfigs.LANGUAGES_MAP[tempLanguage.languageId]!!
            )
            languageDropDownOptions.add(tempOption)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Languages use the plain DropDownMenu, while location and currency use
            // DropDownMenuWithFilter. Its padding argument is named horizontalPadding rather than
            // padding.
            DropDownMenu(
                label = stringResource(R.string.text_Language),
                fontColor = Color.Black,
                valueColor =FontColor,
                fontSize = 15,
                backgroundColor = Color.White,
                height = 50,
                horizontalPadding = 0,
                defaultValue = settingUiState.languageId,
                optionsList = languageDropDownOptions,
                optionClick = { it: Int ->
                    viewModel.dispatch(
                        SettingViewModel.SettingViewAction.SetLanguage(
                            it
                        )
                    )
                }
            )
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Gray210)
        )

        //选择货币
        val currencyDropDownOptions = mutableListOf<DropDownMenuOption<String>>()
        
        // The currency code string serves as both value and label. The options are typed
        // DropDownMenuOption<String>, so optionClick receives that code.
        for (tempCurrency  in settingUiState.currenciesList) {
            val tempOption = DropDownMenuOption(
                value = tempCurrency.currency,
                text = tempCurrency.currency
            )
            currencyDropDownOptions.add(tempOption)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The selected value is drawn in Red500 here, unlike FontColor in the location picker.
            // defaultValue is the currentCurrency string.
            DropDownMenuWithFilter(
                label = stringResource(R.string.text_currency),
                fontColor = Color.Black,
                height = 50,
                padding = 0,
                fontSize = 15,
                selectedFontColor = Red500,
                backgroundColor = Color.White,
                defaultValue = settingUiState.currentCurrency,
                optionsList = currencyDropDownOptions,
                optionClick = { it: String ->
                    viewModel.dispatch(
                        SettingViewModel.SettingViewAction.SetCurrency(it)
                    )
                }
            )
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Gray210)
        )

        //版本
        CheckUpdateWidget(
            height = 50,
            textColor = Color.Black,
            textSize = 15,
            versionColor = FontColor,
            versionSize = 15,
            showButton = settingUiState.newVersion,
            checkVersion = { viewModel.dispatch(SettingViewModel.SettingViewAction.CheckVersion)},
            goGooglePlay = { viewModel.dispatch(SettingViewModel.SettingViewAction.GoGooglePlay)}
        )
        // A 10dp Gray210 band separates the settings group from the information group. It sits
        // below the version row that CheckUpdateWidget draws with settingUiState.newVersion as
        // showButton.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(color = Gray210)
        )

        //服务与信息
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.info_informarion),
                color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start
            )
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Gray210)
        )

        //送货政策
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    // The information rows differ only in their label and the number appended to
                    // the "information/" route. When editing a row, keep the two paired.
                    navController!!.navigate("information/125")
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(8f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.info_shipping_policy),
                    color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterEnd),
                    tint = Gray450
                )
            }
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Gray210)
        )

        //订单和付款
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    navController!!.navigate("information/120")
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(8f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.info_order_and_payment),
                    color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterEnd),
                    tint = Gray450
                )
            }
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Gray210)
        )

        //隐私政策
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    navController!!.navigate("information/140")
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(8f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.info_privacy_policy),
                    color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterEnd),
                    tint = Gray450
                )
            }
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Gray210)
        )

        //版权
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    navController!!.navigate("information/146")
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(8f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.info_copyright_policy),
                    color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterEnd),
                    tint = Gray450
                )
            }
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = Gray210)
        )

        //条款和条件
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    navController!!.navigate("information/138")
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(8f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.info_terms_and_conditions),
                    color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterEnd),
                    tint = Gray450
                )
            }
        }

        //占位
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(color = Gray210),
            contentAlignment = Alignment.Center)
        {
            //退出登录
            if (settingUiState.isLogged == true) {
                // Logoff is dispatched to the model, and nothing else happens here. The button
                // shows only when isLogged equals true; false, or null if the field is nullable,
                // shows the login button instead.
                Button(
                    onClick = {viewModel.dispatch(SettingViewModel.SettingViewAction.Logoff) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp)
                        .height(50.dp),
                    interactionSource = remember { MutableInteractionSource() },
                    elevation = null,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, Pink500),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Pink500,     //背景色
                    )
                ) {
                    Text(
                        text = stringResource(R.string.text_Logoff),
                        color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
            else {
                //登入
                Button(
                    onClick = {
                        navController!!.navigate("login") {
                            // Before pushing "login", Navigation pops every entry above
                            // "customerCenter" while keeping customerCenter itself. The settings
                            // screen is therefore removed, and back from login lands on
                            // customerCenter. If "customerCenter" is not on the back stack,
                            // nothing is popped.
                            popUpTo("customerCenter") {
                                inclusive = false
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp)
                        .height(50.dp),
                    interactionSource = remember { MutableInteractionSource() },
                    elevation = null,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, Pink500),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Pink500,     //背景色
                    )
                ) {
                    // The login button shares its shape, border and colors with the logout button,
                    // so only the label and the action tell them apart.
                    Text(
                        text = stringResource(R.string.button_login),
                        color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Draws a full-width version row and holds no state beyond its interaction source, so the caller
 * decides everything through parameters. A tap anywhere on the row calls checkVersion. The right
 * side shows either the version label or, when showButton is true, a pill button that calls
 * goGooglePlay.
 */
@Composable
fun CheckUpdateWidget(
    height: Int = 50,
    textColor: Color = fontColor,
    textSize: Int = 18,
    // 版本号当有更新时ui会改变。
    versionColor: Color = fontColor,
    versionSize: Int = 15,
    showButton: Boolean,
    checkVersion: () -> Unit,
    goGooglePlay: () -> Unit
) {
    // Remembered so the row keeps the same source across recompositions. Paired with a null
    // indication, the row shows no ripple when pressed.
    val buttonSource = remember { MutableInteractionSource() }
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .clickable(
                buttonSource,
                null,
                onClick = { checkVersion() }
            )
    ) {
        // textSize is an Int converted with .sp. The settings list passes 15, overriding the
        // default of 18.
        Text(text = stringResource(id = R.string.text_my_update_check), color = textColor, fontSize = textSize.sp)
        if (showButton) {
            // The Button handles its own tap, so pressing it runs goGooglePlay and not the row's
            // checkVersion. With RoundedCornerShape(50), a percentage, the 30dp-high button gets
            // 15dp corners and looks like a pill.
            Button(
                onClick = { goGooglePlay() },
                modifier = Modifier
                    .height(30.dp),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = pink500,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(
                    start = 10.dp,
                    top = 0.dp,
                    end = 10.dp,
                    bottom = 0.dp
                )
            ) {
                    Text(text = stringResource(id = R.string.text_update_content))
            }
        } else {
            // fillMaxHeight plus CenterVertically keeps the label centred in the row's height.
            // versionColor and versionSize apply only to this label.
            Row (
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxHeight()
            ){
                // The label text is the literal below. maxLines = 1 with Ellipsis truncates it
                // instead of wrapping when the row is narrow.
                Text(
                    text = "V2.14.3",
                    color = versionColor,
                    fontSize = versionSize.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

        }

    }
}
