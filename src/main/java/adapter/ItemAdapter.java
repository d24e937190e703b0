/*
 * Adapts loosely typed items into text rows of a list that sits inside a dialog, reading
 * map-shaped items by fixed keys. The adapter holds that dialog, so a row tap can launch a view
 * intent and then close it.
 */
package adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Rows of the app list dialog: each app's name and description (English, or Chinese when label1 is
 * "CHI"); a tap opens the app's link and closes the dialog.
 */
public class ItemAdapter extends ArrayAdapter<Object>
{
    private final Dialog dialog;
    private final String language;

    /**
     * Of the four labels, only label1 is kept, and it selects the language.
     */
    public ItemAdapter(Dialog dialog, Context context, ArrayList<Object> items, String label1, String label2, String label3, String label4)
    {
        super(context, android.R.layout.simple_list_item_1, items);
        this.dialog = dialog;
        this.language = label1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The default ArrayAdapter view is simple_list_item_1, whose root is a TextView, so this
        // cast holds. Super has already set the text from the item's toString.
        TextView row = (TextView) super.getView(position, convertView, parent);
        Object item = getItem(position);
        // Only Map items get their text rewritten and a click handler here; any other item keeps
        // the toString text.
        if (item instanceof Map) {
            final Map<?, ?> app = (Map<?, ?>) item;
            // Any language value other than exactly "CHI", null included, falls back to the
            // English keys.
            boolean chi = "CHI".equals(language);
            row.setText(app.get(chi ? "chiAppName" : "engAppName") + "\n" + app.get(chi ? "chiDescription" : "engDescription"));
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Object uri = app.get("androidUri");
                    // With a null or empty androidUri, no activity is started, but the dialog
                    // below is still dismissed.
                    if (uri != null && !"".equals(uri)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
                        // A context that is not an Activity cannot start an activity without
                        // FLAG_ACTIVITY_NEW_TASK, so the flag lets the launch work from any
                        // adapter context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });
        }
        return row;
    }
}
