/* Stand-in for us.zoom.proguard.FeatureUISinkListener: the callbacks that ZmFeatureUISink receives from the native meeting engine and forwards. */
package us.zoom.proguard

interface FeatureUISinkListener {
    fun OnBeginSwitchFeature(confInstType: Int, roomID: Int, newRoomBytes: ByteArray, oldRoomBytes: ByteArray, swithDetailsBytes: ByteArray)
    fun OnFeatureCreated(confInstType: Int, roomID: Int, isOK: Boolean, featureType: Int)
    fun OnFeatureDestroying(confInstType: Int, roomID: Int, featureType: Int)
    fun OnPrepareFeatureMaterial(confInstType: Int, roomID: Int, featureType: Int)
    fun OnSwitchFeature(confInstType: Int, roomID: Int, finalRoomBytes: ByteArray, switchResultBytes: ByteArray)
}
