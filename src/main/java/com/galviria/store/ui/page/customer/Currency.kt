/*
 * Shows the currencies as a two-column grid of codes, marks the current one, and asks the view
 * model to switch when a code is tapped. CurrencyUi colours the status bar and passes the view
 * model to CurrenciesListScreen. That screen lays out the bar, the snackbar host, the grid and a
 * loading overlay, all reading the same currencyStates object. Taps travel down as a lambda and
 * return as a ChangeCurrency action. Replies arrive as view events, which CurrencyEventCollector
 * turns into snackbars or navigation.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.Gray200
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.currency.Currency
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.currency.CurrencyViewModel

@Composable
fun CurrencyUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // darkIcons follows MaterialTheme.colors.isLight, so the icons are dark on a light theme and
    // light otherwise.
    systemUiController.setStatusBarColor(
        color = Pink500,
        darkIcons = MaterialTheme.colors.isLight
    )

    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so recomposition
    // reuses the same view model rather than building a new one.
    val viewModel = viewModel<CurrencyViewModel>()
    CurrenciesListScreen(navController, viewModel)
}

@Composable
fun CurrenciesListScreen(
    navController: NavController,
    viewModel: CurrencyViewModel,
){
    val state = viewModel.currencyStates

    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, the effect starts once when this screen enters composition and stops when it
    // leaves. Collect suspends here, so the collector runs inside this effect's coroutine.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(CurrencyEventCollector(navController, scope, scaffoldState))
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.title_currency),
                onBack = { navToBack(navController) }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { data -> Snackbar(snackbarData = data) }
            )
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .statusBarsPadding()
        ) {
            // Drawn first, so Loading, placed later in the same Box, covers the grid while
            // state.isLoading is true.
            CurrencyPageComponent(
                navController = navController ,
                viewModel = viewModel
            )

            if (state.isLoading){
                Loading()
            }
        }
    }
}

@Composable
fun CurrencyPageComponent(navController: NavController, viewModel: CurrencyViewModel){
    val state = viewModel.currencyStates

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 5.dp)
    ) {
        // The id passed up is the currency code itself, since CurrencyListItem reports
        // currency.currency. It is wrapped in a ChangeCurrency action.
        CurrenciesListWidget(
            currentCurrency = state.currentCurrency,
            currencies = state.currenciesList,
            onClick = { currencyId ->
                viewModel.dispatch(CurrencyViewModel.CurrencyViewAction.ChangeCurrency(currencyId))
            }
        )
    }
}

@Composable
fun CurrenciesListWidget(
    currentCurrency: String,
    currencies: List<Currency>,
    onClick: (currencyId: String) -> Unit,
){
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 10.dp),
        contentPadding = PaddingValues(1.dp)
    ) {
        // With an empty list no items are added and the grid stays blank.
        if (currencies.isNotEmpty()) {
            items(currencies) { currency ->

                CurrencyListItem(
                    currency = currency,
                    onClick = onClick,
                    currentCurrency = currentCurrency
                )

            }
        }
    }
}

/**
 * One currency of the grid; the current one is shown in pink. A tap reports its code.
 */
@Composable
fun CurrencyListItem(currency: Currency, onClick: (currencyId: String) -> Unit, currentCurrency: String) {
    // Codes are compared by exact string equality, so a current value of "USD" selects only the
    // item whose code is exactly "USD".
    val selected = currency.currency == currentCurrency
    // The padding before border leaves a 5 dp gap outside the frame. The padding after clickable
    // adds 12 dp above and below the text inside the tap area.
    Text(
        text = currency.currency,
        modifier = Modifier
            .fillMaxWidth()
            .padding(5.dp)
            .border(1.dp, if (selected) Pink500 else Gray200)
            .clickable { onClick(currency.currency) }
            .padding(vertical = 12.dp),
        color = if (selected) Pink500 else Color.Black,
        fontSize = 15.sp,
        textAlign = TextAlign.Center
    )
}

class CurrencyEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<CurrencyViewModel.CurrencyViewEvent> {
    /**
     * ShowMessage is launched in the screen scope because showSnackbar suspends until the snackbar
     * is dismissed. Launching lets emit return at once, so later events are not held up.
     */
    override suspend fun emit(value: CurrencyViewModel.CurrencyViewEvent) {
        when (value) {
            is CurrencyViewModel.CurrencyViewEvent.ShowMessage -> coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }
            // Screens built with the old currency are dropped; the home feed stays at the bottom.
            is CurrencyViewModel.CurrencyViewEvent.NavToWithClearAllStacks -> navController.navigate(value.route) {
                // inclusive = false keeps the communityPosts entry itself. Everything above it is
                // popped before the new route is pushed.
                popUpTo("communityPosts") { inclusive = false }
            }
        }
    }
}
