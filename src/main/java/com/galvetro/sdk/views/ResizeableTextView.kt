package com.galvetro.sdk.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.galvetro.sdk.LocaleHelper

/** A TextView whose text size follows the user's text scale (LocaleHelper.getFontSize). */
open class ResizeableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    init {
        // textSize is in pixels, so the scaled value is set back in pixels: 40px at a scale of 1.5
        // gives 60px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * LocaleHelper.getFontSize(context))
    }
}
