/*
 * Renders the customer membership screen: a swipeable carousel of four grade cards, a line showing
 * the customer's reward points, and an embedded web page with membership details. All displayed
 * values come from the view model's customerMembershipViewStates snapshot, which is read once per
 * recomposition and passed down to each card. The pager opens on the customer's own grade and
 * writes the visible page back to the view model, which is the only state this screen sends
 * upstream. Each card stacks a stretched background image under text, and the two middle cards
 * also draw a progress bar toward the next grade.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.data.network.StoreUrl
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.accompanist.web.WebView as AccompanistWebView
import com.google.accompanist.web.rememberWebViewState
import com.galviria.store.R
import com.galviria.store.data.model.customer.GradesListItem
import com.galviria.store.ui.theme.Gray100
import com.galviria.store.ui.theme.Pink130
import com.galviria.store.ui.theme.Pink200
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.ui.theme.Red600
import com.galviria.store.util.ScreenUtil
import com.galviria.store.viewmodel.customer.CustomerMembershipViewModel

/**
 * Top-level screen composable. It takes the NavController only so the grade 0 card can open the
 * membership program route.
 */
@Composable
fun CustomerMembershipListComponent(
    navController: NavController,
    viewModel: CustomerMembershipViewModel
) {
    val states = viewModel.customerMembershipViewStates
    // The page count is fixed at 4 and must match the four branches of the when below.
    // states.customerGrade is used as the starting page, so it needs to fall in 0..3 for the pager
    // to open on the customer's card.
    val pagerState = rememberPagerState(initialPage = states.customerGrade) { 4 }
    // Keyed on pagerState, so the collector starts once and keeps running for as long as that
    // state lives. snapshotFlow emits every page the user settles on, including the initial one,
    // and each becomes the view model's current grade index.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect(CustomerMembershipGradeCollector(viewModel))
    }
    // The card width is 93% of the screen width minus the 32dp of horizontal padding applied
    // below. For example, a 392dp screen gives (392 - 32) * 0.93 = 334.8, which truncates to
    // 334dp. That leaves 26dp of the 360dp row, and after the 8dp page spacing about 18dp of the
    // next card shows at the edge.
    val pagerWidthDp = ((ScreenUtil.getScreenWidthDp() - 32) * 0.93).toInt()
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Horizontal pager for the membership badge carousel
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp).background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Pages have a fixed width rather than filling the row, which is what lets the
            // neighbouring card stay partly visible.
            HorizontalPager(
                state = pagerState,
                pageSize = PageSize.Fixed(pagerWidthDp.dp),
                pageSpacing = 8.dp
            ) { index ->
                when (index) {
                    0 -> GradeCardZero(states, navController)
                    1 -> GradeCardOne(states)
                    2 -> GradeCardTwo(states)
                    3 -> GradeCardThree(states)
                }
            }
            Spacer(modifier = Modifier.fillMaxWidth().height(10.dp).background(Color.Transparent))
            // Reward points text
            val pointsText = String.format(stringResource(R.string.membership_your_points_text), states.customerRewardPoints)
            Text(text = pointsText, color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
        }
        // A 10dp full-width band in Gray100 separates the carousel section from the web content.
        Spacer(modifier = Modifier.fillMaxWidth().height(10.dp).background(Gray100))
        // WebView for membership details
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp).background(Color.Transparent), contentAlignment = Alignment.TopStart) {
            // The page address is built from states.language and states.currentGradeIndex as query
            // parameters, so the web content depends on both of these values.
            val webViewState = rememberWebViewState(StoreUrl.rewrite("https://m.storefront.example/membership-profile-app.php?lan=" + states.language + "&customer_grade=" + states.currentGradeIndex))
            // captureBackPresses is false, so the system back action goes to app navigation
            // instead of stepping back through the web page's history. Once the view is created,
            // onCreated turns on JavaScript, lets scripts open windows, and enables DOM storage
            // before the page runs.
            AccompanistWebView(state = webViewState, modifier = Modifier.fillMaxWidth(), captureBackPresses = false, onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
                webView.settings.javaScriptCanOpenWindowsAutomatically = true
                webView.settings.domStorageEnabled = true
                webView.settings.supportMultipleWindows()
            })
        }
    }
}

/**
 * Grade 0: public member card with "current level" chip and joining link.
 */
@Composable
private fun GradeCardZero(states: CustomerMembershipViewModel.CustomerMembershipViewStates, navController: NavController) {
    // Clipping the outer Box rounds the corners of the stretched background image as well as the
    // content on top of it. The 150dp height is shared by all four cards, so swiping between them
    // does not change the pager's height.
    Box(modifier = Modifier.height(150.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))) {
        // FillBounds stretches the drawable to the card's exact size and ignores its aspect ratio.
        Image(painter = painterResource(R.drawable.customer_membership_bg_grade_0), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
        // SpaceBetween pins the title block to the top of the card and the joining link to the
        // bottom.
        Column(
            modifier = Modifier.height(150.dp).fillMaxWidth().background(Color.Transparent),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(modifier = Modifier.fillMaxWidth().background(Color.Transparent), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The "current level" chip appears only on the card matching the customer's grade.
                // This check uses customerGrade, not the page being viewed.
                if (states.customerGrade == 0) {
                    Box(
                        modifier = Modifier.width(120.dp).height(28.dp)
                            .clip(RoundedCornerShape(bottomEnd = 50f))
                            .background(Pink130)
                    ) {
                        Text(text = stringResource(R.string.membership_current_level), color = Pink500, fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterStart))
                    }
                } else {
                    // Transparent placeholder keeps layout consistent when not at grade 0
                    Box(modifier = Modifier.width(120.dp).height(28.dp).clip(RoundedCornerShape(bottomEnd = 50f)).background(Color.Transparent))
                }
                Text(text = stringResource(R.string.membership_public_member), color = Pink500, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 20.dp, top = 8.dp, bottom = 7.dp))
                Text(text = stringResource(R.string.membership_permanently_valid), color = Pink200, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 20.dp))
            }
            // The " >" suffix is added in code, so it is not part of the localized string.
            val joiningText = stringResource(R.string.membership_joining_text) + " >"
            // Remembered so the same interaction source is kept across recompositions. Together
            // with indication = null, tapping the link shows no ripple.
            val clickSource = remember { MutableInteractionSource() }
            Text(
                text = joiningText, color = Red600, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, maxLines = 1,
                modifier = Modifier.padding(start = 20.dp, bottom = 20.dp).clickable(interactionSource = clickSource, indication = null) {
                    // Opens the "membershipProgram" destination on the NavController passed down
                    // from the screen.
                    navController.navigate("membershipProgram")
                }
            )
        }
    }
}

/**
 * Grade 1: cosplay fan badge card.
 */
@Composable
private fun GradeCardOne(states: CustomerMembershipViewModel.CustomerMembershipViewStates) {
    Box(modifier = Modifier.height(150.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))) {
        Image(painter = painterResource(R.drawable.customer_membership_bg_grade_1), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
        Column(
            modifier = Modifier.height(150.dp).fillMaxWidth().background(Color.Transparent),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(modifier = Modifier.fillMaxWidth().background(Color.Transparent), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                if (states.customerGrade == 1) {
                    Box(modifier = Modifier.width(120.dp).height(26.dp).clip(RoundedCornerShape(bottomEnd = 16.dp)).background(Color(0xFFFFE0C7))) {
                        Text(text = stringResource(R.string.membership_current_level), color = Color(0xFFE18B4B), fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterStart))
                    }
                } else {
                    Box(modifier = Modifier.width(120.dp).height(26.dp).clip(RoundedCornerShape(bottomEnd = 16.dp)).background(Color.Transparent))
                }
                Text(text = stringResource(R.string.membership_cosplay_fan), color = Color(0xFFE18B4B), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 20.dp, top = 8.dp, bottom = 7.dp))
                // gradesList is a map keyed by strings such as "grade1". A missing key yields null
                // here, and the description then shows the bar's fallback target.
                val gradeItem: GradesListItem? = states.gradesList["grade1"]
                val descText = String.format(stringResource(R.string.membership_cosplay_fan_desc), gradeItem?.nextGradeExperienceValue ?: 200)
                Text(text = descText, color = Color(0xFFF8B583), fontSize = 13.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 20.dp))
            }
            // The bottom block has a fixed 40dp height to hold the "current/target" row, a 4dp gap
            // and the 4dp bar.
            Column(modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 20.dp).background(Color.Transparent), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier.fillMaxWidth().background(Color.Transparent), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    val nextItem: GradesListItem? = states.gradesList["grade1"]
                    // The label shows raw experience over the target from gradesList. When the
                    // entry is missing it shows the same fallback target as the bar below.
                    Text(text = "${states.customerExperienceValue}/${nextItem?.nextGradeExperienceValue ?: 200}", color = Color(0xFFE18B4B), fontSize = 13.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                    Text(text = stringResource(R.string.membership_one_point), color = Color(0xFFE18B4B), fontSize = 13.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End)
                }
                Spacer(modifier = Modifier.fillMaxWidth().height(4.dp).background(Color.Transparent))
                // When "grade1" is absent from gradesList, the bar measures progress against a
                // fixed target of 200.
                val nextGradeExperienceValue = if (states.gradesList.containsKey("grade1")) {
                    states.gradesList["grade1"]!!.nextGradeExperienceValue
                } else {
                    200
                }
                // Progress towards the next grade, in percent
                val progressPercent = if (states.customerExperienceValue >= nextGradeExperienceValue) {
                    100
                } else {
                    (states.customerExperienceValue.toFloat() / nextGradeExperienceValue * 100).toInt()
                }
                // Layering inside this Box: a white rounded track is drawn first, and the coloured
                // fill is drawn over it in a Row.
                Box(modifier = Modifier.fillMaxWidth().height(4.dp).background(Color.Transparent)) {
                    Box(modifier = Modifier.fillMaxSize().clip(CircleShape).background(Color.White))
                    // At 0% no fill is drawn, so only the white track remains.
                    if (progressPercent > 0) {
                        Row(modifier = Modifier.fillMaxSize().clip(CircleShape).background(Color.Transparent)) {
                            // Between 1 and 99, the two weighted boxes split the width in the
                            // ratio percent : 100 - percent. For example, 75 gives a 75 : 25
                            // split, with the coloured part first and a transparent remainder.
                            if (progressPercent in 1 until 100) {
                                Box(modifier = Modifier.fillMaxWidth().weight(progressPercent.toFloat()).fillMaxHeight().clip(CircleShape).background(Color(0xFFE18B4B)))
                                Box(modifier = Modifier.fillMaxWidth().weight((100 - progressPercent).toFloat()).fillMaxHeight().clip(CircleShape).background(Color.Transparent))
                            } else {
                                // At 100% a single box fills the whole track, so there is no zero
                                // weight for the remainder box.
                                Box(modifier = Modifier.fillMaxSize().clip(CircleShape).background(Color(0xFFE18B4B)))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Grade 2: cosplay star badge card.
 */
@Composable
private fun GradeCardTwo(states: CustomerMembershipViewModel.CustomerMembershipViewStates) {
    Box(modifier = Modifier.height(150.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))) {
        Image(painter = painterResource(R.drawable.customer_membership_bg_grade_2), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
        Column(
            modifier = Modifier.height(150.dp).fillMaxWidth().background(Color.Transparent),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(modifier = Modifier.fillMaxWidth().background(Color.Transparent), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                if (states.customerGrade == 2) {
                    Box(modifier = Modifier.width(120.dp).height(26.dp).clip(RoundedCornerShape(bottomEnd = 16.dp)).background(Color(0xFFD8EAFD))) {
                        Text(text = stringResource(R.string.membership_current_level), color = Color(0xFF93A6B7), fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterStart))
                    }
                } else {
                    Box(modifier = Modifier.width(120.dp).height(26.dp).clip(RoundedCornerShape(bottomEnd = 16.dp)).background(Color.Transparent))
                }
                Text(text = stringResource(R.string.membership_cosplay_star), color = Color(0xFF93A6B7), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 20.dp, top = 8.dp, bottom = 7.dp))
                // Same lookup as the grade 1 card, but keyed on "grade2". A missing entry again
                // shows the bar's fallback target.
                val gradeItem: GradesListItem? = states.gradesList["grade2"]
                val descText = String.format(stringResource(R.string.membership_cosplay_star_desc), gradeItem?.nextGradeExperienceValue ?: 800)
                Text(text = descText, color = Color(0xFFB3CBE0), fontSize = 13.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 20.dp))
            }
            Column(modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 20.dp).background(Color.Transparent), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier.fillMaxWidth().background(Color.Transparent), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    val nextItem: GradesListItem? = states.gradesList["grade2"]
                    Text(text = "${states.customerExperienceValue}/${nextItem?.nextGradeExperienceValue ?: 800}", color = Color(0xFF93A6B7), fontSize = 13.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                    Text(text = stringResource(R.string.membership_one_point), color = Color(0xFF93A6B7), fontSize = 13.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End)
                }
                Spacer(modifier = Modifier.fillMaxWidth().height(4.dp).background(Color.Transparent))
                // The grade 2 card falls back to a target of 800 when "grade2" is missing.
                val nextGradeExperienceValue = if (states.gradesList.containsKey("grade2")) {
                    states.gradesList["grade2"]!!.nextGradeExperienceValue
                } else {
                    800
                }
                // Progress towards the next grade, in percent
                val progressPercent = if (states.customerExperienceValue >= nextGradeExperienceValue) {
                    100
                } else {
                    (states.customerExperienceValue.toFloat() / nextGradeExperienceValue * 100).toInt()
                }
                Box(modifier = Modifier.fillMaxWidth().height(4.dp).background(Color.Transparent)) {
                    Box(modifier = Modifier.fillMaxSize().clip(CircleShape).background(Color.White))
                    // Same layering and weighting as the grade 1 bar, only drawn in this card's
                    // colour.
                    if (progressPercent > 0) {
                        Row(modifier = Modifier.fillMaxSize().clip(CircleShape).background(Color.Transparent)) {
                            if (progressPercent in 1 until 100) {
                                Box(modifier = Modifier.fillMaxWidth().weight(progressPercent.toFloat()).fillMaxHeight().clip(CircleShape).background(Color(0xFF93A6B7)))
                                Box(modifier = Modifier.fillMaxWidth().weight((100 - progressPercent).toFloat()).fillMaxHeight().clip(CircleShape).background(Color.Transparent))
                            } else {
                                Box(modifier = Modifier.fillMaxSize().clip(CircleShape).background(Color(0xFF93A6B7)))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Grade 3: cosplay elite badge card.
 */
@Composable
private fun GradeCardThree(states: CustomerMembershipViewModel.CustomerMembershipViewStates) {
    Box(modifier = Modifier.height(150.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))) {
        Image(painter = painterResource(R.drawable.customer_membership_bg_grade_3), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
        Column(
            modifier = Modifier.height(150.dp).fillMaxWidth().background(Color.Transparent),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(modifier = Modifier.fillMaxWidth().background(Color.Transparent), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Grade 3 uses the same chip-or-placeholder switch, so its title sits at the same
                // height as on the other cards.
                if (states.customerGrade == 3) {
                    Box(modifier = Modifier.width(120.dp).height(26.dp).clip(RoundedCornerShape(bottomEnd = 16.dp)).background(Color(0xFFFBF4C5))) {
                        Text(text = stringResource(R.string.membership_current_level), color = Color(0xFFFEAC19), fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterStart))
                    }
                } else {
                    Box(modifier = Modifier.width(120.dp).height(26.dp).clip(RoundedCornerShape(bottomEnd = 16.dp)).background(Color.Transparent))
                }
                Text(text = stringResource(R.string.membership_cosplay_elite), color = Color(0xFFFEAC19), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 20.dp, top = 8.dp, bottom = 7.dp))
                // Unlike grades 1 and 2, this description is used as-is from resources, with no
                // value formatted into it.
                Text(text = stringResource(R.string.membership_cosplay_elite_desc), color = Color(0xFFF9CB79), fontSize = 13.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start, maxLines = 1, modifier = Modifier.padding(start = 20.dp))
            }
            // This bottom Column has no children, yet it still takes 40dp. SpaceBetween therefore
            // keeps the title block at the top, aligned with the other cards.
            Column(modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 20.dp).background(Color.Transparent), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            }
        }
    }
}
