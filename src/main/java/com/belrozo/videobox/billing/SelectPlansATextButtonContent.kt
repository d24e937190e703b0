/*
 * Picks and hands on a text label. invoke chooses one of two string resources from whether the
 * annual plan is selected and whether that plan's free-trial length in the current PlanUiState is
 * positive. It then passes the label with fixed color, size, weight, alignment and style to
 * q2_2.b. The boolean and the o3_2 holder are fixed at construction, but the trial length is read
 * from onUiStateChanged.value on every invoke, so a changed state gives a different label on the
 * next call.
 */
package com.belrozo.videobox.billing

import c1.q2_2
import c1.y0_2
import e3.w_2
import f1.l_2
import f1.o3_2
import kotlin.jvm.internal.Lambda
import n0.f0_2
import p2.b_2
import p2.i_2
import us.zoom.proguard.PlanUiState
import x2.y_2

internal class SelectPlansATextButtonContent(
    private val isAnnualSelected: Boolean,
    private val onUiStateChanged: o3_2<PlanUiState>
) : Lambda<Unit>(3), Function3<f0_2, l_2, Int, Unit> {

    override fun invoke(scope: f0_2, composer: l_2, changed: Int) {
        // When the bits of changed masked by 0x51 equal 16 and composer.d() returns true, only
        // composer.l() runs and no title is computed or passed on.
        if ((changed and 0x51) == 16 && composer.d()) {
            composer.l()
        } else {
            // The f1.o.U and f1.o.T calls each sit behind a separate f1.o.I() check.
            if (f1.o.I()) {
                f1.o.U(
                    292927552, changed, -1,
                    "com.belrozo.videobox.billing.SelectPlansA.<anonymous>.<anonymous> (SubscriptionDetailScreenA.kt:257)"
                )
            }
            // title is a val assigned on exactly one of four branches; for example,
            // isAnnualSelected false with monthlyFreeTrialLength() 0 reaches the upgrade-now
            // string.
            val title: String
            if (isAnnualSelected) {
                // Every path calls composer.G and composer.R twice each, in matched pairs; keep
                // them matched when adding cases.
                composer.G(-1910869919)
                // Only a trial length above zero picks the free-trial string; zero or negative
                // falls to upgrade-now.
                if (onUiStateChanged.value.annualFreeTrialLength() > 0) {
                    composer.G(-1910869845)
                    // Trial branches use i_2.b with an empty argument array, while upgrade-now
                    // branches use i_2.a.
                    title = i_2.b(
                        us.zoom.videomeetings.R.string.zm_subscription_start_free_trial_501873,
                        arrayOf<Any>(), composer, 64
                    )
                    composer.R()
                } else {
                    composer.G(-1910869641)
                    title = i_2.a(us.zoom.videomeetings.R.string.zm_subscription_upgrade_now_501873, composer, 0)
                    composer.R()
                }
                composer.R()
            } else {
                composer.G(-1910869558)
                // Mirrors the annual branch but reads monthlyFreeTrialLength().
                if (onUiStateChanged.value.monthlyFreeTrialLength() > 0) {
                    composer.G(-1910869483)
                    title = i_2.b(
                        us.zoom.videomeetings.R.string.zm_subscription_start_free_trial_501873,
                        arrayOf<Any>(), composer, 64
                    )
                    composer.R()
                } else {
                    composer.G(-1910869278)
                    title = i_2.a(us.zoom.videomeetings.R.string.zm_subscription_upgrade_now_501873, composer, 0)
                    composer.R()
                }
                composer.R()
            }
            // These appearance values are the same on every branch; only title varies.
            val style: s2.f0_2 = y0_2.a.c(composer, y0_2.b).b()
            val textAlign: Int = d3.i_2.b.a()
            val fontSize: Long = w_2.e(17)
            val fontWeight: y_2 = y_2.A.a()
            // Color comes from the zm_v1_white color resource, and textAlign is wrapped by
            // d3.i_2.h before being passed.
            q2_2.b(
                title, null, b_2.a(us.zoom.videomeetings.R.color.zm_v1_white, composer, 0), fontSize, null,
                fontWeight, null, 0L, null, d3.i_2.h(textAlign), 0L, 0, false, 0, 0, null, style, composer,
                199680, 0, 64978
            )
            if (f1.o.I()) {
                f1.o.T()
            }
        }
    }
}
