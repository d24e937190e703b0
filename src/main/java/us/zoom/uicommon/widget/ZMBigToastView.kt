/*
 * Shows a toast-style view with an optional icon and a message, built from the inflated
 * zm_big_toast layout. The three child views are looked up once, at construction, and kept for the
 * life of the view. setMessage changes behaviour when accessibility is on: any links are stripped
 * from the text, and focus moves to the content view. If there is exactly one link, tapping the
 * content view fires it instead. removeFromParent detaches the view from whatever ViewGroup holds
 * it.
 */
package us.zoom.uicommon.widget

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import us.zoom.proguard.AccessibilityUtil
import us.zoom.videomeetings.R

class ZMBigToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val contentView: View
    private val iconView: ImageView
    private val messageView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.zm_big_toast, this)

        // The `!!` calls throw at construction if the layout lacks any of these ids.
        contentView = findViewById<View>(R.id.contentView)!!
        iconView = findViewById<ImageView>(R.id.imgIcon)!!
        messageView = findViewById<TextView>(R.id.tvMessage)!!
            .also {
                // Lets ClickableSpans inside the message respond to taps when accessibility is off
                // and the spans are kept.
                it.movementMethod = LinkMovementMethod.getInstance()
            }
    }

    fun setIcon(@DrawableRes icon: Int) {
        // -1 hides the icon; any other value is loaded as a drawable resource and shown.
        if (icon == -1) {
            iconView.visibility = View.GONE
        } else {
            iconView.setImageResource(icon)
            iconView.visibility = VISIBLE
        }
    }

    fun getContentView(): View {
        return contentView
    }

    fun setMessage(message: CharSequence) {
        // removeSpan mutates the caller's Spannable in place, so the same object passed in loses
        // its links.
        if (AccessibilityUtil.isAccessibilityEnabled(context) && message is Spannable) {
            message.getSpans(0, message.length, ClickableSpan::class.java).let { spans ->
                if (spans.size == 1) {
                    contentView.setOnClickListener {
                        // The captured array still holds the removed spans, so their onClick keeps
                        // working after removal.
                        dispatchSpanClick(spans, this@ZMBigToastView, it)
                    }
                }
                for (s in spans) {
                    message.removeSpan(s)
                }
            }
            // The whole toast becomes one focus target, which is the view that carries the
            // forwarded click.
            messageView.isFocusable = false
            messageView.isFocusableInTouchMode = false
            contentView.isFocusable = true
            contentView.isFocusableInTouchMode = true
        }

        messageView.text = message
    }

    private fun dispatchSpanClick(
        spans: Array<ClickableSpan>,
        toast: ZMBigToastView,
        view: View
    ) {
        spans[0].onClick(toast.messageView)
    }

    fun removeFromParent() {
        val parent = getParent()
        // A null or non-ViewGroup parent leaves the view untouched.
        if (parent is ViewGroup) {
            parent.removeView(this)
        }
    }
}
