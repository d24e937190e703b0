/* The multitasking container's states (missing from the first commit): full screen, half screen, hidden, none. */
package us.zoom.uicommon.model

enum class ZmMultitaskingContainerStateEnum {
    FULL_SCREEN,
    HALF_SCREEN,
    HIDDEN,
    NONE
}
