/*
 * Emits one billing-period row inside a constraint layout scope: a radio icon, a label column that
 * holds a discount badge for the annual row, a price column, and a divider for the monthly row.
 * Each of the four references taken from scope.j() receives one of these pieces, placed by
 * remembered constraint lambdas built from normalMargin and smallMargin. The selection flag and
 * the price text are read from onUiStateChanged.value during the pass. Groups and nodes are opened
 * and closed in a fixed order that must stay balanced.
 */
package com.belrozo.videobox.billing

import a2.d_2

import androidx.compose.ui.Modifier

import c1.i0_2
import c1.q2_2
import c1.y0_2

import e3.h_2

import f1.i_2
import f1.o3_2
import f1.p2_2
import f1.t3_2
import f1.w_2

import h3.f_2
import h3.l_2

import j0.u_2

import k2.g0_2

import kotlin.jvm.internal.Lambda

import n0.b_2
import n0.g_2

import p2.e_2

import r1.c_2

import s2.f0_2

import us.zoom.proguard.ComposeLayoutInvoker
import us.zoom.proguard.ComposeNodeCloser
import us.zoom.proguard.ComposeNodeInserter
import us.zoom.proguard.ComposeRowPolicyStarter
import us.zoom.proguard.PlanUiState
import us.zoom.videomeetings.R

import x1.j1_2
import x1.t1_2
import x1.v1_2

import x2.y_2

/**
 * Everything the row draws is captured in the constructor. label is compared with annual and month
 * to decide whether this row is the selected one, and isAnnual separately decides which pieces
 * appear.
 */
class SelectPlansAConstraintLayout2(
    private val scope: l_2,
    private val `$changed`: Int,
    private val onHelpersChanged: () -> Unit,
    private val onUiStateChanged: o3_2<PlanUiState>,
    private val label: String,
    private val annual: String,
    private val month: String,
    private val normalMargin: Float,
    private val smallMargin: Float,
    private val isAnnual: Boolean,
    private val discount: String
) : Lambda<Unit>(2), Function2<f1.l_2, Int, Unit> {
    override fun invoke(composer: f1.l_2, changed: Int) {
        // Worked check: changed 2 or 6 gives (changed and 11) xor 2 == 0, so composer.d() is
        // consulted and, if it is true, only composer.l() runs. changed 3 gives 1, so the content
        // is always built.
        if (((changed and 11) xor 2) == 0 && composer.d()) {
            composer.l()
        } else {
            // content is captured before scope.f() so that the comparison at the end can tell
            // whether building the row altered scope.e().
            val content = scope.e()
            scope.f()
            val layoutScope: l_2 = scope
            // All four references come from one j() call and are used in this order: the first for
            // the icon, the second for the label column, the third for the price column and the
            // fourth for the divider.
            val constrainedLayoutReferences: l_2.b_2 = layoutScope.j()
            val guideline: f_2 = constrainedLayoutReferences.a()
            val guideline2: f_2 = constrainedLayoutReferences.b()
            val guideline3: f_2 = constrainedLayoutReferences.c()
            val guideline4: f_2 = constrainedLayoutReferences.d()
            // The radio icon is active when this row's label matches the selected billing period
            val painter: d_2 = e_2.d(
                if (if (onUiStateChanged.value.isAnnualSelected) label == annual else label == month)
                    R.drawable.zm_ic_radio_button_active
                else
                    R.drawable.zm_ic_radio_button_inactive,
                composer, 0
            )
            val modifier: Modifier.Companion = Modifier
            val normalMarginDp = h_2.g(normalMargin)
            // A new SelectPlansAMarginLambda1 is made only when composer.o(normalMarginDp) is true
            // or composer.H() returns the f1.l_2.a.a() marker. Otherwise the stored instance is
            // reused, so the icon's constraint lambda keeps the same object while normalMargin is
            // unchanged.
            composer.G(1157296644)
            val invalid: Boolean = composer.o(normalMarginDp)
            var remembered: Any? = composer.H()
            if (invalid || remembered === f1.l_2.a.a()) {
                remembered = SelectPlansAMarginLambda1(normalMargin)
                composer.B(remembered)
            }
            composer.R()
            // Painter example: with isAnnualSelected true, only a row whose label equals annual
            // gets the active drawable. With it false, only a label equal to month does. If annual
            // and month were equal strings, any row with that label would show active.
            u_2.a(painter, null, layoutScope.h(modifier, guideline, remembered as (h3.e_2) -> Unit), null, null, 0.0f, null, composer, 56, 120)
            val smallMarginDp = h_2.g(smallMargin)
            composer.G(511388516)
            // Both composer.o calls run on every pass, because guidelineChanged is evaluated first
            // and or does not short-circuit. The lambda is rebuilt when either the icon's
            // reference or smallMargin changes.
            val guidelineChanged: Boolean = composer.o(guideline)
            val invalid2: Boolean = composer.o(smallMarginDp) or guidelineChanged
            var remembered2: Any? = composer.H()
            if (invalid2 || remembered2 === f1.l_2.a.a()) {
                remembered2 = SelectPlansASmallLambda2(guideline, smallMargin)
                composer.B(remembered2)
            }
            composer.R()
            val labelColumnModifier: Modifier = layoutScope.h(modifier, guideline2, remembered2 as (h3.e_2) -> Unit)
            val arrangement: b_2 = b_2.a
            val verticalArrangement: b_2.f_2 = arrangement.b()
            val alignment: c_2.a_2 = c_2.a
            val horizontalAlignment: c_2.b_2 = alignment.k()
            // Node emission for the label column opens its groups, calls
            // composer.a(nodeConstructor) when composer.t() is true and composer.f() otherwise,
            // and then pushes columnPolicy and localMap through the updater. It sets the composite
            // key hash only when updater.t() is true or the stored value differs. The badge row
            // and the price column repeat this sequence step for step.
            composer.G(-483455358)
            val columnPolicy: g0_2 = g_2.a(verticalArrangement, horizontalAlignment, composer, 54)
            composer.G(-1323940314)
            val compositeKeyHash = i_2.a(composer, 0)
            val localMap: w_2 = composer.e()
            val uiNode: m2.g_2.a_2 = m2.g_2.v3
            val nodeConstructor: () -> m2.g_2 = uiNode.a()
            val columnContent: (p2_2<m2.g_2>, f1.l_2, Int) -> Unit = k2.w_2.b(labelColumnModifier)
            if (composer.v() !is f1.e_2) {
                i_2.c()
            }
            composer.j()
            if (composer.t()) {
                composer.a(nodeConstructor)
            } else {
                composer.f()
            }
            val updater: f1.l_2 = t3_2.a(composer)
            t3_2.c(updater, columnPolicy, uiNode.e())
            t3_2.c(updater, localMap, uiNode.g())
            val setCompositeKeyHash: (m2.g_2, Int) -> Unit = uiNode.b()
            if (updater.t() || updater.H() != compositeKeyHash) {
                ComposeNodeInserter.setCompositeKeyHash(compositeKeyHash, updater, compositeKeyHash, setCompositeKeyHash)
            }
            ComposeLayoutInvoker.invokeContent(0, columnContent, p2_2.a(p2_2.b(composer)), composer, 2058660585)
            val theme: y0_2 = y0_2.a
            val themeFlags = y0_2.b
            val labelColor: Long = theme.a(composer, themeFlags or 0).D()
            val textOverflow: d3.q_2.a_2 = d3.q_2.a
            val labelOverflow = textOverflow.b()
            val labelStyle: f0_2 = theme.c(composer, themeFlags or 0).b()
            val fontWeight: y_2.a_2 = y_2.A
            val labelWeight: y_2 = fontWeight.a()
            // labelModifier is built from the plain modifier and the zm_margin_smallest dimension,
            // not from labelColumnModifier, which has already gone to the column node.
            val labelModifier: Modifier = androidx.compose.foundation.layout.l_2.i(modifier,
                p2.f_2.a(R.dimen.zm_margin_smallest, composer, 0))
            q2_2.b(label, labelModifier, labelColor, 0L, null, labelWeight, null, 0L, null, null, 0L, labelOverflow, false, 1, 0, null,
                labelStyle, composer, 196608, 3120, 55256)
            // This group is opened whether or not isAnnual is true and is closed by the first R()
            // after the if, so both paths leave the same number of open groups.
            composer.G(-994964315)
            if (isAnnual) {
                // Discount badge with a rounded gradient background
                val badgeBackground: Modifier = androidx.compose.foundation.c_2.b(u1.e_2.a(modifier,
                    u0.g_2.c(smallMargin)),
                    j1_2.a_2.b(j1_2.b, listOf(t1_2.k(v1_2.d(4282989239L)), t1_2.k(v1_2.d(4287782399L))),
                        0.0f, 0.0f, 0, 14, null), null, 0.0f, 6, null)
                val badgeModifier: Modifier = androidx.compose.foundation.layout.l_2.l(badgeBackground, smallMargin, h_2.j(0f),
                    smallMargin, h_2.j(0f))
                composer.G(693286680)
                val rowPolicy: g0_2 = ComposeRowPolicyStarter.start(alignment, arrangement.e(), composer, 0, -1323940314)
                val rowKeyHash = i_2.a(composer, 0)
                val rowLocalMap: w_2 = composer.e()
                val rowConstructor: () -> m2.g_2 = uiNode.a()
                val rowContent: (p2_2<m2.g_2>, f1.l_2, Int) -> Unit = k2.w_2.b(badgeModifier)
                if (composer.v() !is f1.e_2) {
                    i_2.c()
                }
                composer.j()
                if (composer.t()) {
                    composer.a(rowConstructor)
                } else {
                    composer.f()
                }
                val rowUpdater: f1.l_2 = t3_2.a(composer)
                t3_2.c(rowUpdater, rowPolicy, uiNode.e())
                t3_2.c(rowUpdater, rowLocalMap, uiNode.g())
                val rowSetKeyHash: (m2.g_2, Int) -> Unit = uiNode.b()
                if (rowUpdater.t() || rowUpdater.H() != rowKeyHash) {
                    ComposeNodeInserter.setCompositeKeyHash(rowKeyHash, rowUpdater, rowKeyHash, rowSetKeyHash)
                }
                ComposeLayoutInvoker.invokeContent(0, rowContent, p2_2.a(p2_2.b(composer)), composer, 2058660585)
                val discountColor: Long = theme.a(composer, themeFlags or 0).c()
                val discountOverflow = textOverflow.b()
                val discountStyle: f0_2 = theme.c(composer, themeFlags or 0).b()
                val discountWeight: y_2 = fontWeight.b()
                q2_2.b(discount, null, discountColor, 0L, null, discountWeight, null, 0L, null, null, 0L, discountOverflow, false, 1, 0, null,
                    discountStyle, composer, 196608, 3120, 55258)
                // Ends the badge row, so the label column's own closing calls below apply to the
                // column and not to the row.
                ComposeNodeCloser.close(composer)
            }
            // These five calls close the label column in reverse order of its openings. Adding or
            // dropping one would leave the groups unbalanced for everything emitted after this
            // point.
            composer.R()
            composer.R()
            composer.h()
            composer.R()
            composer.R()
            // The same remember pattern, keyed only on normalMargin, builds the price column's
            // constraint lambda.
            val normalMarginDp2 = h_2.g(normalMargin)
            composer.G(1157296644)
            val invalid3: Boolean = composer.o(normalMarginDp2)
            var remembered3: Any? = composer.H()
            if (invalid3 || remembered3 === f1.l_2.a.a()) {
                remembered3 = SelectPlansAMarginLambda4(normalMargin)
                composer.B(remembered3)
            }
            composer.R()
            val priceColumnModifier: Modifier = layoutScope.h(modifier, guideline3, remembered3 as (h3.e_2) -> Unit)
            val priceArrangement: b_2.f_2 = arrangement.b()
            // The price column shares arrangement.b() with the label column but uses alignment.j()
            // where the label column used alignment.k().
            val priceAlignment: c_2.b_2 = alignment.j()
            composer.G(-483455358)
            val pricePolicy: g0_2 = g_2.a(priceArrangement, priceAlignment, composer, 54)
            composer.G(-1323940314)
            val priceKeyHash = i_2.a(composer, 0)
            val priceLocalMap: w_2 = composer.e()
            val priceConstructor: () -> m2.g_2 = uiNode.a()
            val priceContent: (p2_2<m2.g_2>, f1.l_2, Int) -> Unit = k2.w_2.b(priceColumnModifier)
            if (composer.v() !is f1.e_2) {
                i_2.c()
            }
            composer.j()
            if (composer.t()) {
                composer.a(priceConstructor)
            } else {
                composer.f()
            }
            val priceUpdater: f1.l_2 = t3_2.a(composer)
            t3_2.c(priceUpdater, pricePolicy, uiNode.e())
            t3_2.c(priceUpdater, priceLocalMap, uiNode.g())
            val priceSetKeyHash: (m2.g_2, Int) -> Unit = uiNode.b()
            if (priceUpdater.t() || priceUpdater.H() != priceKeyHash) {
                ComposeNodeInserter.setCompositeKeyHash(priceKeyHash, priceUpdater, priceKeyHash, priceSetKeyHash)
            }
            ComposeLayoutInvoker.invokeContent(0, priceContent, p2_2.a(p2_2.b(composer)), composer, 2058660585)
            // The annual row shows priceText joined with the monthly price string, followed by a
            // second line with the annual price string in theme.c().c() style. The monthly row
            // shows only the monthly price string.
            if (isAnnual) {
                // Each branch opens and closes its own group under a distinct key, so G and R stay
                // paired whichever branch runs.
                composer.G(1250185856)
                val price: String = onUiStateChanged.value.priceText
                val monthlyPriceRes = R.string.zm_subscription_monthly_price_501873
                q2_2.b(price + p2.i_2.b(monthlyPriceRes,
                    arrayOf<Any>(), composer, 64), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    textOverflow.b(), false, 1, 0, null, theme.c(composer, themeFlags or 0).b(), composer, 0, 3120, 55294)
                q2_2.b(p2.i_2.b(R.string.zm_subscription_annual_price_501873,
                    arrayOf<Any>(), composer, 64), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, textOverflow.b(), false, 1, 0, null, theme.c(composer, themeFlags or 0).c(), composer, 0, 3120,
                    55294)
                composer.R()
            } else {
                composer.G(1250187154)
                q2_2.b(p2.i_2.b(R.string.zm_subscription_monthly_price_501873,
                    arrayOf<Any>(), composer, 64), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, textOverflow.b(), false, 1, 0, null, theme.c(composer, themeFlags or 0).b(), composer, 0, 3120,
                    55294)
                composer.R()
            }
            // Closes the price column, so the divider below is emitted directly in the constraint
            // layout beside the columns rather than inside the price column.
            ComposeNodeCloser.close(composer)
            // Only the monthly row draws a divider below it
            if (!isAnnual) {
                val dividerColor: Long = p2.b_2.a(R.color.zm_v1_gray_400, composer, 0)
                val dividerThickness: Float = h_2.j(1f)
                val normalMarginDp3 = h_2.g(normalMargin)
                // Keyed on normalMargin like the icon and price column lambdas; this remember runs
                // only on monthly rows because it sits inside the if.
                composer.G(1157296644)
                val invalid4: Boolean = composer.o(normalMarginDp3)
                var remembered4: Any? = composer.H()
                if (invalid4 || remembered4 === f1.l_2.a.a()) {
                    remembered4 = SelectPlansAMarginLambda6(normalMargin)
                    composer.B(remembered4)
                }
                composer.R()
                i0_2.a(layoutScope.h(modifier, guideline4, remembered4 as (h3.e_2) -> Unit), dividerThickness, dividerColor, composer, 48, 0)
            }
            // Compares the value captured at the start. If building the row changed scope.e(),
            // onHelpersChanged is invoked once, after everything has been emitted.
            if (scope.e() != content) {
                onHelpersChanged.invoke()
            }
        }
    }
}
