/* Stand-in for us.zoom.component.clientbase.uicore.ScreenFoldMode: the screen's fold state handed down the page tree (type only). */
package us.zoom.component.clientbase.uicore

interface ScreenFoldMode
