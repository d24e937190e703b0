/*
 * Draws the subscription detail screen as a composable lambda. The screen is a column with a
 * header row at the top (back button and title) and a vertically scrolling column below it that
 * hosts a constraint layout. invoke reads the plan state once to learn whether the primary plan is
 * shown, and picks the title from that plan's trial period. It then hands every captured margin,
 * callback, the dirty flags and the state object itself to the constraint layout content lambda.
 * Each layout node goes through the same steps: group start, create or reuse the node, updater
 * writes, content call. The end calls at the bottom close these in reverse order.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import androidx.constraintlayout.compose.ConstraintLayoutKt
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer

import kotlin.jvm.internal.Lambda

import us.zoom.proguard.ColumnPolicyFactory
import us.zoom.proguard.ComposeLayoutInvoker
import us.zoom.proguard.ComposeNodeInserter
import us.zoom.proguard.PlanUiState
import us.zoom.proguard.RowPolicyFactory
import us.zoom.videomeetings.R

/**
 * Holds what the enclosing screen captured: the plan state, header height, three margins, five
 * callbacks, a modifier and the parent's dirty change flags. As a two-argument Lambda it is called
 * with the current Composer and the change flags for this call.
 */
internal class `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1`(
    private val onUiStateChanged: State<PlanUiState>,
    private val headerHeight: Float,
    private val onBackPressed: () -> Unit,
    private val dirty: Int,
    private val normalMargin: Float,
    private val bigMargin24dp: Float,
    private val onSubscribeClicked: () -> Unit,
    private val bigMargin: Float,
    private val onCallApi: () -> Unit,
    private val modifier: Modifier,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    public override operator fun invoke(composer: Composer, i: Int) {
        // The mask 11 keeps bits 0, 1 and 3 of the flags. If the result is 2, nothing this lambda
        // depends on is marked changed, so the whole group is skipped while the composer is
        // skipping. For example, i = 2 gives 2 and can skip, while i = 3 gives 3 and always
        // recomposes.
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace events are emitted only while a trace is being recorded; traceEventEnd at the
        // bottom is guarded the same way so the two stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                1610583064,
                i,
                -1,
                "com.belrozo.videobox.billing.SubscriptionDetailScreenB.<anonymous>.<anonymous> (SubscriptionDetailScreenB.kt:270)"
            )
        }
        // Reading State.value during composition subscribes this lambda to the state, so a new
        // PlanUiState recomposes it. The flag is read once, so the header and the constraint
        // content see the same plan choice in one pass.
        val isPrimaryPlan = onUiStateChanged.value.isPrimaryPlan()
        // Fields are copied into locals so the layout code below, and the content lambda built at
        // the end, capture plain values. planUiState keeps the State object, not a snapshot.
        val headerHeight2 = headerHeight
        val onBackPressed2 = onBackPressed
        val dirty2 = dirty
        val planUiState = onUiStateChanged
        val normalMargin2 = normalMargin
        val bigMargin24dp2 = bigMargin24dp
        val onSubscribeClicked2 = onSubscribeClicked
        val bigMargin2 = bigMargin
        val onCallApi2 = onCallApi
        val modifier2 = modifier
        val onMonthlyClicked2 = onMonthlyClicked
        val onAnnualClicked2 = onAnnualClicked

        // Outer column: header row followed by the scrollable content
        composer.startReplaceableGroup(-483455358)
        // The bare Modifier companion is the starting point for every modifier chain in this
        // method.
        val emptyModifier = Modifier
        val arrangement = Arrangement
        val outerArrangement = arrangement.f()
        val alignment = Alignment
        // The outer column's measure policy comes from alignment and arrangement and is stored on
        // the node through SetMeasurePolicy below.
        val outerPolicy = ColumnPolicyFactory.create(alignment, outerArrangement, composer, 0, -1323940314)
        val outerKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val outerLocals = composer.currentCompositionLocalMap
        val nodeFactory = ComposeUiNode.Companion
        val outerConstructor = nodeFactory.Constructor
        val outerContent = LayoutKt.b(emptyModifier)
        // invalidApplier fails composition when the composer is not driven by an Applier; all four
        // node blocks guard node creation this way.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a new layout node is created. On recomposition the existing node at
        // this position is reused, so its children and state survive.
        if (composer.inserting) {
            composer.createNode(outerConstructor)
        } else {
            composer.useNode()
        }
        // The updater writes the measure policy and the resolved composition locals to the current
        // node.
        val outerNode = Updater.`constructor-impl`(composer)
        Updater.`set-impl`(outerNode, outerPolicy, nodeFactory.SetMeasurePolicy)
        Updater.`set-impl`(outerNode, outerLocals, nodeFactory.SetResolvedCompositionLocals)
        val outerKeyHashSetter = nodeFactory.SetCompositeKeyHash
        // The composite key hash is written only when the node is new or the stored hash differs,
        // which avoids a redundant write on every recomposition.
        if (outerNode.inserting || outerNode.rememberedValue() != outerKeyHash) {
            ComposeNodeInserter.setKeyHash(outerKeyHash, outerNode, outerKeyHash, outerKeyHashSetter)
        }
        // The modifier-derived content is applied before any children are emitted.
        ComposeLayoutInvoker.invokeContent(
            0,
            outerContent,
            SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(composer)),
            composer,
            2058660585
        )
        val columnScopeImpl = ColumnScopeInstance

        // Header row with the back button and the title
        val headerModifier = SizeKt.h(SizeKt.i(emptyModifier, headerHeight2), 0.0f, 1, null)
            .background(ColorResources_androidKt.colorResource(R.color.zm_v1_gray_F500, composer, 0))
        val rowAlignment = alignment.i()
        composer.startReplaceableGroup(693286680)
        // Lays out the header row. It is nested inside the outer column, whose node stays open
        // until the end of invoke.
        val rowPolicy = RowPolicyFactory.create(arrangement, rowAlignment, composer, 48, -1323940314)
        val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val rowLocals = composer.currentCompositionLocalMap
        val rowConstructor = nodeFactory.Constructor
        val rowContent = LayoutKt.b(headerModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(rowConstructor)
        } else {
            composer.useNode()
        }
        val rowNode = Updater.`constructor-impl`(composer)
        Updater.`set-impl`(rowNode, rowPolicy, nodeFactory.SetMeasurePolicy)
        Updater.`set-impl`(rowNode, rowLocals, nodeFactory.SetResolvedCompositionLocals)
        val rowKeyHashSetter = nodeFactory.SetCompositeKeyHash
        if (rowNode.inserting || rowNode.rememberedValue() != rowKeyHash) {
            ComposeNodeInserter.setKeyHash(rowKeyHash, rowNode, rowKeyHash, rowKeyHashSetter)
        }
        ComposeLayoutInvoker.invokeContent(
            0,
            rowContent,
            SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(composer)),
            composer,
            2058660585
        )
        val rowScopeImpl = RowScopeInstance
        // The change flags move the bits for the back callback from the parent's dirty value into
        // bits 1 to 3, the slot of the first argument, and add 0x30000 for the content lambda. For
        // example, dirty = 0x40000 gives (2 and 0xe) = 0 before the shift math, or 0x30008 after
        // it when bit 18 is set. The mask 30 (binary 11110) marks the second through fifth
        // arguments as defaulted, so the callee uses its own values for them.
        IconButtonKt.IconButton(
            onBackPressed2,
            null,
            false,
            null,
            null,
            `ComposableSingletons$SubscriptionDetailScreenBKt`.a.c(),
            composer,
            ((dirty2 shr 15) and 0xe) or 0x30000,
            30
        )
        val titleArrangement = arrangement.b()
        val titleAlignment = alignment.g()
        val titleModifier = SizeKt.h(emptyModifier, 0.0f, 1, null)
        val zeroMargin = 0f
        // The title column is padded with two zero Dp values plus the header height. The header
        // height therefore sizes both the row and this padding.
        val paddedTitleModifier = PaddingKt.m(
            titleModifier,
            Dp.`constructor-impl`(zeroMargin),
            Dp.`constructor-impl`(zeroMargin),
            headerHeight2,
            0.0f,
            8,
            null
        )
        // This column calls ColumnKt.columnMeasurePolicy directly and opens its -1323940314 group
        // explicitly, while the other columns go through ColumnPolicyFactory.create.
        composer.startReplaceableGroup(-483455358)
        val titlePolicy = ColumnKt.columnMeasurePolicy(titleArrangement, titleAlignment, composer, 54)
        composer.startReplaceableGroup(-1323940314)
        val titleKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val titleLocals = composer.currentCompositionLocalMap
        val titleConstructor = nodeFactory.Constructor
        val titleContent = LayoutKt.b(paddedTitleModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(titleConstructor)
        } else {
            composer.useNode()
        }
        val titleNode = Updater.`constructor-impl`(composer)
        Updater.`set-impl`(titleNode, titlePolicy, nodeFactory.SetMeasurePolicy)
        Updater.`set-impl`(titleNode, titleLocals, nodeFactory.SetResolvedCompositionLocals)
        val titleKeyHashSetter = nodeFactory.SetCompositeKeyHash
        if (titleNode.inserting || titleNode.rememberedValue() != titleKeyHash) {
            ComposeNodeInserter.setKeyHash(titleKeyHash, titleNode, titleKeyHash, titleKeyHashSetter)
        }
        ComposeLayoutInvoker.invokeContent(
            0,
            titleContent,
            SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(composer)),
            composer,
            2058660585
        )
        // The title depends on which plan is shown and whether that plan's trial period is
        // positive. For example, a primary plan with primaryTrialPeriod 7 shows the free-trial
        // string. With 0 or a negative value it shows the subscription title. The secondary plan
        // follows the same rule using secondaryTrialPeriod.
        val leftRange = if (isPrimaryPlan) {
            // Each branch gets its own replaceable group with a distinct key. When the condition
            // flips, the composer replaces that branch's slots instead of misreading the other
            // branch's ones.
            composer.startReplaceableGroup(792072770)
            val leftCondition: String = if (planUiState.value.primaryTrialPeriod() > 0) {
                composer.startReplaceableGroup(792072856)
                val trialString = StringResources_androidKt.stringResource(
                    R.string.zm_subscription_plan_free_trial_738041,
                    composer,
                    0
                )
                composer.endReplaceableGroup()
                trialString
            } else {
                composer.startReplaceableGroup(792073027)
                val defaultString = StringResources_androidKt.stringResource(
                    R.string.zm_subscription_title_378649,
                    composer,
                    0
                )
                composer.endReplaceableGroup()
                defaultString
            }
            composer.endReplaceableGroup()
            leftCondition
        } else {
            composer.startReplaceableGroup(792073116)
            val stringCondition2: String = if (planUiState.value.secondaryTrialPeriod() > 0) {
                composer.startReplaceableGroup(792073203)
                val stringResource2 = StringResources_androidKt.stringResource(
                    R.string.zm_subscription_plan_free_trial_738041,
                    composer,
                    0
                )
                composer.endReplaceableGroup()
                stringResource2
            } else {
                composer.startReplaceableGroup(792073374)
                val stringResource3 = StringResources_androidKt.stringResource(
                    R.string.zm_subscription_title_378649,
                    composer,
                    0
                )
                composer.endReplaceableGroup()
                stringResource3
            }
            composer.endReplaceableGroup()
            stringCondition2
        }

        // The chosen string, the white color resource, a font size built from 18 and the
        // theme-derived style are passed to TextKt.b.
        val titleStyle = MaterialTheme.getTypography(composer, MaterialTheme.`$stable` or 0).b()
        val fontSize = TextUnitKt.e(18)
        TextKt.b(
            leftRange,
            null,
            ColorResources_androidKt.colorResource(R.color.zm_v1_white, composer, 0),
            fontSize,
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
        // Closes the title column's groups and node, then the header row's. Every start above
        // needs exactly one matching end in reverse order, or the composer's group stack is
        // corrupted.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        // Scrollable column hosting the constraint layout content
        val scrollModifier = ScrollKt.f(
            emptyModifier,
            ScrollKt.rememberScrollState(0, composer, 0, 1),
            false,
            null,
            false,
            14,
            null
        )
        // The scroll column is emitted as the outer column's second child, below the header. The
        // scroll state is remembered with initial offset 0, so the scroll position is kept across
        // recompositions.
        composer.startReplaceableGroup(-483455358)
        val scrollPolicy = ColumnPolicyFactory.create(alignment, arrangement.f(), composer, 0, -1323940314)
        val scrollKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val scrollLocals = composer.currentCompositionLocalMap
        val scrollConstructor = nodeFactory.Constructor
        val scrollContent = LayoutKt.b(scrollModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(scrollConstructor)
        } else {
            composer.useNode()
        }
        val scrollNode = Updater.`constructor-impl`(composer)
        Updater.`set-impl`(scrollNode, scrollPolicy, nodeFactory.SetMeasurePolicy)
        Updater.`set-impl`(scrollNode, scrollLocals, nodeFactory.SetResolvedCompositionLocals)
        val scrollKeyHashSetter = nodeFactory.SetCompositeKeyHash
        if (scrollNode.inserting || scrollNode.rememberedValue() != scrollKeyHash) {
            ComposeNodeInserter.setKeyHash(scrollKeyHash, scrollNode, scrollKeyHash, scrollKeyHashSetter)
        }
        ComposeLayoutInvoker.invokeContent(
            0,
            scrollContent,
            SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(composer)),
            composer,
            2058660585
        )
        // The constraint layout fills the scroll column. Its setup state lives under its own
        // replaceable group.
        val constraintModifier = SizeKt.f(emptyModifier, 0.0f, 1, null)
        composer.startReplaceableGroup(-270267587)
        composer.startReplaceableGroup(-3687241)
        // rememberedValue returns Composer.Empty only on the first composition at this slot. The
        // Measurer is created once, stored, and reused afterwards.
        var measurerValue = composer.rememberedValue()
        val composerCompanion = Composer.Companion
        if (measurerValue === composerCompanion.Empty) {
            measurerValue = Measurer()
            composer.updateRememberedValue(measurerValue)
        }
        composer.endReplaceableGroup()
        // The remember slots are positional: Measurer, then scope, then remeasure flag. Reordering
        // these blocks would hand a slot its neighbour's value and make the casts fail.
        val measurer = measurerValue as Measurer
        composer.startReplaceableGroup(-3687241)
        var scopeValue = composer.rememberedValue()
        if (scopeValue === composerCompanion.Empty) {
            scopeValue = ConstraintLayoutScope()
            composer.updateRememberedValue(scopeValue)
        }
        composer.endReplaceableGroup()
        val constraintScope = scopeValue as ConstraintLayoutScope
        composer.startReplaceableGroup(-3687241)
        var remeasureValue = composer.rememberedValue()
        if (remeasureValue === composerCompanion.Empty) {
            // The remeasure flag starts false. It is a MutableState, so writes to it invalidate
            // readers.
            remeasureValue = mutableStateOf(false)
            composer.updateRememberedValue(remeasureValue)
        }
        composer.endReplaceableGroup()
        // Returns the measure policy for the layout together with the onHelpersChanged callback.
        // Both are built from the remembered scope, flag and measurer.
        val (measurePolicy, onHelpersChanged) = ConstraintLayoutKt.rememberConstraintLayoutMeasurePolicy(
            257,
            constraintScope,
            remeasureValue as MutableState<Boolean>,
            measurer,
            composer,
            4544
        )
        // The layout node gets semantics that reference the measurer, and a content lambda keyed
        // -819894182. That lambda receives the scope, onHelpersChanged, margins, callbacks,
        // isPrimaryPlan, dirty flags and the State itself, so it can read newer plan values.
        LayoutKt.MultiMeasureLayout(
            constraintModifier.semantics(
                properties = `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$invoke$lambda$18$lambda$17$$inlined$ConstraintLayout$1`(measurer)
            ),
            ComposableLambdaKt.composableLambda(
                composer,
                -819894182,
                true,
                `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$invoke$lambda$18$lambda$17$$inlined$ConstraintLayout$2`(
                    constraintScope,
                    6,
                    onHelpersChanged,
                    normalMargin2,
                    bigMargin24dp2,
                    onSubscribeClicked2,
                    isPrimaryPlan,
                    dirty2,
                    planUiState,
                    bigMargin2,
                    onCallApi2,
                    modifier2,
                    onMonthlyClicked2,
                    onAnnualClicked2
                )
            ),
            measurePolicy,
            composer,
            48,
            0
        )
        // Closes the constraint layout groups, the scroll column's node and groups, and finally
        // the outer column's node and groups, mirroring the opening order.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
