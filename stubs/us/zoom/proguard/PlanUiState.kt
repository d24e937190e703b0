/* Stand-in for the subscription page's UI state of us.zoom.proguard: loading, error, closed page, the two plans' prices and trials, and which plan is picked. */
package us.zoom.proguard

data class PlanUiState(
    val isCallingApi: Boolean = false,
    val isError: Boolean = false,
    val annualPrice: String = "",
    val annualTrialDays: Int = 0,
    val monthlyPrice: String = "",
    val monthlyTrialDays: Int = 0,
    val isAnnualSelected: Boolean = true,
    val isClosePage: Boolean = false,
)
