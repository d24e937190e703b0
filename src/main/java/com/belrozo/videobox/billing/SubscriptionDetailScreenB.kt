package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import us.zoom.proguard.PlanUiState
import us.zoom.videomeetings.R

/**
 * Subscription screen B (phone), the readable twin of the decompiled screen-B layout: the plan
 * panel on top (loading, closed page, error or the plans), then the title, the benefits card and
 * the footer notice.
 */
@Composable
internal fun SubscriptionDetailScreenB(
    modifier: Modifier,
    onUiStateChanged: State<PlanUiState>,
    normalMargin: Dp,
    bigMargin24dp: Dp,
    bigMargin: Dp,
    onCallApi: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    // Reading the value here makes the whole screen recompose when the plan state changes.
    val state = onUiStateChanged.value
    ConstraintLayout(Modifier.fillMaxWidth()) {
        // The four parts form a vertical chain: plan panel, title, benefits card, footer. The
        // title and the footer link to the part above them.
        val (vwSelectPlan, colTitle, colDesc, footer) = createRefs()
        Surface(
            Modifier.constrainAs(vwSelectPlan) {
                top.linkTo(parent.top)
                // Start and end margins together with fillToConstraints: the panel spans the
                // parent's width less normalMargin on each side.
                linkTo(start = parent.start, end = parent.end, startMargin = normalMargin, endMargin = normalMargin)
                width = Dimension.fillToConstraints
            },
            color = MaterialTheme.colorScheme.background,
        ) {
            SubscriptionDetailScreenBContent(
                onUiStateChanged, onCallApi, modifier, normalMargin, onMonthlyClicked, onAnnualClicked, onSubscribeClicked
            )
        }
        // The title mentions a trial only when the annual plan has trial days. A monthly trial on
        // its own still gets the no-trial title.
        Text(
            text = stringResource(
                if (state.annualTrialDays > 0) R.string.zm_subscription_plan_title_738041
                else R.string.zm_subscription_plan_title_no_trail_738041
            ),
            modifier = Modifier.constrainAs(colTitle) {
                top.linkTo(vwSelectPlan.bottom, margin = normalMargin)
                linkTo(start = parent.start, end = parent.end, startMargin = normalMargin, endMargin = normalMargin)
                width = Dimension.fillToConstraints
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge,
        )
        // Modifier order matters: clip comes before background so the corners are rounded, and
        // padding comes after background so the card's colour fills the padding.
        Column(
            Modifier.constrainAs(colDesc, ConstrainTitle(colTitle, bigMargin24dp, normalMargin))
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(if (isSystemInDarkTheme()) R.color.zm_v1_gray_500_alpha15 else R.color.zm_v1_white))
                .padding(bottom = normalMargin)
        ) {
            // Description 1 is the card's heading, in larger type than the benefit rows below.
            Text(
                text = stringResource(R.string.zm_subscription_plan_description_1_738041),
                modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                fontSize = 20.sp,
                style = MaterialTheme.typography.bodyMedium,
            )
            // A text-size dimension is used as the icon size, so the checkmark is as tall as 24sp
            // text.
            val iconSize = dimensionResource(R.dimen.zm_ui_kit_text_size_24sp)
            // One row per BENEFITS entry, shown in list order.
            for (benefit in BENEFITS) {
                Row(Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(painterResource(R.drawable.zm_green_checkmarks), contentDescription = null, modifier = Modifier.size(iconSize))
                    Text(stringResource(benefit), Modifier.padding(start = normalMargin), style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
        // The footer gives trial terms if either plan has trial days. The title above checks only
        // the annual plan.
        val footerText = SubscriptionNoticeBuilder.build(LocalContext.current, state.annualTrialDays > 0 || state.monthlyTrialDays > 0)
        // The footer is a platform TextView inside Compose, built by the factory and filled with
        // footerText by the update helper.
        AndroidView(
            factory = SubscriptionDetailScreenBTextViewFactory,
            modifier = Modifier.constrainAs(footer) {
                top.linkTo(colDesc.bottom, margin = bigMargin)
                linkTo(start = parent.start, end = parent.end, startMargin = normalMargin, endMargin = normalMargin)
                width = Dimension.fillToConstraints
            }.padding(bottom = normalMargin),
            update = SubscriptionDetailScreenBPrivacyText(footerText),
        )
    }
}

/**
 * Descriptions 2 to 6 are the benefit rows. Description 1 is shown separately as the heading.
 */
private val BENEFITS = listOf(
    R.string.zm_subscription_plan_description_2_738041,
    R.string.zm_subscription_plan_description_3_738041,
    R.string.zm_subscription_plan_description_4_738041,
    R.string.zm_subscription_plan_description_5_738041,
    R.string.zm_subscription_plan_description_6_738041,
)

/** Screen B's plan body: a half ring (96dp high) while the plans load, then the plans and the subscribe button. */
@Composable
internal fun SubscriptionDetailScreenBBody(
    onUiStateChanged: State<PlanUiState>,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    // While the plans load, a placeholder 96dp high holds the panel's space until the plans
    // appear.
    if (onUiStateChanged.value.isCallingApi) {
        SubscriptionDetailScreenBRowContent(Modifier.fillMaxWidth().height(96.dp))
    } else {
        SubscriptionPlanContent(onUiStateChanged, onMonthlyClicked, onAnnualClicked, onSubscribeClicked)
    }
}

/**
 * Screen B's closed page: shows [content] and asks for the plans again once; the same job as
 * screen A's CallApiContainer, which it hands on to.
 */
@Composable
internal fun SubscriptionPageErrorContent(content: @Composable () -> Unit, onCallApi: () -> Unit) =
    CallApiContainer(content, onCallApi)
