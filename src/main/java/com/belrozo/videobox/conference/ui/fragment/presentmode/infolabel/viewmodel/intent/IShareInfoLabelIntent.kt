package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.intent

/** What the share info label's view model is asked to do (share and user-info intents). */
interface IShareInfoLabelIntent
