/*
 * Builds prism alert dialogs that close themselves when their host ZMActivity is destroyed. create
 * registers the builder as an observer of the activity's lifecycle and remembers the dialog it
 * returns. On ON_DESTROY that dialog is dismissed if it is still showing, and the observer is
 * removed. The activity is held only through a weak reference, so the builder does not keep it
 * alive, and once the activity has been collected no observer is added or removed. Every setter
 * forwards to the superclass and narrows the return type, so chained calls keep this builder type
 * up to create.
 */
package us.zoom.uicommon.dialog

import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import us.zoom.prism.dialog.AlertDialog
import us.zoom.prism.dialog.AlertDialogBuilder
import android.content.DialogInterface
import us.zoom.uicommon.activity.ZMActivity

public open class ZMAutoDismissAlertDialogBuilder : AlertDialogBuilder, LifecycleEventObserver {
    
    
    /**
     * Becomes empty once nothing else holds the activity; every use here tolerates a null result.
     */
    private val activityRef: WeakReference<ZMActivity>
    /**
     * Holds only the most recent create result; calling create again replaces it, so an earlier
     * dialog is no longer dismissed on destroy.
     */
    private var dialog: AlertDialog? = null
    public constructor(activity: ZMActivity) : super(activity) {
        activityRef = WeakReference(activity)
    }
    
    // Dismisses the created dialog and stops observing once the activity is destroyed.
    public override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other events such as ON_STOP are ignored, so a dialog stays shown while the activity is
        // only in the background.
        if (event === Lifecycle.Event.ON_DESTROY) {
            dialog?.let {
                // The isShowing check skips dismissing a dialog that was created but never shown,
                // or that is already closed.
                if (it.isShowing()) {
                    it.dismiss()
                }
            }
            activityRef?.get()?.lifecycle?.removeObserver(this)
        }
    }
    
    public override fun create(): AlertDialog? {
        // The observer is added before the dialog is built. A lifecycle registry ignores an
        // observer it already holds, so repeated create calls register the builder once.
        activityRef?.get()?.lifecycle?.addObserver(this)
        dialog = super.create()
        return dialog
    }
    /**
     * Each override relies on the superclass returning this builder; the cast throws
     * ClassCastException if it returns an object of any other type.
     */
    public override fun setMessage(resId: Int): ZMAutoDismissAlertDialogBuilder {
        return super.setMessage(resId) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setCustomTitle(customTitleView: View): ZMAutoDismissAlertDialogBuilder {
        return super.setCustomTitle(customTitleView) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener): ZMAutoDismissAlertDialogBuilder {
        return super.setOnCancelListener(onCancelListener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): ZMAutoDismissAlertDialogBuilder {
        return super.setOnDismissListener(onDismissListener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener): ZMAutoDismissAlertDialogBuilder {
        return super.setOnKeyListener(onKeyListener) as ZMAutoDismissAlertDialogBuilder
    }
    
    /**
     * checkedItems and listener are passed through unchanged, null included; only the return type
     * differs from the superclass.
     */
    public override fun setMultiChoiceItems(items: Array<CharSequence?>, checkedItems: BooleanArray?, listener: DialogInterface.OnMultiChoiceClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setMultiChoiceItems(items, checkedItems, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setSingleChoiceItems(items: Array<CharSequence?>, checkedItem: Int, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setSingleChoiceItems(items, checkedItem, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener): ZMAutoDismissAlertDialogBuilder {
        return super.setOnItemSelectedListener(listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    /**
     * Text and resource-id overloads of each button setter sit side by side, and both return this
     * builder for chaining.
     */
    public override fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setPositiveButton(text, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setMessage(message: CharSequence): ZMAutoDismissAlertDialogBuilder {
        return super.setMessage(message) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setCancelable(cancelable: Boolean): ZMAutoDismissAlertDialogBuilder {
        return super.setCancelable(cancelable) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setItems(items: Array<CharSequence?>, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setItems(items, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setSingleChoiceItems(adapter: ListAdapter, checkedItem: Int, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setSingleChoiceItems(adapter, checkedItem, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setPositiveButton(resId: Int, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setPositiveButton(resId, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setMultiChoiceItems(resId: Int, checkedItems: BooleanArray?, listener: DialogInterface.OnMultiChoiceClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setMultiChoiceItems(resId, checkedItems, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setSingleChoiceItems(itemsResId: Int, checkedItem: Int, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setSingleChoiceItems(itemsResId, checkedItem, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    /**
     * setAdapter and the adapter overload of setSingleChoiceItems take a ListAdapter instead of an
     * item array; listener may be null.
     */
    public override fun setAdapter(adapter: ListAdapter, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setAdapter(adapter, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setTitle(title: CharSequence): ZMAutoDismissAlertDialogBuilder {
        return super.setTitle(title) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setNegativeButton(text, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setNegativeButton(resId: Int, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setNegativeButton(resId, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    /**
     * A null view is forwarded as is to the superclass.
     */
    public override fun setView(view: View?): ZMAutoDismissAlertDialogBuilder {
        return super.setView(view) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setTitle(resId: Int): ZMAutoDismissAlertDialogBuilder {
        return super.setTitle(resId) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setIcon(resId: Int): ZMAutoDismissAlertDialogBuilder {
        return super.setIcon(resId) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setNeutralButton(text, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    public override fun setNeutralButton(resId: Int, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setNeutralButton(resId, listener) as ZMAutoDismissAlertDialogBuilder
    }
    
    /**
     * This is the resource-id form of setItems, mirroring the array form above. Auto-dismissal
     * covers only dialogs obtained through create, since that is the one place the builder
     * registers with the lifecycle.
     */
    public override fun setItems(resId: Int, listener: DialogInterface.OnClickListener?): ZMAutoDismissAlertDialogBuilder {
        return super.setItems(resId, listener) as ZMAutoDismissAlertDialogBuilder
    }
}
