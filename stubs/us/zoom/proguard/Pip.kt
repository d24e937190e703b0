/*
 * Plain stand-ins for the meeting's picture-in-picture contracts and their native-backed
 * implementations (the engine is not here): ZmConfPipAPI hands out one data source and one action
 * controller.
 */
package us.zoom.proguard

interface IPipDataSource
interface IPipActionController

interface IConfPipApi {
    fun getDataSource(): IPipDataSource
    fun getActionController(): IPipActionController
}

class PipDataSource : IPipDataSource
class PipActionController : IPipActionController
