/*
 * Builds the subscription detail screen each time invoke runs. A root column holds two parts in
 * order: a header row containing the back button and a title column, then a scrollable body column
 * holding a constraint layout whose height is fixed at 780. All four nodes (root, row, title and
 * body) go through the same sequence: get a measure policy, read the hash and locals, create or
 * reuse the node, write the policy, locals and hash through an updater, then run the node's
 * content. The constructor values are copied into locals and end up either in the header calls or
 * in the constraint content lambda. The generic invoke only unboxes its arguments and forwards
 * them to the typed invoke.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.e_2
import androidx.compose.ui.platform.x0_2

import c1.q2_2
import c1.s0_2
import c1.y0_2

import e3.h_2

import f1.e3_2
import f1.i_2
import f1.j1_2
import f1.l_2
import f1.o
import f1.o3_2
import f1.p2_2
import f1.t3_2

import gx.p_2

import h3.j_2
import h3.x_2

import j0.j0_2

import kotlin.jvm.internal.q_2

import m2.g_2

import n0.b_2

import r1.c_2

import us.zoom.proguard.ColumnPolicyHelper
import us.zoom.proguard.CompositeKeyHashUpdater
import us.zoom.proguard.LayoutContentHelper
import us.zoom.proguard.RowPolicyHelper
import us.zoom.proguard.SubscriptionUiState

import uw.b0_2

/**
 * Holds the twelve values the screen body needs. The 2 given to q_2 matches the two arguments that
 * invoke takes. None of the fields is reassigned, and all of them are read only inside the typed
 * invoke.
 */
internal class SubscriptionDetailScreenAContent(
    private val headerHeight: Float,
    private val onBackPressed: gx.a_2<b0_2>,
    private val dirty: Int,
    private val bigMargin24dp: Float,
    private val bigMargin: Float,
    private val normalMargin: Float,
    private val onUiStateChanged: o3_2<SubscriptionUiState>,
    private val onCallApi: gx.a_2<b0_2>,
    private val modifier: e_2,
    private val onMonthlyClicked: gx.a_2<b0_2>,
    private val onAnnualClicked: gx.a_2<b0_2>,
    private val onSubscribeClicked: gx.a_2<b0_2>
) : q_2(2), p_2<Any?, Any?, Any?> {

    fun invoke(composer: l_2, changed: Int) {
        // The layout is built unless the masked bits equal 2 and composer.d() is true. For
        // example, changed = 3 gives 3 and 0xB = 3, which is not 2, so the layout is built.
        // changed = 2 gives 2, so composer.d() decides.
        if (changed and 0xB != 2 || !composer.d()) {
            if (o.I()) {
                // This call runs only when o.I() is true. It is paired with the o.T() call at the
                // end of this branch, which is guarded by the same check.
                o.U(-745874726, changed, -1, "com.belrozo.videobox.billing.SubscriptionDetailScreenA.<anonymous>.<anonymous> (SubscriptionDetailScreenA.kt:298)")
            }
            // Every field is copied into a local first. Later calls, including the constraint
            // content lambda, receive these locals rather than the fields.
            val height = headerHeight
            val backAction = onBackPressed
            val dirtyFlags = dirty
            val margin24dp = bigMargin24dp
            val largeMargin = bigMargin
            val smallMargin = normalMargin
            val uiState = onUiStateChanged
            val callApi = onCallApi
            val contentModifier = modifier
            val monthlyAction = onMonthlyClicked
            val annualAction = onAnnualClicked
            val subscribeAction = onSubscribeClicked
            composer.G(-483455358)
            val baseModifier = e_2.a_5
            val arrangement = b_2.a
            val topArrangement = arrangement.f()
            val alignment = c_2.a
            // The root column gets its policy from ColumnPolicyHelper, which receives the key
            // -1323940314. The title column instead passes that key to composer.G itself before
            // asking n0.g_2 for a policy.
            val rootPolicy = ColumnPolicyHelper.measurePolicy(alignment, topArrangement, composer, 0, -1323940314)
            val rootHash = i_2.a(composer, 0)
            val rootLocals = composer.e()
            val nodeFactory = g_2.v3
            val rootConstructor = nodeFactory.a()
            val rootContent = k2.w_2.b(baseModifier)
            if (composer.v() !is f1.e_2) {
                i_2.c()
            }
            composer.j()
            // composer.t() chooses the path. When it is true, a node is created from
            // rootConstructor through composer.a. Otherwise composer.f() is called instead. The
            // row, title and body nodes repeat this choice.
            if (composer.t()) {
                composer.a(rootConstructor)
            } else {
                composer.f()
            }
            val rootUpdater = t3_2.a(composer)
            t3_2.c(rootUpdater, rootPolicy, nodeFactory.e())
            t3_2.c(rootUpdater, rootLocals, nodeFactory.g())
            val rootHashSetter = nodeFactory.b()
            // The hash setter runs only when the updater reports t() or when its stored H()
            // differs from rootHash. An unchanged hash on an existing node therefore skips the
            // update.
            if (rootUpdater.t() || rootUpdater.H() != rootHash) {
                CompositeKeyHashUpdater.update(rootHash, rootUpdater, rootHash, rootHashSetter)
            }
            LayoutContentHelper.invokeContent(0, rootContent, p2_2.a(p2_2.b(composer)), composer, 2058660585)
            val columnScope = n0.i_2.a
            // Header row: back button and title on a gray background
            val headerModifier = androidx.compose.foundation.c_2.d(
                androidx.compose.foundation.layout.o.h(androidx.compose.foundation.layout.o.i(baseModifier, height), 0.0f, 1, null),
                p2.b_2.a(us.zoom.videomeetings.R.color.zm_v1_gray_F500, composer, 0),
                null, 2, null
            )
            val centerVertically = alignment.i()
            // The header row is opened inside the root column before the body column, so the
            // header comes first among the root's children.
            composer.G(693286680)
            val rowPolicy = RowPolicyHelper.measurePolicy(arrangement, centerVertically, composer, 48, -1323940314)
            val rowHash = i_2.a(composer, 0)
            val rowLocals = composer.e()
            val rowConstructor = nodeFactory.a()
            val rowContent = k2.w_2.b(headerModifier)
            if (composer.v() !is f1.e_2) {
                i_2.c()
            }
            composer.j()
            if (composer.t()) {
                composer.a(rowConstructor)
            } else {
                composer.f()
            }
            val rowUpdater = t3_2.a(composer)
            t3_2.c(rowUpdater, rowPolicy, nodeFactory.e())
            t3_2.c(rowUpdater, rowLocals, nodeFactory.g())
            val rowHashSetter = nodeFactory.b()
            if (rowUpdater.t() || rowUpdater.H() != rowHash) {
                CompositeKeyHashUpdater.update(rowHash, rowUpdater, rowHash, rowHashSetter)
            }
            LayoutContentHelper.invokeContent(0, rowContent, p2_2.a(p2_2.b(composer)), composer, 2058660585)
            val rowScope = n0.g0_2.a
            // backAction is passed as the first argument. The flags take dirty shifted right by
            // 15, mask it with 0xe and merge in 0x30000. For example, dirty 0x38000 shifts to 7,
            // masks to 6 and ends as 0x30006.
            s0_2.b(
                backAction,
                null,
                false,
                null,
                null,
                `ComposableSingletons$SubscriptionDetailScreenAKt`.a.a(),
                composer,
                dirtyFlags shr 15 and 0xe or 0x30000,
                30
            )
            // The title column uses arrangement.b() and alignment.g(). The root and body columns
            // both use arrangement.f() with the root alignment.
            val titleArrangement = arrangement.b()
            val centerHorizontally = alignment.g()
            val fillWidthModifier = androidx.compose.foundation.layout.o.h(baseModifier, 0.0f, 1, null)
            val noPadding = 0f
            // End padding equal to the header height balances the back button so the title stays centered
            val titleModifier = androidx.compose.foundation.layout.l_2.m(
                fillWidthModifier,
                h_2.j(noPadding),
                h_2.j(noPadding),
                height,
                0.0f,
                8,
                null
            )
            composer.G(-483455358)
            val titlePolicy = n0.g_2.a(titleArrangement, centerHorizontally, composer, 54)
            composer.G(-1323940314)
            val titleHash = i_2.a(composer, 0)
            val titleLocals = composer.e()
            val titleConstructor = nodeFactory.a()
            val titleContent = k2.w_2.b(titleModifier)
            if (composer.v() !is f1.e_2) {
                i_2.c()
            }
            composer.j()
            if (composer.t()) {
                composer.a(titleConstructor)
            } else {
                composer.f()
            }
            val titleUpdater = t3_2.a(composer)
            t3_2.c(titleUpdater, titlePolicy, nodeFactory.e())
            t3_2.c(titleUpdater, titleLocals, nodeFactory.g())
            val titleHashSetter = nodeFactory.b()
            if (titleUpdater.t() || titleUpdater.H() != titleHash) {
                CompositeKeyHashUpdater.update(titleHash, titleUpdater, titleHash, titleHashSetter)
            }
            LayoutContentHelper.invokeContent(0, titleContent, p2_2.a(p2_2.b(composer)), composer, 2058660585)
            // The title text, its white colour resource and the size 18 are all passed as separate
            // arguments next to titleStyle, which comes from y0_2.a.c(...).m().
            val title = p2.i_2.a(us.zoom.videomeetings.R.string.zm_subscription_title_378649, composer, 0)
            val titleStyle = y0_2.a.c(composer, y0_2.b or 0).m()
            val titleSize = e3.w_2.e(18)
            q2_2.b(
                title,
                null,
                p2.b_2.a(us.zoom.videomeetings.R.color.zm_v1_white, composer, 0),
                titleSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer,
                3072,
                0,
                65522
            )
            // This run of eight R and h calls comes after the title text and before the body
            // column starts. The same eight-call run repeats in the same order after the
            // constraint layout, so the two runs must stay aligned.
            composer.R()
            composer.h()
            composer.R()
            composer.R()
            composer.R()
            composer.h()
            composer.R()
            composer.R()
            // Scrollable body holding the constraint layout
            val scrollModifier = j0_2.f(baseModifier, j0_2.c(0, composer, 0, 1), false, null, false, 14, null)
            composer.G(-483455358)
            // The body column repeats the root column's alignment and arrangement. Only its
            // modifier differs, being built from scrollModifier.
            val bodyPolicy = ColumnPolicyHelper.measurePolicy(alignment, arrangement.f(), composer, 0, -1323940314)
            val bodyHash = i_2.a(composer, 0)
            val bodyLocals = composer.e()
            val bodyConstructor = nodeFactory.a()
            val bodyContent = k2.w_2.b(scrollModifier)
            if (composer.v() !is f1.e_2) {
                i_2.c()
            }
            composer.j()
            if (composer.t()) {
                composer.a(bodyConstructor)
            } else {
                composer.f()
            }
            val bodyUpdater = t3_2.a(composer)
            t3_2.c(bodyUpdater, bodyPolicy, nodeFactory.e())
            t3_2.c(bodyUpdater, bodyLocals, nodeFactory.g())
            val bodyHashSetter = nodeFactory.b()
            if (bodyUpdater.t() || bodyUpdater.H() != bodyHash) {
                CompositeKeyHashUpdater.update(bodyHash, bodyUpdater, bodyHash, bodyHashSetter)
            }
            LayoutContentHelper.invokeContent(0, bodyContent, p2_2.a(p2_2.b(composer)), composer, 2058660585)
            // The current screenHeightDp and the fixed 780 used in layoutModifier are both handed
            // to the constraint content. The content therefore sees the real screen height next to
            // the layout's fixed height.
            val screenHeightDp = composer.i(x0_2.f()).screenHeightDp
            val layoutModifier = androidx.compose.foundation.layout.o.i(
                androidx.compose.foundation.layout.o.h(baseModifier, 0.0f, 1, null),
                h_2.j(780f)
            )
            composer.G(-270267587)
            composer.G(-3687241)
            // Each of these three lookups builds a new object only when composer.H() returns the
            // companion's a() value, and then passes it to composer.B. Otherwise the returned
            // value is cast and reused, and a value of another type would make the cast throw
            // ClassCastException.
            var measurerValue = composer.H()
            val composerCompanion = l_2.a
            if (measurerValue === composerCompanion.a()) {
                measurerValue = x_2()
                composer.B(measurerValue)
            }
            composer.R()
            val measurer = measurerValue as x_2
            composer.G(-3687241)
            var scopeValue = composer.H()
            if (scopeValue === composerCompanion.a()) {
                scopeValue = h3.l_2()
                composer.B(scopeValue)
            }
            composer.R()
            val scope = scopeValue as h3.l_2
            composer.G(-3687241)
            var remeasureState = composer.H()
            if (remeasureState === composerCompanion.a()) {
                // The third cached value starts from false. It is handed to j_2.f as a j1_2
                // together with the scope and the measurer.
                remeasureState = e3_2.j(false, null, 2, null)
                composer.B(remeasureState)
            }
            composer.R()
            // j_2.f returns two parts. a() becomes the layout's measure policy, and b() is
            // forwarded to the content lambda as onHelpersChanged.
            val policyAndHelpers = j_2.f(257, scope, remeasureState as j1_2, measurer, composer, 4544)
            val measurePolicy = policyAndHelpers.a()
            val onHelpersChanged = policyAndHelpers.b()
            // The modifier lambda receives only the measurer. The content lambda receives the
            // scope, the helpers callback, the margins, uiState, the screen height, 780, callApi,
            // dirtyFlags, contentModifier and the three click callbacks. The literal 6 is passed
            // through unchanged.
            k2.w_2.a(
                q2.o.d(
                    layoutModifier,
                    false,
                    `SubscriptionDetailScreenAKt$SubscriptionDetailScreenA$1$1$invoke$lambda$18$lambda$17$$inlined$ConstraintLayout$1`(measurer),
                    1,
                    null
                ),
                n1.c_2.b(
                    composer,
                    -819894182,
                    true,
                    `SubscriptionDetailScreenAKt$SubscriptionDetailScreenA$1$1$invoke$lambda$18$lambda$17$$inlined$ConstraintLayout$2`(
                        scope,
                        6,
                        onHelpersChanged,
                        margin24dp,
                        largeMargin,
                        smallMargin,
                        uiState,
                        screenHeightDp,
                        780,
                        callApi,
                        dirtyFlags,
                        contentModifier,
                        monthlyAction,
                        annualAction,
                        subscribeAction
                    )
                ),
                measurePolicy,
                composer,
                48,
                0
            )
            // This closing run mirrors the one after the header and ends the constraint layout,
            // the body column and the root column in that sequence.
            composer.R()
            composer.R()
            composer.h()
            composer.R()
            composer.R()
            composer.R()
            composer.h()
            composer.R()
            composer.R()
            if (o.I()) {
                o.T()
            }
            return
        }
        // This is reached only when the masked bits of changed equal 2 and composer.d() is true.
        // In that case nothing in the screen is built.
        composer.l()
    }

    // Generic entry point: unboxes the arguments and delegates to the typed overload
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Arguments of the wrong type make these casts throw ClassCastException before any layout
        // work starts.
        invoke(composer as l_2, (changed as Number).toInt())
        // b0_2.a is returned after every call, whichever branch the typed invoke took.
        return b0_2.a
    }
}
