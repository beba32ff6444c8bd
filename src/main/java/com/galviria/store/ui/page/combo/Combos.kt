/*
 * Shows the combo offers for one product and sends the user's choices back to a CombosViewModel.
 * CombosUi gets the view model for the given productId and passes it to CombosScreen. CombosScreen
 * collects the view model's events and lays out the top bar, snackbar host, list, empty image and
 * loading overlay. CombosComponent turns each combo in the view model's list into a ComboItem and
 * gives it callbacks that dispatch view actions. Option picks and add-to-cart taps only dispatch
 * actions, and what is shown changes only when the view model's states change.
 */
package com.galviria.store.ui.page.combo

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.common.DropDownMenuOption
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.UpdateProductOptionItem
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Gray220
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.util.pageRoute
import com.galviria.store.viewmodel.combo.CombosViewModel
import com.galviria.store.viewmodel.combo.CombosViewModelFactory
import kotlinx.coroutines.launch

/**
 * Sets the status bar to Pink500 with light icons on every recomposition, then builds the screen
 * from a view model tied to productId.
 */
@Composable
fun CombosUi(
    navController: NavController,
    productId: Int
) {
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(color =Pink500,false)
    // A new factory is made on each recomposition, but viewModel() uses it only when no
    // CombosViewModel exists yet for the current ViewModelStoreOwner. Later calls return the
    // stored instance, which keeps the productId it was first built with.
    val combosViewModelFactory = CombosViewModelFactory(productId)
    val comboViewModel: CombosViewModel = viewModel(factory = combosViewModelFactory)
    CombosScreen(
        navController = navController,
        viewModel = comboViewModel
    )
}

/**
 * Screen shell around the combo list; every visible change comes from the view model's view
 * states.
 */
@Composable
fun CombosScreen(
    navController: NavController,
    viewModel: CombosViewModel
) {
    // Read once per composition and shared by the cart action, the empty-list image and the
    // loading overlay.
    val combosViewStates = viewModel.combosViewStates
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. The collector gets the nav controller, coroutine scope and scaffold state it
    // may need for each event.
    LaunchedEffect(Unit) {
        viewModel.viewEvent.collect(CombosScreenEventCollector(navController, scope, scaffoldState))
    }
    // The cart action is built by CombosScreenCartBarLambda and the returned function is invoked
    // at once inside the actions slot.
    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(id = R.string.title_combos),
                showCart = true,
                actions = { CombosScreenCartBarLambda(navController, combosViewStates)() },
                onBack = { navToBack(navController = navController) }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = scaffoldState.snackbarHostState) { data ->
                Snackbar(snackbarData = data)
            }
        },
        content = {
            Box(modifier =  Modifier
                .fillMaxSize()
                .padding(it)
                .navigationBarsPadding(), contentAlignment = Alignment.TopStart){
                //The combo list
                CombosComponent(navController, viewModel)
                //The combos list is empty
                if (combosViewStates.combosListIsEmpty) {
                    // Drawn over the list area, centered at the top, in a 180 dp box whose 30 dp
                    // top padding pushes the picture down inside it.
                    Image(painter = painterResource(id = R.drawable.preorders_list_empty), contentDescription = null, modifier = Modifier
                        .align(Alignment.TopCenter)
                        .size(180.dp)
                        .padding(top = 30.dp))
                }
                //Loading
                if (combosViewStates.isLoading) {
                    // Placed last in the Box, so it is drawn above both the list and the empty
                    // image.
                    Loading()
                }
            }
        }
    )
}

/**
 * Builds the list of combo cards and the callbacks that link each card to the view model and
 * navigation.
 */
@Composable
fun CombosComponent(
    navController: NavController,
    viewModel: CombosViewModel
) {
    // When this list is empty nothing is drawn here, and CombosScreen shows its empty image if
    // combosListIsEmpty is set.
    val combosList = viewModel.combosListStates
    if (combosList.isNotEmpty()) {
        val context = LocalContext.current
        // Loader able to decode animated images
        val imageLoader = ImageLoader.Builder(context).components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()
        // ComboItem fills the third argument, named optionPos here, with the SKU product id of the
        // chosen option value.
        val comboOptionClick = { comboId: Int, productId: Int, optionPos: Int, updateProductOptionList: List<UpdateProductOptionItem> ->
            viewModel.dispatch(CombosViewModel.CombosViewAction.UpdateComboProductDetail(comboId, productId, optionPos, updateProductOptionList))
        }
        val addComboToCart = { comboId: Int ->
            viewModel.dispatch(CombosViewModel.CombosViewAction.AddComboToCart(comboId = comboId))
        }
        // ComboItem calls this with page number 2 and a product id when a product name is tapped.
        val navToPage: (Int, Int) -> Unit = {pageNumber: Int, detailId: Int ->
            pageRoute(navController, pageNumber, detailId)
        }
        // A 10 dp spacer item sits before and after the combos, and pos indexes straight into
        // combosList.
        LazyColumn(modifier = Modifier.fillMaxSize()){
            item { Spacer(modifier = Modifier.height(10.dp)) }
            items(combosList.size) {pos ->
                ComboItem(
                    combosList[pos],
                    navToPage,
                    comboOptionClick,
                    addComboToCart,
                    Modifier,
                    imageLoader
                )
            }
            item { Spacer(modifier = Modifier.height(10.dp)) }
        }
    }
}

/**
 * One combo card: a row per product (image, name, prices, option menus), then the combo totals and
 * an add-to-cart button.
 */
@Composable
fun ComboItem(
    combo: CombosItem,
    navToPage: (Int, Int) -> Unit,
    comboOptionClick: (Int, Int, Int, List<UpdateProductOptionItem>) -> Unit,
    addComboToCart: (Int) -> Unit,
    modifier: Modifier,
    imageLoader: ImageLoader
) {
    // The caller's modifier is applied after fillMaxWidth, so it can add to the full-width column
    // but not remove that width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A combo with no products draws nothing at all, not even its totals or button.
        if (combo.comboProducts.isNotEmpty()) {
            combo.comboProducts.forEachIndexed { index, comboProductsItem ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    //图片
                    Surface(modifier = Modifier.weight(32f).fillMaxWidth(),
                        shape = RoundedCornerShape(4.dp),
                        border = null
                    ) {
                        // The image Surface, the spacer and the text column split the row by
                        // weights 32, 5 and 63 out of 100, so a 1000 px row gives the image 320
                        // px.
                        SubcomposeAsyncImage(modifier = Modifier.fillMaxWidth(),
                            model = comboProductsItem.productImage,
                            contentScale = ContentScale.FillWidth,
                            contentDescription = null) {
                            // While the request loads, the animated placeholder is decoded through
                            // the shared imageLoader. Any other state, success or error, falls to
                            // SubcomposeAsyncImageContent, which draws the request's painter as it
                            // is.
                            if (painter.state is AsyncImagePainter.State.Loading) {
                                Image(
                                    painter = rememberAsyncImagePainter(R.drawable.image_loading, imageLoader),
                                    contentDescription = null
                                )
                            } else {
                                SubcomposeAsyncImageContent()
                            }
                        }
                    }
                    //间距
                    Spacer(modifier = Modifier.weight(5f).fillMaxWidth())
                    //右边文字
                    Column(modifier = Modifier.weight(63f).fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        //Item Title
                        Text(text = comboProductsItem.productName,
                            modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp)
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource()},
                                    onClick = {
                                        navToPage(2, comboProductsItem.productId)
                                    }
                                ),
                            color = Color.Black,
                            textAlign = TextAlign.Start,
                            fontSize = 12.sp
                        )
                        //MSRP Price
                        Row(modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            //MSRP price text
                            Text(text = comboProductsItem.msrpPriceText,
                                textAlign = TextAlign.Start,
                                fontSize = 12.sp,
                                textDecoration = TextDecoration.LineThrough,
                                color = Gray400
                            )
                            //Sale price text
                            Text(text = comboProductsItem.salePriceText,
                                modifier = Modifier.padding(horizontal = 10.dp),
                                textAlign = TextAlign.Start,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                color = Pink500
                            )
                        }
                        //Options
                        if (comboProductsItem.options.isNotEmpty()) {
                            // Built again on every recomposition. It holds one entry per option
                            // that has values, in option order, and is handed whole to
                            // comboOptionClick so the view model receives every option's current
                            // selection, not only the one that changed.
                            val updateProductOptionList = arrayListOf<UpdateProductOptionItem>()
                            // Options without values are skipped entirely: no menu and no list
                            // entry. So listPos can differ from optionPos. With options A
                            // (values), B (none) and C (values), A gets listPos 0 and C gets
                            // listPos 1 although its optionPos is 2.
                            comboProductsItem.options.forEachIndexed { optionPos, op ->
                                if (op.optionValues.isNotEmpty()) {
                                    // Rebuilt for each option on every recomposition from that
                                    // option's values.
                                    val dropDownOptions = arrayListOf<DropDownMenuOption<Int>>()
                                    // -1 means no value is marked selected. If several are marked,
                                    // the loop keeps the last one.
                                    var selectedOpPos = -1
                                    op.optionValues.forEachIndexed { inPos, vO ->
                                        // Only the last option shows the selling status
                                        if (optionPos == comboProductsItem.options.size - 1) {
                                            // The check is against the last option by index, so if
                                            // that option has no values, no menu on this product
                                            // shows selling status.
                                            dropDownOptions.add(DropDownMenuOption(vO.valueId, vO.valueName, attachedText = vO.sellingData.sellingStatusText))
                                        } else {
                                            dropDownOptions.add(DropDownMenuOption(vO.valueId, vO.valueName))
                                        }
                                        if (vO.selected) {
                                            selectedOpPos = inPos
                                        }
                                    }
                                    // With no selected value the id falls back to 0. The menu
                                    // label then finds no entry unless some value id is 0, and
                                    // shows an empty string.
                                    op.optionValues.also { valueLists ->
                                        val selectedValueId = if (selectedOpPos >= 0) valueLists[selectedOpPos].valueId else 0
                                        // Appended after the entries of earlier options that have
                                        // values; listPos is where this option's entry sits.
                                        val listPos = updateProductOptionList.size
                                        // Records the selection as it was when this composition
                                        // ran; a menu click later overwrites this slot before
                                        // sending the list.
                                        updateProductOptionList.add(
                                            UpdateProductOptionItem(
                                                op.optionId,
                                                selectedValueId
                                            )
                                        )
                                        //第一层
                                        Spacer(modifier = Modifier
                                            .fillMaxWidth()
                                            .height(10.dp))
                                        // Bordered box holding the current selection label and its
                                        // menu.
                                        Surface(
                                            shape = RoundedCornerShape(4.dp),
                                            border = BorderStroke(1.dp, Gray220)
                                        ) {
                                            // Remembered per menu position in the composition, so
                                            // each option's menu opens and closes on its own.
                                            var expanded by remember { mutableStateOf(false) }
                                            Box {
                                                // Tapping the label opens the menu. The label text
                                                // comes from the view model's selected flags, not
                                                // from the last tap.
                                                Text(
                                                    text = dropDownOptions.firstOrNull { it.value == selectedValueId }?.text ?: "",
                                                    modifier = Modifier
                                                        .clickable { expanded = true }
                                                        .padding(horizontal = 10.dp, vertical = 5.dp),
                                                    color = Color.Black,
                                                    fontSize = 12.sp
                                                )
                                                // Tapping outside the menu closes it without
                                                // changing anything.
                                                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                                                    // Each item closes the menu, writes its value into
                                                    // this option's slot (null becomes 0) and sends the
                                                    // whole list. The label changes only after the view
                                                    // model updates the selected flags in the combo
                                                    // data.
                                                    dropDownOptions.forEach { option ->
                                                        DropdownMenuItem(onClick = {
                                                            expanded = false
                                                            updateProductOptionList[listPos] = UpdateProductOptionItem(op.optionId, option.value ?: 0)
                                                            // The chosen value's SKU product is the combo item's new child product.
                                                            comboOptionClick(
                                                                combo.comboId,
                                                                comboProductsItem.productId,
                                                                op.optionValues.find { it.valueId == option.value }?.skuProductId ?: 0,
                                                                updateProductOptionList
                                                            )
                                                        }) {
                                                            // Only the value name is drawn in each menu row.
                                                            Text(text = option.text, fontSize = 12.sp)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Dividers go between products only. With 3 products they follow indexes 0 and 1
                // but not 2.
                if (index + 1 < combo.comboProducts.size) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Gray220)
                    )
                }
            }
            //Sale price
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                //Original total price text
                Text(text = combo.comboProductsSalePriceText,
                    textAlign = TextAlign.Center,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textDecoration = TextDecoration.LineThrough,
                    color = Gray400
                )
                //Sale price
                Text(text = combo.comboSalePriceText,
                    modifier = Modifier.padding(horizontal = 5.dp),
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Pink500
                )
                // Badge whose text fills the string resource's format placeholder with
                // comboDiscountText, using the default locale.
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = Pink500
                ) {
                    //Saved amount
                    Text(text = String.format(stringResource(id = R.string.text_combo_you_save), combo.comboDiscountText),
                        modifier = Modifier.padding(horizontal = 8.dp,vertical = 5.dp),
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            //Add to cart
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // A sellingStatus of 1 gives a pink, enabled button. Any other value gives a gray,
                // disabled one, and the border takes the same color.
                val containerColor = if (combo.sellingStatus == 1) Pink500 else Gray300
                val buttonEnable = combo.sellingStatus == 1
                // Remembered per card and starting at 0, so the first tap always gets through.
                var lastClickTime by remember { mutableLongStateOf(0L) }
                // A tap is accepted only if more than 5000 ms have passed since the last accepted
                // tap. After one accepted at 10000, a tap at 15000 is ignored (10000 is not less
                // than 10000) and one at 15001 is accepted. Ignored taps leave the timer as it
                // was.
                Button(onClick = {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime-5000L > lastClickTime) {
                        addComboToCart(combo.comboId)
                        // Updated only after the action is dispatched, so the 5 second window
                        // counts from the last tap that reached the view model.
                        lastClickTime = currentTime
                    }
                },
                enabled = buttonEnable,
                interactionSource = remember { MutableInteractionSource() },
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 30.dp, vertical = 0.dp)
                    .height(50.dp)
                    .align(Alignment.Center),
                shape = RoundedCornerShape(16.dp),
                elevation = null,
                border = BorderStroke(1.dp, containerColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = containerColor
                )
                ) {
                    //Add to cart text
                    Text(text = stringResource(id = R.string.text_add_to_cart),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
