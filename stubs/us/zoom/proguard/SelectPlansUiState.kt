/* Stand-in for the billing-period sheet's UI state of us.zoom.proguard: the two plans' prices and trials, an optional title and which plan is picked. */
package us.zoom.proguard

data class SelectPlansUiState(
    val currencySymbol: String,
    val monthlyPrice: String,
    val monthlyTrialDays: Int,
    val annualPrice: String,
    val annualTrialDays: Int,
    val title: String? = null,
    val isAnnualSelected: Boolean = true,
)
