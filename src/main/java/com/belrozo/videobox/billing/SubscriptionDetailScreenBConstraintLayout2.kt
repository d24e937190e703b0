/*
 * Builds, during composition, a subscription detail screen inside a ConstraintLayout scope. It
 * lays out a themed header surface, a title column with a plan-dependent subtitle, a rounded
 * benefits card with a text line and five checkmark rows, a subscribe button, and a footer hosted
 * in an Android view. The typed invoke(Composer, Int) holds the whole body, and the untyped
 * two-argument invoke only casts its arguments and forwards to it. Each child's constraint lambda
 * is cached in the composer's slot table and is rebuilt only when a ref, margin or size it
 * captures reports a change. The scope is reset and its five refs are created before any child is
 * constrained. Every composer group and node opened along the way must be closed in reverse order
 * before the helper-hash check at the end.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.DarkTheme_androidKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.x0_2
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlin.jvm.internal.Lambda
import us.zoom.proguard.ColumnMeasurePolicyFactory
import us.zoom.proguard.ComposeLayoutInvoker
import us.zoom.proguard.ComposeNodeInserter
import us.zoom.proguard.LayoutGroupCloser
import us.zoom.proguard.PlanUiState
import us.zoom.proguard.RowMeasurePolicyFactory
import us.zoom.videomeetings.R

/**
 * A two-argument function object that captures the enclosing screen's parameters as fields, so
 * each recomposition of this body sees the same scope, margins, callbacks and UI state.
 * $onUiStateChanged is a State, and its value is read anew each time invoke runs, so trial
 * periods, price and subscription flags always come from the latest state. $isAnnualSelected picks
 * the subtitle branch and is also passed to the click closure and the button content.
 * $normalMargin, $bigMargin24dp and $bigMargin go only into constraint lambdas, modifiers and the
 * button shape.
 */
class SubscriptionDetailScreenBConstraintLayout2(
    private val `$scope`: ConstraintLayoutScope,
    private val `$$changed`: Int,
    private val `$onHelpersChanged`: () -> Unit,
    private val `$normalMargin`: Dp,
    private val `$bigMargin24dp`: Dp,
    private val `$onSubscribeClicked`: () -> Unit,
    private val `$isAnnualSelected`: Boolean,
    private val `$$dirty`: Int,
    private val `$onUiStateChanged`: State<PlanUiState>,
    private val `$bigMargin`: Dp,
    private val `$onCallApi`: () -> Unit,
    private val `$modifier`: Modifier,
    private val `$onMonthlyClicked`: () -> Unit,
    private val `$onAnnualClicked`: () -> Unit
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Composable body. It emits children in a fixed order: header, title column, benefits card,
     * button, footer. The slot table matches remembered values by position, so inserting or
     * reordering a child moves every later rememberedValue slot. The Int parameter carries the
     * caller's change flags and is used only in the skip test.
     */
    operator fun invoke(`$composer`: Composer, i: Int) {
        // The body runs unless the composer reports skipping and the masked flags equal 2. In that
        // one case the else branch calls skipToGroupEnd and keeps the previous output.
        if (!`$composer`.skipping || (i and 11) != 2) {
            // This is read before reset and createRefs so the final comparison can tell whether
            // this composition changed the scope's helpers.
            val previousHelpersHashCode = `$scope`.helpersHashCode
            // Resetting before createRefs lets this pass create its refs from the scope's starting
            // state. The five refs can then match the previous pass, and the changed() checks
            // below can report them unchanged.
            `$scope`.reset()
            // The destructuring order decides which ref each child gets. Swapping two names here
            // would silently move the constraints between children.
            val (titleRef, benefitsRef, headerRef, subscribeButtonRef, footerRef) = `$scope`.createRefs()
            // The same drawable id is used by all five checkmark images in the card.
            val checkmarkIcon = R.drawable.zm_green_checkmarks
            // Read once per composition from the current MaterialTheme color scheme and passed as
            // the header Surface's color.
            val headerColor = MaterialTheme.getColorScheme(`$composer`, MaterialTheme.`$stable` or 0).c()
            val companion = Modifier.Companion

            // Header surface
            `$composer`.startReplaceableGroup(1157296644)
            // The header's constraint lambda captures only titleRef, so only a change to that ref
            // forces a rebuild.
            val headerTitleRefChanged = `$composer`.changed(titleRef)
            var headerConstraints = `$composer`.rememberedValue()
            // Composer.Empty means this slot holds nothing yet, as on first composition. A lambda
            // is then built and stored even if nothing reported a change.
            if (headerTitleRefChanged || headerConstraints === Composer.Empty) {
                headerConstraints = `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$1$2$1$1$1`(titleRef)
                `$composer`.updateRememberedValue(headerConstraints)
            }
            `$composer`.endReplaceableGroup()
            // The header Surface is placed by headerRef. Its content lambda is wrapped by
            // composableLambda under a fixed key and receives the UI state, the API callback, the
            // dirty flags, the modifier, the margin and the three plan callbacks, so the header
            // content can react to state and user input.
            SurfaceKt.Surface(
                with(`$scope`) { companion.constrainAs(headerRef, headerConstraints as ConstrainScope.() -> Unit) },
                null, headerColor, 0L, 0.0f, 0.0f, null,
                ComposableLambdaKt.composableLambda(
                    `$composer`, 1025242364, true,
                    `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$1$2$1$2`(
                        `$onUiStateChanged`, `$onCallApi`, `$$dirty`, `$modifier`, `$normalMargin`,
                        `$onMonthlyClicked`, `$onAnnualClicked`, `$onSubscribeClicked`
                    )
                ),
                `$composer`, 12582912, 122
            )

            // Title column
            `$composer`.startReplaceableGroup(1618982084)
            // Non-short-circuit `or` is used so every changed() call runs. Each call records its
            // argument in the slot table, and skipping one would leave a stale stored value and
            // misalign later slots.
            val titleRefsChanged = `$composer`.changed(headerRef) or `$composer`.changed(benefitsRef)
            // The title constraints capture headerRef, benefitsRef and $normalMargin, so a change
            // to any of them invalidates the cached lambda.
            val titleConstraintsInvalid = `$composer`.changed(`$normalMargin`) or titleRefsChanged
            var titleConstraints = `$composer`.rememberedValue()
            if (titleConstraintsInvalid || titleConstraints === Composer.Empty) {
                // The new lambda captures the current refs and margin. It is stored so later
                // compositions reuse it while nothing it captures changes.
                titleConstraints = `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$1$2$1$3$1`(
                    headerRef, benefitsRef, `$normalMargin`
                )
                `$composer`.updateRememberedValue(titleConstraints)
            }
            `$composer`.endReplaceableGroup()
            // constrainAs is a ConstraintLayoutScope member, so it is called inside with($scope)
            // to attach the title column to titleRef.
            val titleModifier = with(`$scope`) {
                companion.constrainAs(titleRef, titleConstraints as ConstrainScope.() -> Unit)
            }
            val titleArrangement = Arrangement.b()
            val titleAlignment = Alignment.Companion.g()
            `$composer`.startReplaceableGroup(-483455358)
            // The column's measure policy is built from the arrangement and alignment above and is
            // passed to the node updater below.
            val titleMeasurePolicy = ColumnKt.columnMeasurePolicy(titleArrangement, titleAlignment, `$composer`, 54)
            `$composer`.startReplaceableGroup(-1323940314)
            // The composite key hash and the composition local map are taken before the node is
            // created, so the node records the position and locals where it was emitted.
            val titleKeyHash = ComposablesKt.getCurrentCompositeKeyHash(`$composer`, 0)
            val titleLocalMap = `$composer`.currentCompositionLocalMap
            val nodeCompanion = ComposeUiNode.Companion
            val titleFactory = nodeCompanion.Constructor
            val titleContent = LayoutKt.modifierMaterializerOf(titleModifier)
            // Before any node is emitted, invalidApplier is called if the composer's applier is
            // not an Applier.
            if (`$composer`.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            `$composer`.startReusableNode()
            // On first insertion a layout node is built from the factory. On recomposition the
            // existing node at this position is reused.
            if (`$composer`.inserting) {
                `$composer`.createNode(titleFactory)
            } else {
                `$composer`.useNode()
            }
            // The updater writes the measure policy and resolved locals into the node. Updater's
            // set applies a value on insertion or when it differs from the one last applied.
            val titleUpdater = Updater.`constructor-impl`(`$composer`)
            Updater.`set-impl`(titleUpdater, titleMeasurePolicy, nodeCompanion.SetMeasurePolicy)
            Updater.`set-impl`(titleUpdater, titleLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val titleSetKeyHash = nodeCompanion.SetCompositeKeyHash
            // The key hash is written only for a new node or when the stored hash differs. On a
            // stable recomposition, ComposeNodeInserter.setCompositeKeyHash is not called.
            if (titleUpdater.inserting || titleUpdater.rememberedValue() != titleKeyHash) {
                ComposeNodeInserter.setCompositeKeyHash(titleKeyHash, titleUpdater, titleKeyHash, titleSetKeyHash)
            }
            // The modifier content is materialized into the node before any child text is emitted,
            // so the texts become children of this column.
            ComposeLayoutInvoker.materialize(
                0, titleContent, SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(`$composer`)),
                `$composer`, 2058660585
            )
            val title: String
            // A trial period above zero selects the trial title, and zero or a negative value
            // selects the no-trial title. Each branch has its own replaceable group, so switching
            // between them replaces the slot contents instead of reusing the other branch's.
            if (`$onUiStateChanged`.value.annualFreeTrialPeriod > 0) {
                `$composer`.startReplaceableGroup(494108351)
                title = StringResources_androidKt.stringResource(R.string.zm_subscription_plan_title_738041, `$composer`, 0)
                `$composer`.endReplaceableGroup()
            } else {
                `$composer`.startReplaceableGroup(494108487)
                title = StringResources_androidKt.stringResource(
                    R.string.zm_subscription_plan_title_no_trail_738041, `$composer`, 0
                )
                `$composer`.endReplaceableGroup()
            }
            val zero = 0f
            // Only the second Dp argument is $normalMargin. The first, third and fourth are zero.
            val titleTextModifier = l_2.l(companion, Dp(zero), `$normalMargin`, Dp(zero), Dp(zero))
            val titleStyle = MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable` or 0).m()
            val textOverflow = TextOverflow.Companion
            TextKt.Text(
                title, titleTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, textOverflow.b(), false, 1, 0,
                null, titleStyle, `$composer`, 0, 3120, 55292
            )
            // This group wraps the conditional subtitle, so the subtitle's slots can be inserted
            // or removed without shifting the groups that follow.
            `$composer`.startReplaceableGroup(792078589)
            // The subtitle is shown only when the plan is neither active nor pending. For example,
            // isSubscriptionActive false with isSubscriptionPending true shows only the title.
            if (!`$onUiStateChanged`.value.isSubscriptionActive && !`$onUiStateChanged`.value.isSubscriptionPending) {
                val subtitle: String
                // There are four outcomes: annual with trial, annual without trial, monthly with
                // trial, and monthly without trial. Each has its own nested replaceable group.
                if (`$isAnnualSelected`) {
                    `$composer`.startReplaceableGroup(494109135)
                    if (`$onUiStateChanged`.value.annualFreeTrialPeriod > 0) {
                        `$composer`.startReplaceableGroup(494109229)
                        // Example: with annual selected and annualFreeTrialPeriod 7, the subtitle
                        // is the free prefix, then the price, then the free-per-year suffix. They
                        // are joined with no separator, so any spacing has to come from the string
                        // resources.
                        val prefix = StringResources_androidKt.stringResource(
                            R.string.zm_subscription_plan_sub_title_free_738041, arrayOf<Any>(), `$composer`, 64
                        )
                        // price is read from the current state value and joined by string
                        // concatenation. A change in state shows up on the next recomposition.
                        val price = `$onUiStateChanged`.value.price
                        val suffixId = R.string.zm_subscription_plan_sub_title_free_per_year_738041
                        subtitle = prefix + price +
                            StringResources_androidKt.stringResource(suffixId, arrayOf<Any>(), `$composer`, 64)
                        `$composer`.endReplaceableGroup()
                    } else {
                        `$composer`.startReplaceableGroup(494109961)
                        // With annual selected and no annual trial, the text is per_year_1 + price
                        // + per_year_2.
                        val prefix = StringResources_androidKt.stringResource(
                            R.string.zm_subscription_plan_sub_title_per_year_1_738041, arrayOf<Any>(), `$composer`, 64
                        )
                        val price = `$onUiStateChanged`.value.price
                        val suffixId = R.string.zm_subscription_plan_sub_title_per_year_2_738041
                        subtitle = prefix + price +
                            StringResources_androidKt.stringResource(suffixId, arrayOf<Any>(), `$composer`, 64)
                        `$composer`.endReplaceableGroup()
                    }
                    `$composer`.endReplaceableGroup()
                } else {
                    `$composer`.startReplaceableGroup(494110695)
                    // Monthly selection checks monthlyFreeTrialPeriod, not the annual value. When
                    // it is above zero, the text is the free prefix + price + the per_year_2
                    // suffix.
                    if (`$onUiStateChanged`.value.monthlyFreeTrialPeriod > 0) {
                        `$composer`.startReplaceableGroup(494110790)
                        val prefix = StringResources_androidKt.stringResource(
                            R.string.zm_subscription_plan_sub_title_free_738041, arrayOf<Any>(), `$composer`, 64
                        )
                        val price = `$onUiStateChanged`.value.price
                        val suffixId = R.string.zm_subscription_plan_sub_title_per_year_2_738041
                        subtitle = prefix + price +
                            StringResources_androidKt.stringResource(suffixId, arrayOf<Any>(), `$composer`, 64)
                        `$composer`.endReplaceableGroup()
                    } else {
                        `$composer`.startReplaceableGroup(494111522)
                        // For monthly with no trial, a single per-month string is shown and the
                        // price is not inserted.
                        subtitle = StringResources_androidKt.stringResource(
                            R.string.zm_subscription_plan_sub_title_per_month_738041, arrayOf<Any>(), `$composer`, 64
                        )
                        `$composer`.endReplaceableGroup()
                    }
                    `$composer`.endReplaceableGroup()
                }
                val subtitleStyle = MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable` or 0).b()
                TextKt.Text(
                    subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, textOverflow.b(), false, 1, 0, null,
                    subtitleStyle, `$composer`, 0, 3120, 55294
                )
            }
            // The closes mirror the opens in reverse: the subtitle group, the content group, the
            // column node, then the two groups opened before the measure policy. Removing or
            // adding one call shifts every later group.
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()
            `$composer`.endNode()
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()

            // Benefits card
            `$composer`.startReplaceableGroup(1618982084)
            // The card constraints capture titleRef, $bigMargin24dp and $normalMargin. A change to
            // any one of them rebuilds the cached lambda.
            val cardTitleRefChanged = `$composer`.changed(titleRef)
            val cardConstraintsInvalid =
                `$composer`.changed(`$bigMargin24dp`) or cardTitleRefChanged or `$composer`.changed(`$normalMargin`)
            var cardConstraints = `$composer`.rememberedValue()
            if (cardConstraintsInvalid || cardConstraints === Composer.Empty) {
                cardConstraints = `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$1$2$1$5$1`(
                    titleRef, `$bigMargin24dp`, `$normalMargin`
                )
                `$composer`.updateRememberedValue(cardConstraints)
            }
            `$composer`.endReplaceableGroup()
            // The modifier chain runs constrainAs, then clip to an 8 dp rounded shape, then
            // background. Because clip comes before background, the fill is drawn inside the
            // rounded corners.
            val cardModifier = BackgroundKt.background(
                ClipKt.clip(
                    with(`$scope`) { companion.constrainAs(benefitsRef, cardConstraints as ConstrainScope.() -> Unit) },
                    RoundedCornerShapeKt.RoundedCornerShape(Dp(8f))
                ),
                if (DarkTheme_androidKt.isSystemInDarkTheme(`$composer`, 0))
                    ColorResources_androidKt.colorResource(R.color.zm_v1_gray_500_alpha15, `$composer`, 0)
                else
                    ColorResources_androidKt.colorResource(R.color.zm_v1_white, `$composer`, 0),
                null, 2, null
            )
            `$composer`.startReplaceableGroup(-483455358)
            // Unlike the title column, the second layout group key is passed to
            // ColumnMeasurePolicyFactory.create here instead of going through a separate
            // startReplaceableGroup call.
            val cardMeasurePolicy = ColumnMeasurePolicyFactory.create(
                Alignment.Companion, Arrangement.f(), `$composer`, 0, -1323940314
            )
            val cardKeyHash = ComposablesKt.getCurrentCompositeKeyHash(`$composer`, 0)
            val cardLocalMap = `$composer`.currentCompositionLocalMap
            val cardFactory = nodeCompanion.Constructor
            val cardContent = LayoutKt.modifierMaterializerOf(cardModifier)
            // The applier check, node creation or reuse, and key-hash update follow the same
            // pattern as the title column, now for the card column.
            if (`$composer`.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(cardFactory)
            } else {
                `$composer`.useNode()
            }
            val cardUpdater = Updater.`constructor-impl`(`$composer`)
            Updater.`set-impl`(cardUpdater, cardMeasurePolicy, nodeCompanion.SetMeasurePolicy)
            Updater.`set-impl`(cardUpdater, cardLocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val cardSetKeyHash = nodeCompanion.SetCompositeKeyHash
            if (cardUpdater.inserting || cardUpdater.rememberedValue() != cardKeyHash) {
                ComposeNodeInserter.setCompositeKeyHash(cardKeyHash, cardUpdater, cardKeyHash, cardSetKeyHash)
            }
            ComposeLayoutInvoker.materialize(
                0, cardContent, SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(`$composer`)),
                `$composer`, 2058660585
            )
            // The 24sp text-size dimension resource is resolved once and used as the size of each
            // of the five checkmark images.
            val checkmarkSize = PrimitiveResources_androidKt.dimensionResource(
                R.dimen.zm_ui_kit_text_size_24sp, `$composer`, 0
            )
            // Description 1 is the card's first child. It is plain text with no checkmark image.
            val description1 = StringResources_androidKt.stringResource(
                R.string.zm_subscription_plan_description_1_738041, `$composer`, 0
            )
            val description1Padding = `$normalMargin`
            // The first three Dp arguments are $normalMargin and the last is zero. Rows 2 to 5 use
            // the same pattern, and only row 6 differs.
            val description1Modifier = l_2.l(
                companion, description1Padding, description1Padding, description1Padding, Dp(zero)
            )
            val description1Style = MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable` or 0).b()
            // Apart from the text and modifier, this Text call differs from the row texts in its
            // fourth argument and its first flag value, which is 3072 instead of 0.
            TextKt.Text(
                description1, description1Modifier, 0L, e3.w_2.e(20), null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, description1Style, `$composer`, 3072, 0, 65524
            )

            // Benefit row 2
            val description2Alignment = Alignment.Companion.i()
            // Row 2 gets the same padding arguments as description 1, with zero in the last
            // position.
            val description2Padding = `$normalMargin`
            val description2Modifier = l_2.l(
                companion, description2Padding, description2Padding, description2Padding, Dp(zero)
            )
            `$composer`.startReplaceableGroup(693286680)
            // A row measure policy is built with the row alignment, so each row places its image
            // and text side by side inside the card column.
            val description2MeasurePolicy = RowMeasurePolicyFactory.create(
                Arrangement, description2Alignment, `$composer`, 48, -1323940314
            )
            val description2KeyHash = ComposablesKt.getCurrentCompositeKeyHash(`$composer`, 0)
            val description2LocalMap = `$composer`.currentCompositionLocalMap
            val description2Factory = nodeCompanion.Constructor
            val description2Content = LayoutKt.modifierMaterializerOf(description2Modifier)
            if (`$composer`.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // Each row is its own layout node, created on insertion and reused on recomposition,
            // nested inside the card column node.
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(description2Factory)
            } else {
                `$composer`.useNode()
            }
            val description2Updater = Updater.`constructor-impl`(`$composer`)
            Updater.`set-impl`(description2Updater, description2MeasurePolicy, nodeCompanion.SetMeasurePolicy)
            Updater.`set-impl`(description2Updater, description2LocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val description2SetKeyHash = nodeCompanion.SetCompositeKeyHash
            if (description2Updater.inserting || description2Updater.rememberedValue() != description2KeyHash) {
                ComposeNodeInserter.setCompositeKeyHash(
                    description2KeyHash, description2Updater, description2KeyHash, description2SetKeyHash
                )
            }
            ComposeLayoutInvoker.materialize(
                0, description2Content, SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(`$composer`)),
                `$composer`, 2058660585
            )
            // The checkmark image has a null content description, so it carries no text of its
            // own. The row's meaning comes from the text beside it.
            ImageKt.Image(
                PainterResources_androidKt.painterResource(checkmarkIcon, `$composer`, 0), null,
                l_2.k(o.p(companion, checkmarkSize), Dp(0.0f), Dp(0.0f), 3, null), null, null, 0.0f, null,
                `$composer`, 56, 120
            )
            // Only the row text's first Dp argument is $normalMargin, which separates the text
            // from the checkmark image.
            TextKt.Text(
                StringResources_androidKt.stringResource(R.string.zm_subscription_plan_description_2_738041, `$composer`, 0),
                l_2.l(companion, `$normalMargin`, Dp(zero), Dp(zero), Dp(zero)),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable` or 0).b(), `$composer`, 0, 0, 65532
            )
            // Row 2 ends with LayoutGroupCloser.close instead of the explicit end calls that row 6
            // uses.
            LayoutGroupCloser.close(`$composer`)

            // Benefit row 3
            val description3Alignment = Alignment.Companion.i()
            // Row 3 repeats row 2's structure with its own locals, so editing one row's text or
            // padding does not affect the others.
            val description3Padding = `$normalMargin`
            val description3Modifier = l_2.l(
                companion, description3Padding, description3Padding, description3Padding, Dp(zero)
            )
            `$composer`.startReplaceableGroup(693286680)
            val description3MeasurePolicy = RowMeasurePolicyFactory.create(
                Arrangement, description3Alignment, `$composer`, 48, -1323940314
            )
            val description3KeyHash = ComposablesKt.getCurrentCompositeKeyHash(`$composer`, 0)
            val description3LocalMap = `$composer`.currentCompositionLocalMap
            val description3Factory = nodeCompanion.Constructor
            val description3Content = LayoutKt.modifierMaterializerOf(description3Modifier)
            if (`$composer`.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(description3Factory)
            } else {
                `$composer`.useNode()
            }
            val description3Updater = Updater.`constructor-impl`(`$composer`)
            Updater.`set-impl`(description3Updater, description3MeasurePolicy, nodeCompanion.SetMeasurePolicy)
            Updater.`set-impl`(description3Updater, description3LocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val description3SetKeyHash = nodeCompanion.SetCompositeKeyHash
            if (description3Updater.inserting || description3Updater.rememberedValue() != description3KeyHash) {
                ComposeNodeInserter.setCompositeKeyHash(
                    description3KeyHash, description3Updater, description3KeyHash, description3SetKeyHash
                )
            }
            // The modifier is materialized before the image and text are emitted, so both become
            // children of row 3's node.
            ComposeLayoutInvoker.materialize(
                0, description3Content, SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(`$composer`)),
                `$composer`, 2058660585
            )
            ImageKt.Image(
                PainterResources_androidKt.painterResource(checkmarkIcon, `$composer`, 0), null,
                l_2.k(o.p(companion, checkmarkSize), Dp(0.0f), Dp(0.0f), 3, null), null, null, 0.0f, null,
                `$composer`, 56, 120
            )
            // Row 3's text comes from the description_3 string resource.
            TextKt.Text(
                StringResources_androidKt.stringResource(R.string.zm_subscription_plan_description_3_738041, `$composer`, 0),
                l_2.l(companion, `$normalMargin`, Dp(zero), Dp(zero), Dp(zero)),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable` or 0).b(), `$composer`, 0, 0, 65532
            )
            // Row 3 ends with LayoutGroupCloser.close, like rows 2, 4 and 5.
            LayoutGroupCloser.close(`$composer`)

            // Benefit row 4
            val description4Alignment = Alignment.Companion.i()
            // Row 4 uses the same padding pattern as rows 2 and 3, with zero in the last position.
            val description4Padding = `$normalMargin`
            val description4Modifier = l_2.l(
                companion, description4Padding, description4Padding, description4Padding, Dp(zero)
            )
            `$composer`.startReplaceableGroup(693286680)
            val description4MeasurePolicy = RowMeasurePolicyFactory.create(
                Arrangement, description4Alignment, `$composer`, 48, -1323940314
            )
            val description4KeyHash = ComposablesKt.getCurrentCompositeKeyHash(`$composer`, 0)
            val description4LocalMap = `$composer`.currentCompositionLocalMap
            val description4Factory = nodeCompanion.Constructor
            val description4Content = LayoutKt.modifierMaterializerOf(description4Modifier)
            if (`$composer`.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(description4Factory)
            } else {
                `$composer`.useNode()
            }
            val description4Updater = Updater.`constructor-impl`(`$composer`)
            Updater.`set-impl`(description4Updater, description4MeasurePolicy, nodeCompanion.SetMeasurePolicy)
            Updater.`set-impl`(description4Updater, description4LocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val description4SetKeyHash = nodeCompanion.SetCompositeKeyHash
            if (description4Updater.inserting || description4Updater.rememberedValue() != description4KeyHash) {
                ComposeNodeInserter.setCompositeKeyHash(
                    description4KeyHash, description4Updater, description4KeyHash, description4SetKeyHash
                )
            }
            ComposeLayoutInvoker.materialize(
                0, description4Content, SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(`$composer`)),
                `$composer`, 2058660585
            )
            ImageKt.Image(
                PainterResources_androidKt.painterResource(checkmarkIcon, `$composer`, 0), null,
                l_2.k(o.p(companion, checkmarkSize), Dp(0.0f), Dp(0.0f), 3, null), null, null, 0.0f, null,
                `$composer`, 56, 120
            )
            // Row 4's text comes from the description_4 string resource.
            TextKt.Text(
                StringResources_androidKt.stringResource(R.string.zm_subscription_plan_description_4_738041, `$composer`, 0),
                l_2.l(companion, `$normalMargin`, Dp(zero), Dp(zero), Dp(zero)),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable` or 0).b(), `$composer`, 0, 0, 65532
            )
            LayoutGroupCloser.close(`$composer`)

            // Benefit row 5
            val description5Alignment = Alignment.Companion.i()
            // Row 5 repeats the structure with its own locals and the description_5 text.
            val description5Padding = `$normalMargin`
            val description5Modifier = l_2.l(
                companion, description5Padding, description5Padding, description5Padding, Dp(zero)
            )
            `$composer`.startReplaceableGroup(693286680)
            val description5MeasurePolicy = RowMeasurePolicyFactory.create(
                Arrangement, description5Alignment, `$composer`, 48, -1323940314
            )
            val description5KeyHash = ComposablesKt.getCurrentCompositeKeyHash(`$composer`, 0)
            val description5LocalMap = `$composer`.currentCompositionLocalMap
            val description5Factory = nodeCompanion.Constructor
            val description5Content = LayoutKt.modifierMaterializerOf(description5Modifier)
            if (`$composer`.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(description5Factory)
            } else {
                `$composer`.useNode()
            }
            val description5Updater = Updater.`constructor-impl`(`$composer`)
            Updater.`set-impl`(description5Updater, description5MeasurePolicy, nodeCompanion.SetMeasurePolicy)
            Updater.`set-impl`(description5Updater, description5LocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val description5SetKeyHash = nodeCompanion.SetCompositeKeyHash
            if (description5Updater.inserting || description5Updater.rememberedValue() != description5KeyHash) {
                ComposeNodeInserter.setCompositeKeyHash(
                    description5KeyHash, description5Updater, description5KeyHash, description5SetKeyHash
                )
            }
            ComposeLayoutInvoker.materialize(
                0, description5Content, SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(`$composer`)),
                `$composer`, 2058660585
            )
            ImageKt.Image(
                PainterResources_androidKt.painterResource(checkmarkIcon, `$composer`, 0), null,
                l_2.k(o.p(companion, checkmarkSize), Dp(0.0f), Dp(0.0f), 3, null), null, null, 0.0f, null,
                `$composer`, 56, 120
            )
            // Row 5's text comes from the description_5 string resource.
            TextKt.Text(
                StringResources_androidKt.stringResource(R.string.zm_subscription_plan_description_5_738041, `$composer`, 0),
                l_2.l(companion, `$normalMargin`, Dp(zero), Dp(zero), Dp(zero)),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable` or 0).b(), `$composer`, 0, 0, 65532
            )
            // Row 5 ends with LayoutGroupCloser.close.
            LayoutGroupCloser.close(`$composer`)

            // Benefit row 6, the last one also gets bottom padding
            val description6Alignment = Alignment.Companion.i()
            val description6Padding = `$normalMargin`
            // Here the last Dp argument is description6Padding rather than zero, which is the only
            // difference from rows 2 to 5.
            val description6Modifier = l_2.l(
                companion, description6Padding, description6Padding, description6Padding, description6Padding
            )
            // Row 6 opens the same row groups and node as the earlier rows, but closes them with
            // explicit calls after its text.
            `$composer`.startReplaceableGroup(693286680)
            val description6MeasurePolicy = RowMeasurePolicyFactory.create(
                Arrangement, description6Alignment, `$composer`, 48, -1323940314
            )
            val description6KeyHash = ComposablesKt.getCurrentCompositeKeyHash(`$composer`, 0)
            val description6LocalMap = `$composer`.currentCompositionLocalMap
            val description6Factory = nodeCompanion.Constructor
            val description6Content = LayoutKt.modifierMaterializerOf(description6Modifier)
            if (`$composer`.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(description6Factory)
            } else {
                `$composer`.useNode()
            }
            val description6Updater = Updater.`constructor-impl`(`$composer`)
            Updater.`set-impl`(description6Updater, description6MeasurePolicy, nodeCompanion.SetMeasurePolicy)
            Updater.`set-impl`(description6Updater, description6LocalMap, nodeCompanion.SetResolvedCompositionLocals)
            val description6SetKeyHash = nodeCompanion.SetCompositeKeyHash
            if (description6Updater.inserting || description6Updater.rememberedValue() != description6KeyHash) {
                ComposeNodeInserter.setCompositeKeyHash(
                    description6KeyHash, description6Updater, description6KeyHash, description6SetKeyHash
                )
            }
            ComposeLayoutInvoker.materialize(
                0, description6Content, SkippableUpdater.`box-impl`(SkippableUpdater.`constructor-impl`(`$composer`)),
                `$composer`, 2058660585
            )
            ImageKt.Image(
                PainterResources_androidKt.painterResource(checkmarkIcon, `$composer`, 0), null,
                l_2.k(o.p(companion, checkmarkSize), Dp(0.0f), Dp(0.0f), 3, null), null, null, 0.0f, null,
                `$composer`, 56, 120
            )
            // Row 6's text comes from the description_6 string resource.
            TextKt.Text(
                StringResources_androidKt.stringResource(R.string.zm_subscription_plan_description_6_738041, `$composer`, 0),
                l_2.l(companion, `$normalMargin`, Dp(zero), Dp(zero), Dp(zero)),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable` or 0).b(), `$composer`, 0, 0, 65532
            )
            // The first four calls close row 6's groups and node. The next four close the card
            // column's groups and node, in reverse order of opening.
            `$composer`.endReplaceableGroup()
            `$composer`.endNode()
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()
            // These four calls finish the card column, so the button that follows is emitted as a
            // sibling of the card, not inside it.
            `$composer`.endReplaceableGroup()
            `$composer`.endNode()
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()

            // Subscribe button
            val buttonHeight = PrimitiveResources_androidKt.dimensionResource(R.dimen.zm_item_height_normal, `$composer`, 0)
            // The button constraints capture $normalMargin, benefitsRef and the button height read
            // from the normal item-height dimension resource, so any of the three forces a
            // rebuild.
            `$composer`.startReplaceableGroup(1618982084)
            val buttonConstraintsInvalid = `$composer`.changed(`$normalMargin`) or
                `$composer`.changed(benefitsRef) or `$composer`.changed(buttonHeight)
            var buttonConstraints = `$composer`.rememberedValue()
            if (buttonConstraintsInvalid || buttonConstraints === Composer.Empty) {
                // The new lambda captures the margin, the card ref and the height. The height
                // comes from a resource, so a change in configuration can change it.
                buttonConstraints = `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$1$2$1$7$1`(
                    `$normalMargin`, benefitsRef, buttonHeight
                )
                `$composer`.updateRememberedValue(buttonConstraints)
            }
            `$composer`.endReplaceableGroup()
            // The button is attached to subscribeButtonRef. The footer's constraints later refer
            // to this same ref.
            val buttonModifier = with(`$scope`) {
                companion.constrainAs(subscribeButtonRef, buttonConstraints as ConstrainScope.() -> Unit)
            }
            // The button colors are built from a member of the current color scheme and the
            // ButtonDefaults stability flag. They are computed on each run of the body.
            val buttonColors = ButtonDefaults.b(
                MaterialTheme.getColorScheme(`$composer`, MaterialTheme.`$stable` or 0).E(), 0L, 0L, 0L, `$composer`,
                (ButtonDefaults.`$stable` or 0) shl 12, 14
            )
            // The button's corner radius equals $normalMargin, so changing the margin also changes
            // the button's shape.
            val buttonShape = RoundedCornerShapeKt.RoundedCornerShape(`$normalMargin`)
            // Boxed so that the object overload of changed() is used
            val annualSelected: Any = `$isAnnualSelected`
            `$composer`.startReplaceableGroup(511388516)
            val onSubscribeChanged = `$composer`.changed(`$onSubscribeClicked`)
            // The click closure is rebuilt when either the callback or the annual flag changes, so
            // the remembered closure never holds an old flag. Example: switching from monthly to
            // annual makes changed(annualSelected) true, and a new closure capturing true is
            // stored.
            val onClickInvalid = `$composer`.changed(annualSelected) or onSubscribeChanged
            var onClick = `$composer`.rememberedValue()
            if (onClickInvalid || onClick === Composer.Empty) {
                onClick = `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$1$2$1$8$1`(
                    `$onSubscribeClicked`, `$isAnnualSelected`
                )
                `$composer`.updateRememberedValue(onClick)
            }
            `$composer`.endReplaceableGroup()
            // The remembered click closure, the constrained modifier, the enabled flag true, the
            // shape and the colors are passed here. The content lambda captures the annual flag
            // and the UI state.
            c1.t_2.b(
                onClick as () -> Unit, buttonModifier, true, buttonShape, buttonColors, null, null, null, null,
                ComposableLambdaKt.composableLambda(
                    `$composer`, -1756635494, true,
                    `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$1$2$1$9`(
                        `$isAnnualSelected`, `$onUiStateChanged`
                    )
                ),
                `$composer`, 805306752, 480
            )

            // Footer text hosted in an Android view
            val footerText = SubscriptionFooterTextBuilder.build(
                `$composer`.consume(x0_2.g()),
                `$onUiStateChanged`.value.annualFreeTrialPeriod > 0 || `$onUiStateChanged`.value.monthlyFreeTrialPeriod > 0
            )
            // The footer text is built from a value consumed from a composition local and a flag
            // that is true when either trial period is above zero. Example: annual 0 and monthly 3
            // gives true.
            `$composer`.startReplaceableGroup(511388516)
            // The footer constraints capture $bigMargin and subscribeButtonRef, so the footer is
            // rebuilt when the button ref or that margin changes.
            val footerConstraintsInvalid = `$composer`.changed(`$bigMargin`) or `$composer`.changed(subscribeButtonRef)
            var footerConstraints = `$composer`.rememberedValue()
            if (footerConstraintsInvalid || footerConstraints === Composer.Empty) {
                footerConstraints = `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$1$2$1$10$1`(
                    `$bigMargin`, subscribeButtonRef
                )
                `$composer`.updateRememberedValue(footerConstraints)
            }
            `$composer`.endReplaceableGroup()
            // The footer modifier adds $normalMargin as the last Dp argument, with the first three
            // zero, on top of the footer's constraints.
            val footerModifier = l_2.l(
                with(`$scope`) { companion.constrainAs(footerRef, footerConstraints as ConstrainScope.() -> Unit) },
                Dp(zero), Dp(zero), Dp(zero), `$normalMargin`
            )
            // The view factory is a shared INSTANCE, so every composition passes the same object.
            val footerFactory = `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$1$2$1$11`.INSTANCE
            `$composer`.startReplaceableGroup(1157296644)
            // The update closure is rebuilt only when footerText reports a change. The view is
            // then handed a closure carrying the new text.
            val footerTextChanged = `$composer`.changed(footerText)
            var footerUpdate = `$composer`.rememberedValue()
            if (footerTextChanged || footerUpdate === Composer.Empty) {
                footerUpdate = `SubscriptionDetailScreenBKt$SubscriptionDetailScreenB$1$1$1$2$1$12$1`(footerText)
                `$composer`.updateRememberedValue(footerUpdate)
            }
            `$composer`.endReplaceableGroup()
            // The Android view is placed by footerRef. Its update closure is the remembered lambda
            // that captures the current footer text.
            AndroidView_androidKt.AndroidView(
                footerFactory, footerModifier, footerUpdate as Function1<*, *>, `$composer`, 6, 0
            )
            // Notify the layout when the constraint helpers changed during this composition
            if (`$scope`.helpersHashCode != previousHelpersHashCode) {
                // This runs after every child has been constrained, so it reflects all helper
                // changes made during this pass.
                `$onHelpersChanged`.invoke()
            }
        } else {
            // Leaves the previously composed children and remembered values in place without
            // running any of the body.
            `$composer`.skipToGroupEnd()
        }
    }

    /**
     * Adapts the untyped Function2 call. A non-Composer first argument or a non-Number second
     * argument fails the cast, and the result is always Unit.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        invoke(obj as Composer, (obj2 as Number).toInt())
        return Unit
    }
}
