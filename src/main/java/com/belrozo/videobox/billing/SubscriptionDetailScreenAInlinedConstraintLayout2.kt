package com.belrozo.videobox.billing

import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import us.zoom.proguard.PlanUiState
import us.zoom.videomeetings.R

/**
 * Lays out a two-column subscription screen split by a vertical guideline at 40% of the width. The
 * left column holds a title centered over a rounded feature card. The right column holds a label
 * flanked by two dividers, then the plan panel and a notice footer beneath it. The two screen
 * heights are used only to pick the footer's top margin.
 */
@Composable
internal fun SubscriptionDetailScreenA(
    modifier: Modifier,
    onUiStateChanged: State<PlanUiState>,
    deviceScreenHeight: Int,
    uiScreenHeight: Int,
    bigMargin24dp: Dp,
    bigMargin: Dp,
    normalMargin: Dp,
    onCallApi: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        // All references are created up front, so a constraint can point at an element placed
        // later in this block, as the left divider does with selectRef.
        val (
            titleRef, listRef,
            leftDividerRef, rightDividerRef,
            selectRef, planSurfaceRef,
            footerRef
        ) = createRefs()

        // The fraction is taken from the start edge of the layout's width. On a 1000dp-wide layout
        // the guideline sits at 400dp, and everything on the right is measured from there.
        val midGuideline = createGuidelineFromStart(0.4f)
        // The icon follows the system dark-theme setting rather than the MaterialTheme colors, and
        // it is shared by all four feature rows.
        val planIconRes =
            if (isSystemInDarkTheme()) R.drawable.zm_blue_checkmarks else R.drawable.zm_green_checkmarks

        Column(
            modifier = Modifier.constrainAs(titleRef) {
                // Linking start and end to the card centers the wrap-content title horizontally
                // over the card, whatever the card's width.
                top.linkTo(parent.top)
                start.linkTo(listRef.start)
                end.linkTo(listRef.end)
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.zm_subscription_upgrade_title_501873),
                modifier = Modifier
                    .padding(start = 0.dp, top = bigMargin, end = 0.dp, bottom = 0.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        }

        // Card listing the features of the plan
        Column(
            modifier = Modifier
                .constrainAs(listRef) {
                    // With fillToConstraints the card stretches between both horizontal anchors.
                    // If bigMargin were 16dp and bigMargin24dp 24dp, on a 1000dp layout the card
                    // would span 16dp to 376dp, 360dp wide.
                    top.linkTo(titleRef.bottom, margin = bigMargin24dp)
                    start.linkTo(parent.start, margin = bigMargin)
                    end.linkTo(midGuideline, margin = bigMargin24dp)
                    width = Dimension.fillToConstraints
                }
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // A text-size dimension is reused as the icon's Dp size, so icons scale with that
            // resource.
            val iconSize = dimensionResource(R.dimen.zm_ui_kit_text_size_24sp)
            // The header and each row pad only their top, so items are spaced by normalMargin
            // without doubling the gaps.
            Text(
                text = stringResource(R.string.zm_subscription_description_1_501873),
                modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
            Row(
                modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(planIconRes),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize).padding(horizontal = 0.dp, vertical = 0.dp)
                )
                Text(
                    text = stringResource(R.string.zm_subscription_description_2_501873),
                    modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Row(
                modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(planIconRes),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize).padding(horizontal = 0.dp, vertical = 0.dp)
                )
                Text(
                    text = stringResource(R.string.zm_subscription_description_3_501873),
                    modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Row(
                modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(planIconRes),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize).padding(horizontal = 0.dp, vertical = 0.dp)
                )
                Text(
                    text = stringResource(R.string.zm_subscription_description_4_501873),
                    modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Only this last row adds bottom padding, which keeps the card's rounded background
            // extending below the final line.
            Row(
                modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, normalMargin),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(planIconRes),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize).padding(horizontal = 0.dp, vertical = 0.dp)
                )
                Text(
                    text = stringResource(R.string.zm_subscription_description_5_501873),
                    modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // This dimension serves as the fixed width of both dividers.
        val toolbarMargin = dimensionResource(R.dimen.zm_share_toolbar_margin)
        val dividerColor = colorResource(R.color.zm_v1_gray_400)
        Divider(
            modifier = Modifier.constrainAs(leftDividerRef) {
                // The divider lines up with the vertical center of the label, whatever the label's
                // height.
                centerVerticallyTo(selectRef)
                start.linkTo(midGuideline, margin = bigMargin)
                end.linkTo(selectRef.start, margin = normalMargin)
                // The width is fixed, so the start and end links only position the divider,
                // centering it in the gap between guideline plus bigMargin and label start minus
                // normalMargin.
                width = Dimension.value(toolbarMargin)
            },
            thickness = 1.dp,
            color = dividerColor
        )

        Text(
            text = stringResource(R.string.zm_subscription_select_378649),
            modifier = Modifier.constrainAs(selectRef) {
                top.linkTo(parent.top)
                // Linking to both the guideline and the parent end centers the label within the
                // right 60% of the width.
                linkTo(start = midGuideline, end = parent.end)
            },
            color = colorResource(R.color.zm_v1_gray_B400),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        Divider(
            modifier = Modifier.constrainAs(rightDividerRef) {
                // This divider mirrors the left one, centered between the label end plus
                // normalMargin and the parent end minus bigMargin.
                centerVerticallyTo(selectRef)
                start.linkTo(selectRef.end, margin = normalMargin)
                end.linkTo(parent.end, margin = bigMargin)
                width = Dimension.value(toolbarMargin)
            },
            thickness = 1.dp,
            color = colorResource(R.color.zm_v1_gray_400)
        )

        Surface(
            modifier = Modifier.constrainAs(planSurfaceRef) {
                top.linkTo(selectRef.bottom)
                // The panel keeps its own width and is centered on the label, so a panel wider
                // than the label extends equally on both sides.
                centerHorizontallyTo(selectRef)
            },
            color = MaterialTheme.colorScheme.background
        ) {
            // The caller's modifier is applied to the panel, not to the outer layout. The State
            // holder itself is passed, so the panel reads the current plan state on its own.
            SubscriptionPlanPanel(
                uiState = onUiStateChanged,
                onCallApi = onCallApi,
                modifier = modifier,
                bigMargin = bigMargin,
                onMonthlyClicked = onMonthlyClicked,
                onAnnualClicked = onAnnualClicked,
                onSubscribeClicked = onSubscribeClicked
            )
        }

        // The flag is true when either plan offers a trial. Monthly 0 and annual 7 gives true;
        // both 0 gives false. Reading .value here makes this composable recompose on state
        // changes, so the notice is rebuilt.
        val footerText = SubscriptionNoticeBuilder.build(
            LocalContext.current,
            onUiStateChanged.value.monthlyTrialDays > 0 || onUiStateChanged.value.annualTrialDays > 0
        )
        // The factory creates the TextView once. The update block then pushes each newly built
        // notice into that same view on recomposition.
        AndroidView(
            factory = { context -> TextView(context) },
            modifier = Modifier.constrainAs(footerRef) {
                // A device taller than the UI area gets the larger gap. For example, 2400 against
                // 2200 picks bigMargin, while equal heights pick normalMargin.
                top.linkTo(
                    planSurfaceRef.bottom,
                    margin = if (deviceScreenHeight > uiScreenHeight) bigMargin else normalMargin
                )
                start.linkTo(planSurfaceRef.start)
                end.linkTo(planSurfaceRef.end)
                // Tied to the panel's start and end with fillToConstraints, the footer takes
                // exactly the panel's width, and its text wraps within it.
                width = Dimension.fillToConstraints
            },
            update = { it.text = footerText }
        )
    }
}
