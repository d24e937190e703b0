/*
 * Renders one specialty's waiting-time table from JSON strings passed by the list screen. onCreate
 * logs the access, parses the header and row arrays, and sets the directory's language. It then
 * fills the header views and a grid of up to seven rows by four columns, finding each view by a
 * composed id name. The first column of a row is shown as HTML; the other three are wait figures
 * that setWaitTimeCell turns into styled three- or two-line cells. The remark is shown last as
 * HTML with clickable links, and the title uses the specialty name or, outside English mode, its
 * short name.
 */
package hk.org.ha.mbooking.enquiry.waitingtime;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import app.mbooking.misc.LanguageManager;
import app.resources.ids.BaseActivity2;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StyleIds;
import app.resources.ids.ViewIds;

public class mBookingEnquiryWaitingTimeResultActivity extends BaseActivity2
{
    private String mKey;
    private String mSpec;
    private String language;
    private JSONArray js_header;
    private String remark;
    private JSONArray js_wtArray;
    private LanguageManager localeManager;

    HospitalDirectory utils = HospitalDirectory.getInstance();

    /**
     * Builds "pre\nnumber\nsuffix", or "number\nsuffix" when pre is empty, styling the number with
     * fontStyle and the other parts with fontStyle2. Span offsets skip one character per newline.
     * For pre "Less than", number "1" and suffix "week" the spans are 0–9, 10–11 and 12–16; for
     * "3" and "weeks" they are 0–1 and 2–7.
     */
    private SpannableString setWaitTimeCell(String pre, String number, String suffix, int fontStyle, int fontStyle2)
    {
        SpannableString ss = null;

        if (!"".equals(pre)) {
            ss = new SpannableString(pre + "\n" + number + "\n" + suffix);
            ss.setSpan(new TextAppearanceSpan(this, fontStyle2), 0, pre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new TextAppearanceSpan(this, fontStyle), pre.length()+1, pre.length()+1+number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new TextAppearanceSpan(this, fontStyle2), pre.length() + number.length() + 2, pre.length() + number.length() + 2 + suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            ss = new SpannableString(number + "\n" + suffix);
            ss.setSpan(new TextAppearanceSpan(this, fontStyle), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new TextAppearanceSpan(this, fontStyle2), number.length() + 1, number.length() + 1 + suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    @Override
    public void onBackPressed()
    {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        mKey = extras.getString("key");
        mSpec = extras.getString("spec");
        language = extras.getString("language");

        String logMsg = "Specialty - " + mSpec;

        // The access is logged with the key and spec before any data is parsed.
        logAccess("ACCESS_WT", mKey, logMsg);

        String js_header_str = extras.getString("sopcWaitingTimeHeader");
        remark = extras.getString("sopcWaitingTimeRemark");

        String js_wtArray_str = extras.getString("sopcWaitingTimeData");
        // The header and rows are parsed together, so a failure on the header leaves js_wtArray
        // unset as well.
        try {
            js_header = new JSONArray(js_header_str);
            js_wtArray = new JSONArray(js_wtArray_str);
        } catch (JSONException e) {
        }

        localeManager = new LanguageManager(getApplicationContext());
        localeManager.setLanguage(this.language);
        utils.setMode(localeManager.getLanguageCode());

        setContentView(LayoutIds.activity_enquiry_waiting_time_result);

        // mode is read back after setMode. It picks English or Chinese units below and decides the
        // title.
        String mode = utils.getMode();
        for (int i = 0; i < js_header.length(); i++) {
            String id = "tvWaitTimeHeader" + String.valueOf(i);
            // Header i goes to the view named tvWaitTimeHeader<i>, so the layout needs one such
            // view for each header entry.
            TextView v = (TextView) findViewById(getResources().getIdentifier(id, "id", getPackageName()));
            try {
                String str = js_header.getString(i);
                v.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
            } catch (JSONException e) {
            }
        }

        // Rows 0 to 6 are tried. A missing row, or one with fewer than four items, throws; that
        // skips the rest of that row but not the later rows.
        for (int i = 0; i < 7; i++) {
            try {
                JSONArray js_wtArrInd = js_wtArray.getJSONArray(i);
                for (int j = 0; j < 4; j++) {
                    String id = "tvWaitTimeRow" + String.valueOf(i) + "_" + String.valueOf(j);
                    TextView v = (TextView) findViewById(getResources().getIdentifier(id, "id", getPackageName()));
                    String data = js_wtArrInd.getString(j);
                    if (j == 0) {
                        v.setText(Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        String suffix = "week";
                        String pre = "";
                        // A value starting with "<" means below that figure: "<1" in English mode
                        // becomes pre "Less than", number "1" and suffix "week".
                        if (data.startsWith("<")) {
                            if ("EN".equals(mode)) {
                                pre = "Less than";
                                suffix = "week";
                            } else {
                                pre = "少於";
                                suffix = "星期";
                            }
                            // Drops everything up to and including the first "<", leaving only the
                            // figure.
                            data = data.substring(data.indexOf("<") + 1);
                        } else if ("1".equals(data)) {
                            if ("EN".equals(mode)) {
                                suffix = "week";
                            } else {
                                suffix = "星期";
                            }

                        } else {
                            if ("EN".equals(mode)) {
                                suffix = "weeks";
                            } else {
                                suffix = "星期";
                            }
                        }

                        v.setText(setWaitTimeCell(pre, data, suffix, StyleIds.wait_time_number, StyleIds.wait_time_unit), TextView.BufferType.SPANNABLE);
                    }
                }
            } catch (JSONException e) {
            }

        }
        // remark
        TextView v = (TextView) findViewById(ViewIds.tvWaitTimeRemark);
        v.setText(Html.fromHtml(remark, Html.FROM_HTML_MODE_LEGACY));
        // LinkMovementMethod makes the links in the HTML remark respond to taps.
        v.setMovementMethod(LinkMovementMethod.getInstance());

        setupActionBar(getSupportActionBar(), 2);

        String s = mSpec;
        // Outside English mode the title is the directory's short name for mSpec.
        if (!"EN".equals(mode)) {
            s = utils.getSpecialtyShortName(mSpec);
        }

        setActionBarTitle(getSupportActionBar(), s);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        this.finish();
        return true;
    }
}
