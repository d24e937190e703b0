/*
 * Stand-in for the prism alert-dialog builder: it hands every setting on to the platform
 * AlertDialog.Builder and makes the prism AlertDialog from it.
 */
package us.zoom.prism.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

public class AlertDialogBuilder {
    private final android.app.AlertDialog.Builder builder;

    public AlertDialogBuilder(Context context) {
        builder = new android.app.AlertDialog.Builder(context);
    }

    @Nullable
    public AlertDialog create() {
        return new AlertDialog(builder.create());
    }

    public AlertDialogBuilder setMessage(int resId) { builder.setMessage(resId); return this; }
    public AlertDialogBuilder setMessage(CharSequence message) { builder.setMessage(message); return this; }
    public AlertDialogBuilder setCustomTitle(android.view.View customTitleView) { builder.setCustomTitle(customTitleView); return this; }
    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) { builder.setOnCancelListener(onCancelListener); return this; }
    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) { builder.setOnDismissListener(onDismissListener); return this; }
    public AlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) { builder.setOnKeyListener(onKeyListener); return this; }
    public AlertDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) { builder.setMultiChoiceItems(items, checkedItems, listener); return this; }
    public AlertDialogBuilder setMultiChoiceItems(int resId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) { builder.setMultiChoiceItems(resId, checkedItems, listener); return this; }
    public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) { builder.setSingleChoiceItems(items, checkedItem, listener); return this; }
    public AlertDialogBuilder setSingleChoiceItems(android.widget.ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) { builder.setSingleChoiceItems(adapter, checkedItem, listener); return this; }
    public AlertDialogBuilder setSingleChoiceItems(int itemsResId, int checkedItem, DialogInterface.OnClickListener listener) { builder.setSingleChoiceItems(itemsResId, checkedItem, listener); return this; }
    public AlertDialogBuilder setOnItemSelectedListener(android.widget.AdapterView.OnItemSelectedListener listener) { builder.setOnItemSelectedListener(listener); return this; }
    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) { builder.setPositiveButton(text, listener); return this; }
    public AlertDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) { builder.setPositiveButton(resId, listener); return this; }
    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) { builder.setNegativeButton(text, listener); return this; }
    public AlertDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) { builder.setNegativeButton(resId, listener); return this; }
    public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) { builder.setNeutralButton(text, listener); return this; }
    public AlertDialogBuilder setNeutralButton(int resId, DialogInterface.OnClickListener listener) { builder.setNeutralButton(resId, listener); return this; }
    public AlertDialogBuilder setCancelable(boolean cancelable) { builder.setCancelable(cancelable); return this; }
    public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) { builder.setItems(items, listener); return this; }
    public AlertDialogBuilder setItems(int resId, DialogInterface.OnClickListener listener) { builder.setItems(resId, listener); return this; }
    public AlertDialogBuilder setAdapter(android.widget.ListAdapter adapter, DialogInterface.OnClickListener listener) { builder.setAdapter(adapter, listener); return this; }
    public AlertDialogBuilder setTitle(CharSequence title) { builder.setTitle(title); return this; }
    public AlertDialogBuilder setTitle(int resId) { builder.setTitle(resId); return this; }
    public AlertDialogBuilder setView(android.view.View view) { builder.setView(view); return this; }
    public AlertDialogBuilder setIcon(int resId) { builder.setIcon(resId); return this; }}
