/*
 * Renders a subscription-period picker with a title, an annual card, a monthly card and a
 * subscribe button, each placed by a constraint lambda bound to one of the four references that
 * scope.j() returns. The UI state in onUiStateChanged supplies the prices and isAnnualSelected.
 * That one flag picks which card gets the extra j0.e_2.e wrapper, which card gets a click callback
 * and which theme colour the button uses. Every constraint lambda, and each card's nested
 * measurer, scope and state, is kept in a composer slot and rebuilt only when its keys change or
 * the slot is unset. The scope.e() value is read at the start and compared at the end to decide
 * whether onHelpersChanged fires.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.e_2
import c1.q2_2
import c1.r_2
import c1.t_2
import c1.y0_2
import e3.h_2
import f1.e3_2
import f1.j1_2
import f1.o3_2
import f1.p2_2
import f1.t3_2
import h3.j_2
import h3.l_2
import h3.x_2
import n0.b_2
import n0.g_2
import p2.i_2
import r1.c_2
import us.zoom.proguard.ColumnGroupCloser
import us.zoom.proguard.ColumnMeasurePolicyFactory
import us.zoom.proguard.CompositeKeyHashUpdater
import us.zoom.proguard.ContentMaterializer
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Holds what one pass needs: the scope whose e() value brackets the pass, the selection state,
 * three click callbacks, and a dirty bitmask whose bits 10 to 12 reach the subscribe button call.
 */
class SelectPlansConstraintLayout2(
    private val scope: l_2,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val onUiStateChanged: o3_2<SubscriptionUiState>,
    private val onAnnualClicked: () -> Unit,
    private val onMonthlyClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit,
    private val dirty: Int
) : (f1.l_2, Int) -> Unit {

    override fun invoke(composer: f1.l_2, changedMask: Int) {
        // The skip test keeps bits 0, 1 and 3 of changedMask, requires them to equal exactly 2,
        // and also requires d() to be true. For example, 2 or 6 can skip (6 and 0xb is 2). By
        // contrast, 3 gives 1 and 10 gives 8 after the xor, so both rebuild.
        if (((changedMask and 0xb) xor 2) == 0 && composer.d()) {
            composer.l()
        } else {
            // The value is captured before f() and before any child below is laid out, so the
            // check at the end of this branch sees whether laying out these children changed it.
            val helpersHashCode = scope.e()
            scope.f()
            val layoutScope = scope
            // All four references come from one j() call up front, so a child's constraints can
            // name a sibling that is emitted later, as the title does with annualRef.
            val refs = layoutScope.j()
            val titleRef = refs.a()
            val annualRef = refs.b()
            val monthlyRef = refs.c()
            val subscribeRef = refs.d()
            // Each dimension is read once and reused: normalMargin becomes cardMargin, margin32
            // and itemHeight only reach the button constraints, and smallMargin feeds the cards'
            // u0.g_2.c calls and AnnualCardContent.
            val smallMargin = p2.f_2.a(R.dimen.zm_margin_small, composer, 0)
            val normalMargin = p2.f_2.a(R.dimen.zm_margin_normal, composer, 0)
            val margin32 = p2.f_2.a(R.dimen.zm_margin_32dp, composer, 0)
            val itemHeight = p2.f_2.a(R.dimen.zm_item_height_normal, composer, 0)
            val formatArgs = arrayOfNulls<Any>(1)
            // The percentage is whatever DiscountPercentCalculator.calculate returns for the
            // annual and monthly prices read from onUiStateChanged.value at this moment, and it
            // fills the single slot of formatArgs.
            val percent = DiscountPercentCalculator.calculate(
                onUiStateChanged.value.annualPrice,
                onUiStateChanged.value.monthlyPrice
            )
            formatArgs[0] = percent
            val builder = StringBuilder()
            val discountResId = R.string.zm_subscription_btn_pro_discount_287238
            // The '%' is appended after the resource is formatted, so for a calculated value of 20
            // the text is the resource's rendering of 20 followed by '%'.
            val discountText = builder.append(i_2.b(discountResId, formatArgs, composer, 64)).append('%')
                .toString()
            // This single read drives every later choice in the pass: card wrappers, click
            // callbacks, card constraint lambdas, nested card content and button colours. They
            // therefore always agree with one another.
            val isAnnualSelected = onUiStateChanged.value.isAnnualSelected
            val annualLabel = i_2.a(R.string.zm_subscription_annual_501873, composer, 0)
            val monthlyLabel = i_2.a(R.string.zm_subscription_monthly_501873, composer, 0)
            val modifierCompanion = e_2.a_5

            // Title column, constrained above the annual card
            val titleMarginDp = h_2.g(normalMargin)
            composer.G(511388516)
            // Kotlin's Boolean or does not short-circuit, so o() runs on both keys every pass even
            // when the first one already reports a change.
            val titleChanged = composer.o(annualRef) or composer.o(titleMarginDp)
            var titleConstraints = composer.H()
            // A new SelectPlansConstraintLayout3 is built and stored only when a key changed or
            // the slot still holds the f1.l_2.a.a() value; otherwise the lambda stored on an
            // earlier pass is reused.
            if (titleChanged || titleConstraints == f1.l_2.a.a()) {
                titleConstraints = SelectPlansConstraintLayout3(annualRef, normalMargin)
                composer.B(titleConstraints)
            }
            composer.R()
            @Suppress("UNCHECKED_CAST")
            val titleModifier = layoutScope.h(modifierCompanion, titleRef, titleConstraints as (Any?) -> Unit)
            val arrangement = b_2.a
            val centerArrangement = arrangement.b()
            val alignment = c_2.a
            val centerHorizontally = alignment.g()
            composer.G(-483455358)
            // The title's policy comes from g_2.a with the arrangement and alignment picked above,
            // while both cards below use ColumnMeasurePolicyFactory instead.
            val titleColumnPolicy = g_2.a(centerArrangement, centerHorizontally, composer, 54)
            composer.G(-1323940314)
            val titleKeyHash = f1.i_2.a(composer, 0)
            val titleLocalMap = composer.e()
            val nodeCompanion = m2.g_2.v3
            val titleNodeFactory = nodeCompanion.a()
            val titleMaterializer = k2.w_2.b(titleModifier)
            // When v() is not an f1.e_2, f1.i_2.c() is called before the node is set up; the same
            // guard repeats for each card.
            if (composer.v() !is f1.e_2) {
                f1.i_2.c()
            }
            composer.j()
            // t() chooses between passing titleNodeFactory to a() and calling f(); in either case
            // the node from t3_2.a then receives the policy, the local map and the key hash.
            if (composer.t()) {
                composer.a(titleNodeFactory)
            } else {
                composer.f()
            }
            val titleNode = t3_2.a(composer)
            t3_2.c(titleNode, titleColumnPolicy, nodeCompanion.e())
            t3_2.c(titleNode, titleLocalMap, nodeCompanion.g())
            val setTitleKeyHash = nodeCompanion.b()
            // The key hash is rewritten only when the node reports t() or its stored H() differs
            // from titleKeyHash; otherwise the node keeps its current value.
            if (titleNode.t() || titleNode.H() != titleKeyHash) {
                CompositeKeyHashUpdater.update(titleKeyHash, titleNode, titleKeyHash, setTitleKeyHash)
            }
            // The materializer from titleModifier is applied only after the node's policy and
            // local map have been written.
            ContentMaterializer.materialize(0, titleMaterializer, p2_2.a(p2_2.b(composer)), composer, 2058660585)
            val columnScope = n0.i_2.a
            // The title resource takes no format arguments, so an empty array is passed.
            val title = i_2.b(R.string.zm_subscription_period_title_738041, arrayOf<Any>(), composer, 64)
            val theme = y0_2.a
            val themeChanged = y0_2.b
            val titleStyle = theme.c(composer, themeChanged or 0).n()
            q2_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, d3.q_2.a.b(), false, 1, 0, null,
                titleStyle, composer, 0, 3120, 55294)
            ColumnGroupCloser.close(composer)

            // Annual card: bordered when selected, clickable otherwise
            val annualModifier: e_2
            val cardMargin: Float
            // Both branches set cardMargin to normalMargin, so the margin never depends on the
            // selection; only the constraint lambda, its keys and the wrapper differ.
            if (isAnnualSelected) {
                val marginDp = h_2.g(normalMargin)
                composer.G(1618982084)
                // When annual is selected, its lambda is keyed on titleRef as well as monthlyRef.
                // The unselected lambda below watches only monthlyRef, so a titleRef change
                // rebuilds the constraints in this branch alone.
                val refsChanged = composer.o(titleRef) or composer.o(monthlyRef)
                val annualChanged = composer.o(marginDp) or refsChanged
                var annualConstraints = composer.H()
                // This test is written inverted compared with the other slot checks but applies
                // the same rule: the stored SelectPlansConstraintLayout4 is reused unless a key
                // changed or the slot is unset.
                if (!annualChanged && annualConstraints != f1.l_2.a.a()) {
                    cardMargin = normalMargin
                } else {
                    cardMargin = normalMargin
                    annualConstraints = SelectPlansConstraintLayout4(titleRef, monthlyRef, cardMargin)
                    composer.B(annualConstraints)
                }
                composer.R()
                // The selected card adds j0.e_2.e with h_2.j(1) and the theme's E() colour on top
                // of the Q()-coloured base. onAnnualClicked is not passed in this branch.
                @Suppress("UNCHECKED_CAST")
                annualModifier = j0.e_2.e(
                    androidx.compose.foundation.c_2.c(
                        layoutScope.h(modifierCompanion, annualRef, annualConstraints as (Any?) -> Unit),
                        theme.a(composer, themeChanged or 0).Q(),
                        u0.g_2.c(smallMargin)
                    ),
                    h_2.j(1), theme.a(composer, themeChanged or 0).E(), u0.g_2.c(smallMargin)
                )
            } else {
                cardMargin = normalMargin
                val marginDp = h_2.g(cardMargin)
                composer.G(511388516)
                val monthlyRefChanged = composer.o(monthlyRef)
                val annualChanged = composer.o(marginDp) or monthlyRefChanged
                var annualConstraints = composer.H()
                if (annualChanged || annualConstraints == f1.l_2.a.a()) {
                    annualConstraints = UnselectedAnnualCardConstraints(monthlyRef, cardMargin)
                    composer.B(annualConstraints)
                }
                composer.R()
                // Only here, while monthly is selected, is onAnnualClicked attached to the annual
                // card.
                @Suppress("UNCHECKED_CAST")
                annualModifier = androidx.compose.foundation.e_2.e(
                    androidx.compose.foundation.c_2.c(
                        layoutScope.h(modifierCompanion, annualRef, annualConstraints as (Any?) -> Unit),
                        theme.a(composer, themeChanged or 0).Q(),
                        u0.g_2.c(smallMargin)
                    ),
                    false, null, null, onAnnualClicked, 7, null
                )
            }
            composer.G(-483455358)
            val annualColumnPolicy = ColumnMeasurePolicyFactory.create(alignment, arrangement.f(), composer, 0, -1323940314)
            val annualKeyHash = f1.i_2.a(composer, 0)
            val annualLocalMap = composer.e()
            val annualNodeFactory = nodeCompanion.a()
            val annualMaterializer = k2.w_2.b(annualModifier)
            if (composer.v() !is f1.e_2) {
                f1.i_2.c()
            }
            composer.j()
            if (composer.t()) {
                composer.a(annualNodeFactory)
            } else {
                composer.f()
            }
            val annualNode = t3_2.a(composer)
            t3_2.c(annualNode, annualColumnPolicy, nodeCompanion.e())
            t3_2.c(annualNode, annualLocalMap, nodeCompanion.g())
            val setAnnualKeyHash = nodeCompanion.b()
            if (annualNode.t() || annualNode.H() != annualKeyHash) {
                CompositeKeyHashUpdater.update(annualKeyHash, annualNode, annualKeyHash, setAnnualKeyHash)
            }
            ContentMaterializer.materialize(0, annualMaterializer, p2_2.a(p2_2.b(composer)), composer, 2058660585)
            // Both cards give their nested content the same modifier, built from modifierCompanion
            // and the zm_margin_64dp dimension.
            val annualContentModifier = androidx.compose.foundation.layout.o.i(
                androidx.compose.foundation.layout.o.h(modifierCompanion, 0.0f, 1, null),
                p2.f_2.a(R.dimen.zm_margin_64dp, composer, 0)
            )
            // Nested constraint layout inside the annual card
            composer.G(-270267587)
            // The measurer, the scope and the e3_2.j(false, ...) state are each created only when
            // their slot holds the f1.l_2.a.a() value, then stored with B(). Later passes
            // therefore reuse the same three objects for this card.
            composer.G(-3687241)
            var annualMeasurerValue = composer.H()
            val composerCompanion = f1.l_2.a
            if (annualMeasurerValue == composerCompanion.a()) {
                annualMeasurerValue = x_2()
                composer.B(annualMeasurerValue)
            }
            composer.R()
            val annualMeasurer = annualMeasurerValue as x_2
            composer.G(-3687241)
            var annualScopeValue = composer.H()
            if (annualScopeValue == composerCompanion.a()) {
                annualScopeValue = l_2()
                composer.B(annualScopeValue)
            }
            composer.R()
            val annualScope = annualScopeValue as l_2
            composer.G(-3687241)
            var annualRemeasureState = composer.H()
            if (annualRemeasureState == composerCompanion.a()) {
                annualRemeasureState = e3_2.j(false, null, 2, null)
                composer.B(annualRemeasureState)
            }
            composer.R()
            @Suppress("UNCHECKED_CAST")
            val annualMeasure = j_2.f(257, annualScope, annualRemeasureState as j1_2<Boolean>, annualMeasurer, composer, 4544)
            val annualMeasurePolicy = annualMeasure.first
            val annualHelpersChanged = annualMeasure.second
            // The semantics lambda is SelectPlansConstraintLayout1, which forwards each receiver
            // together with annualMeasurer to z_2.a. The content lambda receives the card's own
            // nested scope, the selection flag, cardMargin, the UI state, the label, smallMargin
            // and the discount text.
            k2.w_2.a(
                q2.o.d(annualContentModifier, false, SelectPlansConstraintLayout1(annualMeasurer), 1, null),
                n1.c_2.b(
                    composer, -819894182, true,
                    AnnualCardContent(
                        annualScope, 0, annualHelpersChanged, isAnnualSelected, cardMargin, onUiStateChanged,
                        annualLabel, smallMargin, discountText
                    )
                ),
                annualMeasurePolicy, composer, 48, 0
            )
            // The annual card ends with the sequence R, R, h, R, R, the same one the monthly card
            // ends with. Keep the two cards' opening and closing calls in step when editing
            // either.
            composer.R()
            composer.R()
            composer.h()
            composer.R()
            composer.R()

            // Monthly card: bordered when selected, clickable otherwise
            val monthlyModifier: e_2
            // Both monthly branches use the same three keys (annualRef, the margin and
            // subscribeRef), each checked with the non-short-circuit or. They differ only in the
            // lambda class and the wrapper.
            if (!isAnnualSelected) {
                val marginDp = h_2.g(cardMargin)
                composer.G(1618982084)
                val annualRefChanged = composer.o(annualRef)
                val monthlyChanged = composer.o(marginDp) or annualRefChanged or composer.o(subscribeRef)
                var monthlyConstraints = composer.H()
                if (monthlyChanged || monthlyConstraints == composerCompanion.a()) {
                    monthlyConstraints = SelectedMonthlyCardConstraints(annualRef, cardMargin, subscribeRef)
                    composer.B(monthlyConstraints)
                }
                composer.R()
                @Suppress("UNCHECKED_CAST")
                monthlyModifier = j0.e_2.e(
                    androidx.compose.foundation.c_2.c(
                        layoutScope.h(modifierCompanion, monthlyRef, monthlyConstraints as (Any?) -> Unit),
                        theme.a(composer, themeChanged or 0).Q(),
                        u0.g_2.c(smallMargin)
                    ),
                    h_2.j(1), theme.a(composer, themeChanged or 0).E(), u0.g_2.c(smallMargin)
                )
            } else {
                val marginDp = h_2.g(cardMargin)
                composer.G(1618982084)
                val annualRefChanged = composer.o(annualRef)
                val monthlyChanged = composer.o(marginDp) or annualRefChanged or composer.o(subscribeRef)
                var monthlyConstraints = composer.H()
                if (monthlyChanged || monthlyConstraints == composerCompanion.a()) {
                    monthlyConstraints = UnselectedMonthlyCardConstraints(annualRef, cardMargin, subscribeRef)
                    composer.B(monthlyConstraints)
                }
                composer.R()
                // Only the unselected monthly card gets onMonthlyClicked, mirroring the annual
                // card, so in either selection state exactly one of the two cards carries a click
                // callback.
                @Suppress("UNCHECKED_CAST")
                monthlyModifier = androidx.compose.foundation.e_2.e(
                    androidx.compose.foundation.c_2.c(
                        layoutScope.h(modifierCompanion, monthlyRef, monthlyConstraints as (Any?) -> Unit),
                        theme.a(composer, themeChanged or 0).Q(),
                        u0.g_2.c(smallMargin)
                    ),
                    false, null, null, onMonthlyClicked, 7, null
                )
            }
            composer.G(-483455358)
            val monthlyColumnPolicy = ColumnMeasurePolicyFactory.create(alignment, arrangement.f(), composer, 0, -1323940314)
            val monthlyKeyHash = f1.i_2.a(composer, 0)
            val monthlyLocalMap = composer.e()
            val monthlyNodeFactory = nodeCompanion.a()
            val monthlyMaterializer = k2.w_2.b(monthlyModifier)
            if (composer.v() !is f1.e_2) {
                f1.i_2.c()
            }
            composer.j()
            if (composer.t()) {
                composer.a(monthlyNodeFactory)
            } else {
                composer.f()
            }
            val monthlyNode = t3_2.a(composer)
            t3_2.c(monthlyNode, monthlyColumnPolicy, nodeCompanion.e())
            t3_2.c(monthlyNode, monthlyLocalMap, nodeCompanion.g())
            val setMonthlyKeyHash = nodeCompanion.b()
            if (monthlyNode.t() || monthlyNode.H() != monthlyKeyHash) {
                CompositeKeyHashUpdater.update(monthlyKeyHash, monthlyNode, monthlyKeyHash, setMonthlyKeyHash)
            }
            ContentMaterializer.materialize(0, monthlyMaterializer, p2_2.a(p2_2.b(composer)), composer, 2058660585)
            val monthlyContentModifier = androidx.compose.foundation.layout.o.i(
                androidx.compose.foundation.layout.o.h(modifierCompanion, 0.0f, 1, null),
                p2.f_2.a(R.dimen.zm_margin_64dp, composer, 0)
            )
            // Nested constraint layout inside the monthly card
            composer.G(-270267587)
            // The monthly card stores its own measurer, scope and state, separate from the annual
            // card's, so the two nested layouts do not share them.
            composer.G(-3687241)
            var monthlyMeasurerValue = composer.H()
            if (monthlyMeasurerValue == composerCompanion.a()) {
                monthlyMeasurerValue = x_2()
                composer.B(monthlyMeasurerValue)
            }
            composer.R()
            val monthlyMeasurer = monthlyMeasurerValue as x_2
            composer.G(-3687241)
            var monthlyScopeValue = composer.H()
            if (monthlyScopeValue == composerCompanion.a()) {
                monthlyScopeValue = l_2()
                composer.B(monthlyScopeValue)
            }
            composer.R()
            val monthlyScope = monthlyScopeValue as l_2
            composer.G(-3687241)
            var monthlyRemeasureState = composer.H()
            if (monthlyRemeasureState == composerCompanion.a()) {
                monthlyRemeasureState = e3_2.j(false, null, 2, null)
                composer.B(monthlyRemeasureState)
            }
            composer.R()
            @Suppress("UNCHECKED_CAST")
            val monthlyMeasure = j_2.f(257, monthlyScope, monthlyRemeasureState as j1_2<Boolean>, monthlyMeasurer, composer, 4544)
            val monthlyMeasurePolicy = monthlyMeasure.first
            val monthlyHelpersChanged = monthlyMeasure.second
            // The monthly card uses MonthlyCardSemantics with its own measurer. MonthlyCardContent
            // receives neither smallMargin nor the discount text.
            k2.w_2.a(
                q2.o.d(monthlyContentModifier, false, MonthlyCardSemantics(monthlyMeasurer), 1, null),
                n1.c_2.b(
                    composer, -819894182, true,
                    MonthlyCardContent(
                        monthlyScope, 0, monthlyHelpersChanged, isAnnualSelected, cardMargin, monthlyLabel,
                        onUiStateChanged
                    )
                ),
                monthlyMeasurePolicy, composer, 48, 0
            )
            composer.R()
            composer.R()
            composer.h()
            composer.R()
            composer.R()

            // Subscribe button below the monthly card
            val subscribeKeys = arrayOf<Any?>(h_2.g(cardMargin), monthlyRef, h_2.g(margin32), h_2.g(itemHeight))
            composer.G(-568225417)
            var subscribeChanged = false
            // The non-short-circuit or means o() sees all four keys on every pass, even after an
            // earlier key has reported a change.
            for (index in 0 until 4) {
                subscribeChanged = subscribeChanged or composer.o(subscribeKeys[index])
            }
            var subscribeConstraints = composer.H()
            if (subscribeChanged || subscribeConstraints == f1.l_2.a.a()) {
                // The button's constraints depend on monthlyRef and never on annualRef, in both
                // selection states.
                subscribeConstraints = SelectPlansConstraintLayout5(cardMargin, monthlyRef, margin32, itemHeight)
                composer.B(subscribeConstraints)
            }
            composer.R()
            @Suppress("UNCHECKED_CAST")
            val subscribeModifier = layoutScope.h(modifierCompanion, subscribeRef, subscribeConstraints as (Any?) -> Unit)
            val buttonColors: c1.q_2
            // Colours come from the theme's E() when annual is selected and from S() otherwise,
            // and each branch opens its own G() key.
            if (isAnnualSelected) {
                composer.G(-1800194400)
                buttonColors = r_2.a.b(y0_2.a.a(composer, y0_2.b or 0).E(), 0L, 0L, 0L, composer, (0 or r_2.o_2) shl 12, 14)
                composer.R()
            } else {
                composer.G(-1800194303)
                buttonColors = r_2.a.b(y0_2.a.a(composer, y0_2.b or 0).S(), 0L, 0L, 0L, composer, (0 or r_2.o_2) shl 12, 14)
                composer.R()
            }
            // The button shape uses cardMargin, whereas the cards use smallMargin for the same
            // u0.g_2.c call.
            val buttonShape = u0.g_2.c(cardMargin)
            // Bits 10 to 12 of dirty move down to bits 1 to 3 and are combined with 0x30000000.
            // For dirty = 0x600, shifting right by 9 gives 3, masking with 0xe leaves 2, and the
            // result is 0x30000002.
            t_2.b(
                onSubscribeClicked, subscribeModifier, false, buttonShape, buttonColors, null, null, null, null,
                n1.c_2.b(composer, -1638341574, true, SubscribeButtonContent(isAnnualSelected)),
                composer, ((dirty shr 9) and 0xe) or 0x30000000, 484
            )
            // onHelpersChanged runs only when scope.e() now returns a different value than it did
            // at the start of this branch; the skip branch never calls it.
            if (scope.e() != helpersHashCode) {
                onHelpersChanged.invoke()
            }
        }
    }
}
