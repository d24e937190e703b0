/* Stand-in for the business-line ids; the ordinal is the id the process hub uses. */
package us.zoom.component.blbase.blcore

enum class IZmBusinessLine {
    Main,
    Meeting,
}
