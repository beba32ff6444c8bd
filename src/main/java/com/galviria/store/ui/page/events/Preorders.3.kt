package com.galviria.store.ui.page.events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.data.model.events.PreordersData
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.viewmodel.events.PreordersViewModel

@Composable
fun PreorderDescriptionWidget(title: String, description: List<String>){
    Column(modifier= Modifier
        .fillMaxWidth()
        .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(modifier= Modifier
            .fillMaxWidth()
            .background(color = Color.Transparent),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top){
            Text(text = title,
                modifier= Modifier,
                color= Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center)
        }

        if(description.isNotEmpty()){
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(color = Color.Transparent))

            // The first line is shown as a heading, the rest as plain text
            description.forEachIndexed{
                    index, desc ->

                if(index>0){
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(color = Color.Transparent))
                }

                Row(modifier= Modifier
                    .fillMaxWidth()
                    .background(color = Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top){
                    Text(text = desc,
                        modifier= Modifier,
                        color= if(index==0) Color.Black else fontColor3,
                        fontSize = 13.sp,
                        fontWeight = if(index==0) FontWeight.SemiBold else FontWeight.Normal,
                        textAlign = TextAlign.Left)
                }
            }
        }
    }
}

@Composable
fun PreordersTabPagerListsWidget(navController: NavController, viewModel: PreordersViewModel, padding: Int = 16){
    val viewState= viewModel.preordersViewStates

    // Returning early when there are no lists keeps the indexing below from throwing, and draws
    // neither tabs nor pager.
    if(viewState.preordersLists.isEmpty()){
        return
    }

    // A tab tap only dispatches an action; the selected tab changes when the view model updates
    // currentTabIndex in the view state.
    PreordersTabsListWidget(viewState.preordersLists, viewState.currentTabIndex, padding,
        {
        tabIndex ->
            viewModel.dispatch(
                PreordersViewModel.PreordersViewAction.UpdatePreordersListsTab(tabIndex)
            )
    })

    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(10.dp)
        .background(color = Color.Transparent))

    // Only emptiness is checked above, so currentTabIndex must already be a valid index into
    // preordersLists.
    PreordersPagerWidget(navController, viewState.preordersLists[viewState.currentTabIndex], viewState.currentTabIndex, padding)
}
