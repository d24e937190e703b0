/*
 * Stand-in for constraintlayout-compose: the one build the registry serves (1.1.1) calls
 * Composer.startReplaceGroup, which the app's compose runtime (1.6) lacks. Only the DSL that the
 * screens call; the layout itself is solved by the real solver in constraintlayout-core.
 */
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.core.widgets.ConstraintAnchor
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer
import androidx.constraintlayout.core.widgets.Guideline
import androidx.constraintlayout.core.widgets.Optimizer
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure

/**
 * Only fillToConstraints, wrapContent and value exist here, and ConstraintLayout casts every width
 * and height to Spec. The library's Dimension also offers kinds such as matchParent,
 * preferredWrapContent, percent and ratio.
 */
interface Dimension {
    companion object {
        val fillToConstraints: Dimension = Spec(DimensionBehaviour.MATCH_CONSTRAINT, 0.dp)
        val wrapContent: Dimension = Spec(DimensionBehaviour.WRAP_CONTENT, 0.dp)
        fun value(dp: Dp): Dimension = Spec(DimensionBehaviour.FIXED, dp)
    }

    class Spec internal constructor(val behaviour: DimensionBehaviour, val size: Dp) : Dimension
}

abstract class ConstraintLayoutBaseScope {
    internal val guidelines = mutableListOf<Pair<Any, Float>>()

    /** A vertical line at [fraction] of the layout's width from its start. */
    fun createGuidelineFromStart(fraction: Float): VerticalAnchor {
        val id = GuidelineId(guidelines.size)
        guidelines += id to fraction
        return VerticalAnchor(id, ConstraintAnchor.Type.LEFT)
    }

    private data class GuidelineId(val index: Int)

    data class VerticalAnchor internal constructor(internal val id: Any, internal val type: ConstraintAnchor.Type)
    data class HorizontalAnchor internal constructor(internal val id: Any, internal val type: ConstraintAnchor.Type)
}

open class ConstrainedLayoutReference(val id: Any) {
    /**
     * start and end always map to LEFT and RIGHT, and guidelines count from the left. The library
     * resolves start and end by layout direction, so right-to-left layouts differ here.
     */
    val start = ConstraintLayoutBaseScope.VerticalAnchor(id, ConstraintAnchor.Type.LEFT)
    val end = ConstraintLayoutBaseScope.VerticalAnchor(id, ConstraintAnchor.Type.RIGHT)
    val top = ConstraintLayoutBaseScope.HorizontalAnchor(id, ConstraintAnchor.Type.TOP)
    val bottom = ConstraintLayoutBaseScope.HorizontalAnchor(id, ConstraintAnchor.Type.BOTTOM)
}

/** One side of a constrained child; a link is recorded and applied to the solver's widgets. */
class Anchorable internal constructor(private val scope: ConstrainScope, private val type: ConstraintAnchor.Type) {
    /**
     * goneMargin is accepted but never recorded, unlike the library, which applies it when the
     * target is gone.
     */
    fun linkTo(anchor: ConstraintLayoutBaseScope.VerticalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) =
        scope.links.add(Link(type, anchor.id, anchor.type, margin))

    fun linkTo(anchor: ConstraintLayoutBaseScope.HorizontalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) =
        scope.links.add(Link(type, anchor.id, anchor.type, margin))
}

internal class Link(val from: ConstraintAnchor.Type, val target: Any, val to: ConstraintAnchor.Type, val margin: Dp)

class ConstrainScope internal constructor(val id: Any) {
    internal val links = mutableListOf<Link>()
    val parent = ConstrainedLayoutReference(PARENT)
    val start = Anchorable(this, ConstraintAnchor.Type.LEFT)
    val end = Anchorable(this, ConstraintAnchor.Type.RIGHT)
    val top = Anchorable(this, ConstraintAnchor.Type.TOP)
    val bottom = Anchorable(this, ConstraintAnchor.Type.BOTTOM)
    var width: Dimension = Dimension.wrapContent
    var height: Dimension = Dimension.wrapContent

    fun linkTo(start: ConstraintLayoutBaseScope.VerticalAnchor, end: ConstraintLayoutBaseScope.VerticalAnchor, startMargin: Dp = 0.dp, endMargin: Dp = 0.dp) {
        this.start.linkTo(start, startMargin)
        this.end.linkTo(end, endMargin)
    }

    fun centerVerticallyTo(other: ConstrainedLayoutReference) {
        top.linkTo(other.top)
        bottom.linkTo(other.bottom)
    }

    fun centerHorizontallyTo(other: ConstrainedLayoutReference) {
        start.linkTo(other.start)
        end.linkTo(other.end)
    }
}

/**
 * Destructuring stops at eight references; the library's createRefs result goes up to component16.
 */
class ConstrainedLayoutReferences internal constructor(private val scope: ConstraintLayoutScope) {
    operator fun component1() = scope.createRef()
    operator fun component2() = scope.createRef()
    operator fun component3() = scope.createRef()
    operator fun component4() = scope.createRef()
    operator fun component5() = scope.createRef()
    operator fun component6() = scope.createRef()
    operator fun component7() = scope.createRef()
    operator fun component8() = scope.createRef()
}

class ConstraintLayoutScope internal constructor() : ConstraintLayoutBaseScope() {
    private var next = 0

    internal fun reset() {
        next = 0
        guidelines.clear()
    }

    fun createRef() = ConstrainedLayoutReference(next++)

    fun createRefs() = ConstrainedLayoutReferences(this)

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier =
        this.then(ConstrainAsModifier(ref, constrainBlock))
}

private object PARENT

private class ConstrainAsModifier(val ref: ConstrainedLayoutReference, val block: ConstrainScope.() -> Unit) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@ConstrainAsModifier
}

@Suppress("DEPRECATION")
@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = remember { ConstraintLayoutScope() }
    MultiMeasureLayout(modifier = modifier, content = { scope.reset(); scope.content() }) { measurables, constraints ->
        val root = ConstraintWidgetContainer()
        val widgets = HashMap<Any, ConstraintWidget>()
        widgets[PARENT] = root
        val placeables = HashMap<Measurable, Placeable>()
        val children = measurables.map { m ->
            ConstraintWidget().also { w ->
                w.companionWidget = m
                root.add(w)
                (m.parentData as? ConstrainAsModifier)?.let { widgets[it.ref.id] = w }
            }
        }
        for ((id, fraction) in scope.guidelines) {
            widgets[id] = Guideline().also { g ->
                g.setOrientation(Guideline.VERTICAL)
                g.setGuidePercent(fraction)
                root.add(g)
            }
        }
        for (m in measurables) {
            val data = m.parentData as? ConstrainAsModifier ?: continue
            val w = widgets.getValue(data.ref.id)
            val c = ConstrainScope(data.ref.id).apply(data.block)
            for (l in c.links) {
                widgets[l.target]?.let { t -> w.connect(l.from, t, l.to, l.margin.roundToPx()) }
            }
            (c.width as Dimension.Spec).let { w.horizontalDimensionBehaviour = it.behaviour; w.width = it.size.roundToPx() }
            (c.height as Dimension.Spec).let { w.verticalDimensionBehaviour = it.behaviour; w.height = it.size.roundToPx() }
        }
        root.measurer = object : BasicMeasure.Measurer {
            override fun measure(widget: ConstraintWidget, measure: BasicMeasure.Measure) {
                val m = widget.companionWidget as? Measurable ?: return
                val given = measure.measureStrategy != BasicMeasure.Measure.SELF_DIMENSIONS
                fun span(b: DimensionBehaviour, size: Int, max: Int) = when {
                    b == DimensionBehaviour.FIXED || (b == DimensionBehaviour.MATCH_CONSTRAINT && given) -> size to size
                    else -> 0 to max
                }
                val (minW, maxW) = span(measure.horizontalBehavior, measure.horizontalDimension, constraints.maxWidth)
                val (minH, maxH) = span(measure.verticalBehavior, measure.verticalDimension, constraints.maxHeight)
                val p = m.measure(Constraints(minW, maxW, minH, maxH))
                placeables[m] = p
                measure.measuredWidth = p.width
                measure.measuredHeight = p.height
            }

            override fun didMeasures() {}
        }
        fun mode(fixed: Boolean, bounded: Boolean) =
            if (fixed) BasicMeasure.EXACTLY else if (bounded) BasicMeasure.AT_MOST else BasicMeasure.UNSPECIFIED
        val wMode = mode(constraints.hasFixedWidth, constraints.hasBoundedWidth)
        val hMode = mode(constraints.hasFixedHeight, constraints.hasBoundedHeight)
        val wSize = if (constraints.hasBoundedWidth) constraints.maxWidth else 0
        val hSize = if (constraints.hasBoundedHeight) constraints.maxHeight else 0
        root.horizontalDimensionBehaviour = if (wMode == BasicMeasure.EXACTLY) DimensionBehaviour.FIXED else DimensionBehaviour.WRAP_CONTENT
        root.verticalDimensionBehaviour = if (hMode == BasicMeasure.EXACTLY) DimensionBehaviour.FIXED else DimensionBehaviour.WRAP_CONTENT
        root.width = if (wMode == BasicMeasure.EXACTLY) wSize else 0
        root.height = if (hMode == BasicMeasure.EXACTLY) hSize else 0
        root.maxWidth = wSize.takeIf { constraints.hasBoundedWidth } ?: Int.MAX_VALUE
        root.maxHeight = hSize.takeIf { constraints.hasBoundedHeight } ?: Int.MAX_VALUE
        root.optimizationLevel = Optimizer.OPTIMIZATION_STANDARD
        root.updateHierarchy()
        root.measure(Optimizer.OPTIMIZATION_STANDARD, wMode, wSize, hMode, hSize, 0, 0, 0, 0)
        val width = root.width.coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = root.height.coerceIn(constraints.minHeight, constraints.maxHeight)
        val placed = measurables.mapIndexed { i, m ->
            val w = children[i]
            placeables[m]?.takeIf { it.width == w.width && it.height == w.height }
                ?: m.measure(Constraints.fixed(w.width, w.height))
        }
        layout(width, height) {
            placed.forEachIndexed { i, p -> p.place(children[i].x, children[i].y) }
        }
    }
}
