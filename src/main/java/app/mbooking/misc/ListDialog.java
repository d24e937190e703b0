/*
 * Dialog without a title that lists the given items through an ItemAdapter, passing along four
 * labels.
 */
package app.mbooking.misc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

import adapter.ItemAdapter;
import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public class ListDialog extends Dialog
{
    private Context context;
    public ArrayList<Object> items;
    private String label1;
    private String label2;
    private String label3;
    private String label4;

    public ListDialog(Context context, ArrayList<Object> items, String label1, String label2, String label3, String label4)
    {
        super(context);

        this.context 	=	context;
        this.items 		= 	items;
        this.label1 	=   label1;
        this.label2 	=   label2;
        this.label3 	=   label3;
        this.label4 	=   label4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.LIST_DIALOG);

        /****************************
         * Show the items in the list view.
         ****************************/
        ListView ood_list = (ListView) findViewById(ViewIds.LIST_VIEW);
        // The adapter gets the same list reference, so the caller's items are what is shown.
        ood_list.setAdapter(new ItemAdapter(this, context, items, label1, label2, label3, label4));
    }
}
