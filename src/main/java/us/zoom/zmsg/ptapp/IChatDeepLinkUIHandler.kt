/*
 * Callback interface for chat deep-link locale strings, actions and events; every method has an
 * empty default body, so an implementer may override any subset.
 */
package us.zoom.zmsg.ptapp

open interface IChatDeepLinkUIHandler {
    open fun GetLocaleDisplayString(locale: Int, inputString: String, outputString: String) {
    }

    open fun OnActionReceived(funcName: String, payLoad: String) {
    }

    open fun OnEventReceived(eventName: String, payLoad: String) {
    }
}
