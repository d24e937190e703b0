/*
 * Lays out a plan-selection sheet in Compose, offering an annual plan, a monthly plan and a
 * continue button, with an optional title above them. SelectPlans reads all of its content from
 * one observed SelectPlansUiState and hands every tap back through three callbacks, so it keeps no
 * state of its own. Which plan is selected is decided outside this code and only read here, to
 * choose the continue label's colour. The two functions below it build a fixed state with sample
 * prices and no-op callbacks and render SelectPlans with it.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.proguard.SelectPlansUiState
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.videomeetings.R

/**
 * Recomposes whenever onUiStateChanged changes, because the state is read through the delegate
 * inside the layout. Tapping a plan only calls its callback; the selection is seen here only after
 * the caller publishes a new state.
 */
@Composable
fun SelectPlans(
    onUiStateChanged: State<SelectPlansUiState>,
    onAnnualClicked: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    // The app theme wraps everything, so the MaterialTheme colours and typography read below come
    // from it.
    ZMPrismTheme {
        Surface(color = MaterialTheme.colorScheme.surface) {
            Box(Modifier.fillMaxSize()) {
                Column {
                    ConstraintLayout {
                        // Reading through `by` subscribes this scope to the State, so a new title,
                        // price or selection triggers recomposition here.
                        val state by onUiStateChanged
                        val isAnnualSelected = state.isAnnualSelected
                        val normalMargin = 16.dp
                        // All four references are made before any child is placed, because
                        // constraints point forward: the title's bottom links to annualPlan, and
                        // annualPlan's bottom links to monthlyPlan.
                        val title = createRef()
                        val annualPlan = createRef()
                        val monthlyPlan = createRef()
                        val continueBtn = createRef()
                        val titleText = state.title
                        // A null title emits no composable at all, so nothing may link to the
                        // title reference in that case, which is why the annual plan's modifier is
                        // chosen below.
                        if (titleText != null) {
                            Text(
                                text = titleText,
                                modifier = Modifier.constrainAs(title) {
                                    top.linkTo(parent.top)
                                    // Title and annual plan link to each other, top to bottom and
                                    // bottom to top, which chains them; the 16 dp margin here is
                                    // the gap between them.
                                    bottom.linkTo(annualPlan.top, normalMargin)
                                    start.linkTo(parent.start, normalMargin)
                                    end.linkTo(parent.end, normalMargin)
                                    width = Dimension.fillToConstraints
                                    height = Dimension.wrapContent
                                }
                            )
                        }
                        // Without a title the annual plan starts at the top of the sheet
                        val annualPlanModifier = if (titleText != null) {
                            // With a title, the annual plan hangs from the title's bottom and
                            // chains down to the monthly plan.
                            Modifier.constrainAs(annualPlan) {
                                top.linkTo(title.bottom)
                                bottom.linkTo(monthlyPlan.top)
                                start.linkTo(parent.start, normalMargin)
                                end.linkTo(parent.end, normalMargin)
                                width = Dimension.fillToConstraints
                                height = Dimension.wrapContent
                            }
                        } else {
                            Modifier.constrainAs(annualPlan) {
                                top.linkTo(parent.top)
                                bottom.linkTo(monthlyPlan.top)
                                start.linkTo(parent.start, normalMargin)
                                end.linkTo(parent.end, normalMargin)
                                width = Dimension.fillToConstraints
                                height = Dimension.wrapContent
                            }
                        }
                        // clickable comes after constrainAs, so the whole constrained area of the
                        // annual row, including its margins inside, reacts to taps.
                        Box(modifier = annualPlanModifier.clickable(onClick = onAnnualClicked)) {
                            ConstraintLayout(Modifier.fillMaxWidth()) {
                                val selectedMark = createRef()
                                val price = createRef()
                                // An empty box 16 dp wide, pinned 16 dp from the row's end and
                                // stretched to the row's full height.
                                Box(
                                    modifier = Modifier.constrainAs(selectedMark) {
                                        end.linkTo(parent.end, normalMargin)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        width = Dimension.value(normalMargin)
                                        height = Dimension.fillToConstraints
                                    }
                                )
                                // The annual price spans the row between 16 dp margins on both
                                // sides and fills the row's height.
                                Text(
                                    text = state.annualPrice,
                                    modifier = Modifier.constrainAs(price) {
                                        start.linkTo(parent.start, normalMargin)
                                        end.linkTo(parent.end, normalMargin)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        width = Dimension.fillToConstraints
                                        height = Dimension.fillToConstraints
                                    }
                                )
                            }
                        }
                        // The monthly box sets no width, so it wraps its text and, linked to both
                        // start and end, is centred between the two 16 dp margins.
                        Box(
                            modifier = Modifier
                                .constrainAs(monthlyPlan) {
                                    top.linkTo(annualPlan.bottom, normalMargin)
                                    start.linkTo(parent.start, normalMargin)
                                    end.linkTo(parent.end, normalMargin)
                                }
                                .clickable(onClick = onMonthlyClicked)
                        ) {
                            Text(text = state.monthlyPrice)
                        }
                        // The button sits 16 dp below the monthly plan and is centred like it,
                        // since its width is not constrained either.
                        TextButton(
                            onClick = onSubscribeClicked,
                            modifier = Modifier.constrainAs(continueBtn) {
                                top.linkTo(monthlyPlan.bottom, normalMargin)
                                start.linkTo(parent.start, normalMargin)
                                end.linkTo(parent.end, normalMargin)
                            }
                        ) {
                            Text(
                                text = stringResource(R.string.zm_btn_continue),
                                fontSize = 17.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = colorResource(
                                    if (isAnnualSelected) R.color.zm_v1_white_600 else R.color.zm_v1_gray_C600_alpha63
                                ),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SelectPlanBottomSheetDark() {
    // A fresh flow holding sample prices of $9.99 monthly and $99.99 annual with zero trial days;
    // collectAsState turns it into the State that SelectPlans expects. No title is passed, so the
    // title-less branch is the one laid out.
    val uiStateChanged = MutableStateFlow(
        SelectPlansUiState(
            currencySymbol = "$",
            monthlyPrice = "$9.99",
            monthlyTrialDays = 0,
            annualPrice = "$99.99",
            annualTrialDays = 0
        )
    ).collectAsState()
    // Every callback is empty, so taps change nothing and the sheet stays as first drawn.
    SelectPlans(
        uiStateChanged,
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {}
    )
}

@Composable
fun SelectPlanBottomSheet() {
    // Builds the same sample state as the function above, with the same prices and zero trial
    // days.
    val uiStateChanged = MutableStateFlow(
        SelectPlansUiState(
            currencySymbol = "$",
            monthlyPrice = "$9.99",
            monthlyTrialDays = 0,
            annualPrice = "$99.99",
            annualTrialDays = 0
        )
    ).collectAsState()
    // Renders SelectPlans with that state and no-op callbacks, so it looks and behaves like the
    // function above.
    SelectPlans(
        uiStateChanged,
        onAnnualClicked = {},
        onMonthlyClicked = {},
        onSubscribeClicked = {}
    )
}
