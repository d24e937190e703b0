package an

/** The hospital card the map screens run for: the hospitals they know and the one in use. */
object CardInfo {
    enum class Hospital { HKCH, TSWH, KWH, QEH }

    /**
     * HKCH until a screen sets another hospital.
     */
    @JvmStatic
    var currentHospital: Hospital = Hospital.HKCH
}
