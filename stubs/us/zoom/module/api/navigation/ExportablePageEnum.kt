/* Stand-in for the pages other modules may open by path; the Apps page is the mini-app launcher. */
package us.zoom.module.api.navigation

enum class ExportablePageEnum(val uiVal: String) {
    APPS("/main/apps")
}
