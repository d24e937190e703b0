package com.galvetro.sdk.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Button
import com.galvetro.sdk.LocaleHelper

/** A Button whose text size follows the user's text scale (LocaleHelper.getFontSize). */
open class ResizeableButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Button(context, attrs) {
    init {
        // textSize is in pixels, so the scaled value is set back in pixels: 42px at a scale of 1.2
        // gives 50.4px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * LocaleHelper.getFontSize(context))
    }
}
