package hk.org.ha.mbooking.enquiry.clinicinfo;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.mbooking.misc.LanguageManager;
import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

/**
 * Clinic information: the specialties (extra specList); a tap lists that specialty's clinics from
 * the extra "<code>ClinicList" (e.g. gynClinicList), code being the specialty's code in lower case.
 */
public class mBookingEnquirySpecClinicInfoActivity extends BaseActivity
{
    private Bundle extras;

    /** The entries of a list that was sent, less the blank option that the forms' spinners begin with. */
    private static String[] listed(String[] entries)
    {
        // A null array gives an empty one; blank entries are dropped, e.g. {"", "A", "B"} gives
        // {"A", "B"}.
        return entries == null ? new String[0] : java.util.Arrays.stream(entries).filter(e -> !e.isEmpty()).toArray(String[]::new);
    }

    /** The clinics of a specialty name, or an empty list when none were sent. */
    public String[] getClinics(String specialty)
    {
        String code = HospitalDirectory.getInstance().getSpecialtyCode(specialty);
        // A specialty without a code gives an empty list; the code is lower-cased, e.g. "GYN"
        // reads gynClinicList.
        return listed(code == null ? null : extras.getStringArray(code.toLowerCase() + "ClinicList"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        LanguageManager localeManager = new LanguageManager(getApplicationContext());
        localeManager.setLanguage(extras.getString("language"));
        HospitalDirectory.getInstance().setMode(localeManager.getLanguageCode());

        // Row positions index this filtered array, so a tapped row and its dialog title always
        // match.
        final String[] specList = listed(extras.getStringArray("specList"));
        setContentView(LayoutIds.activity_enquiry_clinic_info);
        ListView list = (ListView) findViewById(ViewIds.spec_list);
        list.setAdapter(new ArrayAdapter<>(this, LayoutIds.list_item_spec, ViewIds.spec_name, specList));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clinics are only listed; the close button dismisses the dialog.
                new AlertDialog.Builder(mBookingEnquirySpecClinicInfoActivity.this).setTitle(specList[position])
                        .setItems(getClinics(specList[position]), null)
                        .setPositiveButton(getString(StringIds.closeButton), null).show();
            }
        });
        setActionBarTitle(getSupportActionBar(), getString(StringIds.enquiryTitle));
        setupActionBar(getSupportActionBar(), 2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item, the home arrow included, closes this page.
        finish();
        return true;
    }
}
