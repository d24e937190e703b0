/*
 * Turns mixed list items into single-line text rows. AppointmentRecord items get a composed line,
 * and any other item keeps the toString text from the default ArrayAdapter view, which is how a
 * header shows.
 */
package app.mbooking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import data.AppointmentRecord;

/** Rows of the appointment list: a header text, then one row per appointment (date, time, specialty). */
public class AppointmentListAdapter extends ArrayAdapter<Object>
{
    /**
     * Passed unchanged to each record's getDate.
     */
    private final String mode;

    public AppointmentListAdapter(Context context, List<Object> items, String mode)
    {
        super(context, android.R.layout.simple_list_item_1, items);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Object item = getItem(position);
        if (item instanceof AppointmentRecord) {
            AppointmentRecord a = (AppointmentRecord) item;
            // With date D, time T, specialty S and updated "Y", the row reads "D T  S *". Any
            // other updated value, null included, drops the marker.
            row.setText(a.getDate(mode) + " " + a.getTime() + "  " + a.getSpecialty() + ("Y".equals(a.getUpdated()) ? " *" : ""));
        }
        return row;
    }
}
