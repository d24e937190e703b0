/*
 * Shows the specialties that have waiting-time data and opens a result screen for the one tapped.
 * onCreate reads the language, the key and two strings from the launching intent. It parses the
 * waiting-time JSON into a header array, a remark and one row array per specialty code, and
 * parseWaitTimes fills mSpec with localized names. The adapter and the click handler both index
 * mSpec by list position. The click maps the chosen name back to a code with getSpecialtyCode to
 * pick the stored rows. The info button shows the intent's notice text in a dialog.
 */
package hk.org.ha.mbooking.enquiry.waitingtime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.mbooking.misc.LanguageManager;
import app.resources.ids.BaseActivity2;
import common.ColorIds;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

public class mBookingEnquiryWaitingTimeActivity extends BaseActivity2
{
    /**
     * Localized specialty names in display order. List positions index straight into this array,
     * so it must stay as it is once the adapter is built.
     */
    String[] mSpec = null;

    private String mKey;
    private String language;
    private LanguageManager localeManager;
    private String waitTime;
    private String waitTimeNotice;
    private JSONObject js_all;
    private JSONArray js_header;
    private String remark;
    private JSONArray js_wtArray;
    /**
     * Each field holds one specialty's rows, set by parseWaitTimes when an entry's code matches. A
     * code absent from the data leaves its field null.
     */
    private JSONArray gyn_wtArray;
    private JSONArray ent_wtArray;
    private JSONArray oph_wtArray;
    private JSONArray ort_wtArray;
    private JSONArray ns_wtArray;
    private JSONArray cts_wtArray;
    private JSONArray med_wtArray;
    private JSONArray pae_wtArray;
    private JSONArray sur_wtArray;
    private JSONArray obs_wtArray;

    /**
     * Translates between specialty codes and names. The setMode call in onCreate sets its language
     * before any lookup on this screen.
     */
    HospitalDirectory utils = HospitalDirectory.getInstance();

    /**
     * Maps a displayed name back to its code and returns that specialty's rows as JSON text, which
     * the result screen parses again. A code outside the ten handled cases returns the empty
     * string.
     */
    private String getWaitTimesForSpecialty(String specName)
    {
        String wtArrStr = "";
        String spec = utils.getSpecialtyCode(specName);
        switch (spec) {
            case "GYN":
                wtArrStr = gyn_wtArray.toString();
                break;
            case "ENT":
                wtArrStr = ent_wtArray.toString();
                break;
            case "OPH":
                wtArrStr = oph_wtArray.toString();
                break;
            case "ORT":
                wtArrStr = ort_wtArray.toString();
                break;
            case "NS":
                wtArrStr = ns_wtArray.toString();
                break;
            case "CTS":
                wtArrStr = cts_wtArray.toString();
                break;
            case "MED":
                wtArrStr = med_wtArray.toString();
                break;
            case "PAE":
                wtArrStr = pae_wtArray.toString();
                break;
            case "SUR":
                wtArrStr = sur_wtArray.toString();
                break;
            case "OBS":
                wtArrStr = obs_wtArray.toString();
                break;
        }
        return wtArrStr;
    }

    /**
     * Expects each element to be a two-item array of a code and that code's rows, e.g. ["ENT",
     * [[...], ...]]. An element not shaped so throws inside the try and is skipped, and no name is
     * added, because the name is appended only after both items were read.
     */
    private void parseWaitTimes(JSONArray js_wtArray)
    {
        List<String> specList = new ArrayList<>();
        for (int i = 0; i < js_wtArray.length(); ++i) {
            try {
                JSONArray js_wtArrayInd = js_wtArray.getJSONArray(i);
                String spec = js_wtArrayInd.getString(0);
                JSONArray js_wtArrayFin = js_wtArrayInd.getJSONArray(1);

                String specName = "";
                // Chinese names are used only when the intent asked for CHI; any other value, or
                // none, gives English names.
                if ((language != null) && language.equals("CHI")) {
                    specName = utils.getSpecialtyChineseName(spec);
                } else {
                    specName = utils.getSpecialtyEnglishName(spec);
                }
                specList.add(specName);

                // Stores the rows under this code's field so the click handler can find them by
                // name later.
                switch (spec) {
                    case "GYN":
                        gyn_wtArray = js_wtArrayFin;
                        break;
                    case "ENT":
                        ent_wtArray = js_wtArrayFin;
                        break;
                    case "OPH":
                        oph_wtArray = js_wtArrayFin;
                        break;
                    case "ORT":
                        ort_wtArray = js_wtArrayFin;
                        break;
                    case "NS":
                        ns_wtArray = js_wtArrayFin;
                        break;
                    case "CTS":
                        cts_wtArray = js_wtArrayFin;
                        break;
                    case "MED":
                        med_wtArray = js_wtArrayFin;
                        break;
                    case "PAE":
                        pae_wtArray = js_wtArrayFin;
                        break;
                    case "SUR":
                        sur_wtArray = js_wtArrayFin;
                        break;
                    case "OBS":
                        obs_wtArray = js_wtArrayFin;
                        break;
                }
            } catch (JSONException e) {
            }
        }
        // English names are sorted in String's natural order, which is case-sensitive. Chinese
        // names keep the order of the server data.
        if (!((language != null) && language.equals("CHI"))) {
            Collections.sort(specList);
        }
        mSpec = specList.toArray(new String[specList.size()]);
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // SET LANGUAGE
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent must carry extras. The key and language read here are passed on
        // unchanged to the result screen.
        mKey = extras.getString("key");
        language = extras.getString("language");
        waitTime = extras.getString("sopcWaitingTimeInfoString");
        waitTimeNotice = extras.getString("sopcWaitingTimeNoticeInfo");
        localeManager = new LanguageManager(getApplicationContext());
        localeManager.setLanguage(this.language);
        // The directory's mode is set here, ahead of every name lookup on this screen.
        utils.setMode(localeManager.getLanguageCode());

        getSupportActionBar().setTitle(getResources().getString(StringIds.title_enq_waitingtime));

        setContentView(LayoutIds.activity_enquiry_waiting_time);
        // On malformed JSON the fields set so far stay null; mSpec is then set to an empty array
        // so the list below shows no specialties.
        try {
            // waitTime must be a JSON object holding a header array, a remark string and a
            // waitTime array. The header and remark go to the result screen whole, and the rows go
            // one specialty at a time.
            js_all = new JSONObject(waitTime);
            js_header = js_all.getJSONArray("header");
            remark = js_all.getString("remark");
            js_wtArray = js_all.getJSONArray("waitTime");
            parseWaitTimes(js_wtArray);
        } catch (JSONException e) {
            mSpec = new String[0];
        }

        ImageButton mBtFAQDialog = (ImageButton) findViewById(ViewIds.ibtFAQDialog);
        mBtFAQDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoticeDialog();
            }
        });

        ListView spec_list = (ListView) findViewById(ViewIds.spec_list);
        // Both paths above leave mSpec set before it reaches the adapter: parseWaitTimes sets it
        // on success and the catch sets it on failure.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, LayoutIds.list_item_spec,
                ViewIds.spec_name, mSpec);

        spec_list.setAdapter(adapter);
        spec_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Sends the header and the chosen specialty's rows as JSON strings, which the
                // result screen parses back into arrays. The remark, the display name and the key
                // go with them; the result screen logs the access with that key.
                Intent intent = new Intent(getApplicationContext(), mBookingEnquiryWaitingTimeResultActivity.class);
                intent.putExtra("key", mKey);
                intent.putExtra("spec", mSpec[position]);
                intent.putExtra("language", language);
                intent.putExtra("sopcWaitingTimeHeader", js_header.toString());
                intent.putExtra("sopcWaitingTimeRemark", remark);
                intent.putExtra("sopcWaitingTimeData", getWaitTimesForSpecialty(mSpec[position]));
                startActivity(intent);
            }
        });
        setupActionBar(getSupportActionBar(), 2);
    }

    /**
     * Shows waitTimeNotice from the intent in a dialog that only its close button dismisses, since
     * setCancelable(false) turns off back and outside taps.
     */
    public void showNoticeDialog()
    {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();

        // custom title
        TextView title = new TextView(getApplicationContext());
        title.setText(getString(StringIds.title_waiting_time_notice));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        title.setTextColor(getResources().getColor(ColorIds.notice_title_text));
        title.setPadding(50, 50, 50, 50);

        alertDialog.setCustomTitle(title);
        alertDialog.setMessage(this.waitTimeNotice);
        alertDialog.setCancelable(false);
        // The empty listener is enough, because an AlertDialog button dismisses the dialog after
        // its listener runs.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.btn_close_notice), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        // Sizes are set in onShow because the button and message views exist only once the dialog
        // is shown; getButton returns null before that.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface arg0)
            {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
                message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

            }
        });
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any menu item, including the home button, closes this screen.
        this.finish();
        return true;
    }
}
