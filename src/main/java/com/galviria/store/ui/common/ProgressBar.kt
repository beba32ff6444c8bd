/*
 * Draws a milestone progress bar with Jetpack Compose: an optional row of up to two pill-shaped
 * labels, a rounded track with a two-part fill and milestone dots, and an optional row of
 * milestone numbers. The fill is split into two equal halves of the track. The left half tracks
 * progress from zero up to the second milestone, and the right half tracks progress from that
 * milestone to the last one, each as a percentage capped at 100. Those two percentages become Row
 * weights, so each half is divided into a filled box and a transparent box. Dots and number
 * markers are placed by their index in the list, at the start, center or end, not by milestone
 * value.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.Pink500

/**
 * Stateless composable: every size is an Int that is turned into dp or sp where it is used, and
 * the caller moves the fill by recomposing with a new progress. Only milestones[1] and
 * milestones.last() shape the fill; the other milestones only add dots and markers.
 */
@Composable
fun ProgressBarWidget(
    height: Int = 16,
    progressColor: Color = Pink500,
    borderColor: Color = Color.White,
    dotColor: Color = Pink500,
    inactiveDotColor: Color = Color.White,
    dotBorderWidth: Int = 2,
    dotBorderColor: Color = Color.White,
    milestones: List<Int> = emptyList(),
    progress: Int = 0,
    gradientStart: Color = Pink500,
    gradientEnd: Color = Color.White,
    showLabels: Boolean = true,
    labels: List<String> = emptyList(),
    labelRowHeight: Int = 20,
    labelFontSize: Int = 12,
    labelColor: Color = Color.White,
    labelBorderWidth: Int = 1,
    labelBorderColor: Color = Color.White,
    showMarkers: Boolean = true,
    markerRowHeight: Int = 16,
    markerFontSize: Int = 12,
    markerColor: Color = Color.White
) {
    // With fewer than two milestones nothing is drawn, because reading milestones[1] below needs
    // at least two entries.
    if (milestones.isEmpty() || milestones.size < 2) return

    val startPoint = milestones.first()
    // With exactly two milestones, middlePoint and endPoint are read from the same element.
    val middlePoint = milestones[1]
    val endPoint = milestones.last()

    // First half fills up to the middle milestone, second half from middle to end
    val (pinkPercentage, whitePercentage) = if (progress <= middlePoint) {
        // Worked example with milestones [0, 50, 100]: progress 30 gives 30 / 50 = 0.6, so pinkPct
        // is 60.0 and the right half stays at 0.0. Progress equal to 50 gives exactly 100.0.
        val pinkRatio = progress.toDouble() / middlePoint
        val pinkPct = pinkRatio * 100
        (if (pinkPct >= 100) 100.0 else pinkPct) to 0.0
    } else {
        // Once progress passes the middle milestone the left half is always full, and only the
        // right half varies.
        val allPinkPercentage = 100.0
        val whiteProgress = progress - middlePoint
        val totalWhiteRange = endPoint - middlePoint
        // Worked example with milestones [0, 50, 100]: progress 75 gives (75 - 50) / (100 - 50) =
        // 0.5, so whitePct is 50.0. Progress 120 gives 140.0, which the cap below clamps to 100.0.
        val whiteRatio = whiteProgress.toDouble() / totalWhiteRange
        val whitePct = whiteRatio * 100
        allPinkPercentage to (if (whitePct >= 100) 100.0 else whitePct)
    }

    // The column has a fixed 400dp height and centers its rows vertically, so the bar sits in the
    // middle of that space whether or not labels and markers are shown.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(400.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Labels need both showLabels and a non-empty list. Only labels[0] and labels[1] are ever
        // drawn, and any further entries are ignored.
        if (showLabels && labels.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(labelRowHeight.dp)
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Two boxes with equal weight 50 split the label row in half, so each label is
                    // centered above one half of the fill. The Text's align(Center) overrides the
                    // box's TopStart content alignment.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(50f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The padding after the border sits inside the pill outline, giving the
                        // text 8dp by 2dp of room. lineHeight is kept 2sp above the font size.
                        Text(
                            text = labels[0],
                            modifier = Modifier
                                .padding(0.dp)
                                .border(labelBorderWidth.dp, labelBorderColor, RoundedCornerShape(50))
                                .padding(horizontal = 8.dp, vertical = 2.dp)
                                .align(Alignment.Center),
                            color = labelColor,
                            fontSize = labelFontSize.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = (labelFontSize + 2).sp
                        )
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(50f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // A single label leaves the right half empty but still reserves its space,
                        // so labels[0] stays over the left half.
                        if (labels.size > 1) {
                            Text(
                                text = labels[1],
                                modifier = Modifier
                                    .padding(0.dp)
                                    .border(labelBorderWidth.dp, labelBorderColor, RoundedCornerShape(50))
                                    .padding(horizontal = 8.dp, vertical = 2.dp)
                                    .align(Alignment.Center),
                                color = labelColor,
                                fontSize = labelFontSize.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = (labelFontSize + 2).sp
                            )
                        }
                    }
                }
            }
        }

        // Three layers are stacked in this Box and drawn in order: the track, then the fill row,
        // then the dots on top. All of them are centered in a box that is height dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp),
            contentAlignment = Alignment.Center
        ) {
            // The track turns fully gradientEnd once progress reaches endPoint. Below that it
            // shows progressColor behind the transparent parts of the fill.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .border(1.dp, borderColor, RoundedCornerShape(50))
                    .background(
                        if (progress < endPoint) progressColor else gradientEnd,
                        RoundedCornerShape(50)
                    )
            )

            // At zero or negative progress the fill row is skipped entirely, leaving only the
            // track and dots.
            if (progress > 0) {
                // The 8dp row loses 1dp top and bottom and 2dp on each side to padding, so the
                // fill is drawn 6dp tall inside the 10dp track and leaves the track's border
                // visible around it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .padding(0.dp)
                        .padding(start = 2.dp, top = 1.dp, end = 2.dp, bottom = 1.dp)
                        .background(
                            Color.Transparent,
                            RoundedCornerShape(50)
                        )
                        .align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This is the left half of the fill. Its weight of 50 against the right half's
                    // 50 makes each half exactly half of the padded width, whatever the spacing
                    // between milestones.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(50f)
                            .fillMaxHeight()
                            .background(Color.Transparent),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Compose Row weights must be greater than zero, so each filled or
                        // transparent box is only emitted when its share is positive.
                        if (pinkPercentage > 0) {
                            // The filled box and its transparent partner have weights summing to
                            // 100, so a pinkPercentage of 60 fills 60 percent of this half. The
                            // right-hand corners are squared off at 100 so the left fill meets the
                            // right half without a rounded gap.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(pinkPercentage.toFloat())
                                    .fillMaxHeight()
                                    .background(
                                        Brush.horizontalGradient(listOf(gradientStart, gradientEnd)),
                                        RoundedCornerShape(
                                            topStartPercent = 50,
                                            bottomStartPercent = 50,
                                            topEndPercent = if (pinkPercentage < 100) 50 else 0,
                                            bottomEndPercent = if (pinkPercentage < 100) 50 else 0
                                        )
                                    )
                            )
                        }
                        // This is the remaining share of the left half, for example 40.0 when
                        // pinkPercentage is 60.0. It is zero once the half is full, and the box is
                        // then omitted.
                        val transparentPinkSide = 100 - pinkPercentage
                        if (transparentPinkSide > 0) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(transparentPinkSide.toFloat())
                                    .fillMaxHeight()
                                    .background(Color.Transparent)
                            )
                        }
                    }

                    // This is the right half of the fill. It stays fully transparent until
                    // progress passes the middle milestone.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(50f)
                            .fillMaxHeight()
                            .background(Color.Transparent),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (whitePercentage > 0) {
                            // A solid gradientEnd box with square left corners, so it continues
                            // the left half's fill, and rounded right corners at the leading edge
                            // of the fill.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(whitePercentage.toFloat())
                                    .fillMaxHeight()
                                    .background(
                                        gradientEnd,
                                        RoundedCornerShape(
                                            topStartPercent = 0,
                                            bottomStartPercent = 0,
                                            topEndPercent = 50,
                                            bottomEndPercent = 50
                                        )
                                    )
                            )
                        }
                        // Same weighting as the left half: a whitePercentage of 50.0 leaves a
                        // transparent share of 50.0, and a full right half leaves none.
                        val transparentWhiteSide = 100 - whitePercentage
                        if (transparentWhiteSide > 0) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(transparentWhiteSide.toFloat())
                                    .fillMaxHeight()
                                    .background(Color.Transparent)
                            )
                        }
                    }
                }
            }

            // Dot layer with 6dp horizontal padding, drawn above the fill. Every dot is height - 2
            // dp across, so with the default height of 16 each dot is 14dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Each dot's position comes from its index, not from the milestone value. The
                // first dot goes at the start and the last at the end. All others are aligned to
                // the center, where the two fill halves meet.
                milestones.forEachIndexed { index, milestone ->
                    when {
                        // The first dot always uses dotColor, regardless of progress.
                        index == 0 -> {
                            Box(
                                modifier = Modifier
                                    .size((height - 2).dp)
                                    .border(dotBorderWidth.dp, dotBorderColor, RoundedCornerShape(50))
                                    .background(dotColor, RoundedCornerShape(50))
                                    .align(Alignment.CenterStart)
                            )
                        }
                        // The last dot is pinned to the end edge and lights up only when progress
                        // reaches endPoint, the same point at which the track switches to
                        // gradientEnd.
                        index == milestones.size - 1 -> {
                            // A dot is active once progress has reached its milestone value. For
                            // example, with milestones [0, 50, 100] and progress 75, the middle
                            // dot is dotColor and the last is inactiveDotColor.
                            val dotColorToUse = if (progress >= milestone) dotColor else inactiveDotColor
                            Box(
                                modifier = Modifier
                                    .size((height - 2).dp)
                                    .border(dotBorderWidth.dp, dotBorderColor, RoundedCornerShape(50))
                                    .background(dotColorToUse, RoundedCornerShape(50))
                                    .align(Alignment.CenterEnd)
                            )
                        }
                        else -> {
                            val dotColorToUse = if (progress >= milestone) dotColor else inactiveDotColor
                            Box(
                                modifier = Modifier
                                    .size((height - 2).dp)
                                    .border(dotBorderWidth.dp, dotBorderColor, RoundedCornerShape(50))
                                    .background(dotColorToUse, RoundedCornerShape(50))
                                    .align(Alignment.Center)
                            )
                        }
                    }
                }
            }
        }

        // Markers print each milestone value as plain text, using the same index-based start,
        // center and end placement as the dots, but inside 8dp of horizontal padding rather than
        // the dot layer's 6dp.
        if (showMarkers) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(markerRowHeight.dp)
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The text alignment matches the box alignment, so the first number's left edge
                // and the last number's right edge line up with the row's padded edges.
                milestones.forEachIndexed { index, milestone ->
                    when {
                        index == 0 -> {
                            Text(
                                text = milestone.toString(),
                                modifier = Modifier.align(Alignment.CenterStart),
                                color = markerColor,
                                fontSize = markerFontSize.sp,
                                textAlign = TextAlign.Left
                            )
                        }
                        index == milestones.size - 1 -> {
                            Text(
                                text = milestone.toString(),
                                modifier = Modifier.align(Alignment.CenterEnd),
                                color = markerColor,
                                fontSize = markerFontSize.sp,
                                textAlign = TextAlign.Right
                            )
                        }
                        else -> {
                            Text(
                                text = milestone.toString(),
                                modifier = Modifier.align(Alignment.Center),
                                color = markerColor,
                                fontSize = markerFontSize.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}
