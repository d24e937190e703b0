/*
 * Runs the document step of a booking: the user captures an HKID or BC image and a proof of
 * address, or types the address instead, and Next passes the booking state on to
 * mBookingHAGoSubmitReferralCaptureMainActivity. onCreate reads that state from the intent, picks
 * which views exist from the patient type, and in modify mode shows the images captured earlier.
 * The capture handlers check permissions, then start either CustomCameraActivity or the system
 * camera against a path taken from ImageStorage. onActivityResult compresses, size-checks and
 * displays the result. addressOption, the address capture button's tag and isAddressValid tie the
 * radio buttons, camera results and the Next validation together.
 */
package hk.org.ha.mbooking.submission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.resources.ids.BaseActivity2;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.LayoutIds;
import app.resources.ids.MenuIds;
import app.resources.ids.StringIds;
import app.resources.ids.StyleIds;
import app.resources.ids.ViewIds;
import app.mbooking.misc.ImageHelper;
import app.mbooking.misc.ImageStorage;
import app.mbooking.misc.LanguageManager;
import hk.org.ha.mbooking.utility.customCamera.CustomCameraActivity;
import hk.org.ha.mbooking.utility.mBookingTouchImageView;
import data.PatientInfo;

import java.io.File;
import java.util.Date;

public class mBookingHAGoSubmitDocumentCaptureMainActivity extends BaseActivity2 {
    /**
     * Shared singleton used here for the language mode, the custom camera's image bytes, the
     * rotation count and the size limits checked in onActivityResult.
     */
    HospitalDirectory appSettings = HospitalDirectory.getInstance();
    private Context appContext;
    private PatientInfo patientInputInfo;
    private String specialty;
    private String sessionKey = "";
    private String language;
    private String hkidImagePath;
    private String addressImagePath;
    private String actionTimeLog;
    /**
     * getSuffixC selects the photo option and getSuffixF the typed-text option; the default is C,
     * which matches the capture views shown when onCreate runs.
     */
    private String addressOption = HospitalDirectory.getSuffixC();
    private String addressText;
    /**
     * Address choice received from the previous screen; modify mode reads it to restore the radio
     * button, and any value other than getSuffixC, null included, restores the text option.
     */
    private String rbAddress = "";
    private String cameraType = "";
    private String qrCodeContent = "";
    private String deviceToken = "";
    private String errorLogEnabled = "N";
    private String postAppActionBySpecialty = "";
    private String specialtyRules = "";
    /**
     * Set by the document type dialog in onHkidCaptureClicked, and read by its Proceed button to
     * pick the camera frame orientation.
     */
    private String hkidType = "HKID";
    private String bookingMode = "";
    private boolean fromModify;
    private boolean allowPseudoId;
    /**
     * Thumbnail sizes received through the intent; showCapturedImage uses them because in onCreate
     * the views are not laid out yet and report a measured size of zero.
     */
    private int hkidViewWidth;
    private int hkidViewHeight;
    private int addressViewWidth;
    private int addressViewHeight;
    private int referralViewWidth;
    private int referralViewHeight;
    private Date startTime;
    private ImageButton hkidCaptureButton;
    private ImageButton hkidPreviewButton;
    private ImageButton hkidDeleteButton;
    private ImageButton addressCaptureButton;
    private ImageButton addressPreviewButton;
    private ImageButton addressDeleteButton;
    private ImageButton documentNextButton;
    private ImageView hkidImageView;
    private ImageView addressImageView;
    private ImageView referralImageView;
    private EditText addressEditText;
    private Long currentDatetime;
    private boolean getDatetimeFromServer = false;
    private LanguageManager localeHelper;
    /**
     * Only checked for null in onDocumentFinishCaptureClicked; both camera launchers and
     * showCapturedImage(…, 1) assign it.
     */
    private File currentImageFile;
    private ImageHelper imageHelper;
    private ImageStorage fileManager;

    /**
     * Back only closes this screen and hands nothing back to the caller.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Receive patientInputInfo
        patientInputInfo = (PatientInfo) getIntent().getSerializableExtra("patientInputInfo");
        // The outgoing intent built in onDocumentFinishCaptureClicked reuses these key names,
        // including the spellings referalImgViewWidth and allowPsuedoID, so renaming a key here
        // also means renaming it there and wherever it is written. When a string key is absent,
        // getString returns null and replaces the field's "" default. patientInputInfo is used
        // below without a null check, so the caller must always supply it.
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            sessionKey = intentExtras.getString("sk");
            language = intentExtras.getString("language");
            actionTimeLog = intentExtras.getString("actionTimeLog");
            fromModify = intentExtras.getBoolean("fromModify");
            hkidViewWidth = intentExtras.getInt("hkidImgViewWidth");
            hkidViewHeight = intentExtras.getInt("hkidImgViewHeight");
            addressViewWidth = intentExtras.getInt("addressImgViewWidth");
            addressViewHeight = intentExtras.getInt("addressImgViewHeight");
            referralViewWidth = intentExtras.getInt("referalImgViewWidth");
            referralViewHeight = intentExtras.getInt("referalImgViewHeight");
            rbAddress = intentExtras.getString("rbAddress");
            addressText = intentExtras.getString("addressText");
            allowPseudoId = intentExtras.getBoolean("allowPsuedoID");
            cameraType = intentExtras.getString("rbCameraType");
            qrCodeContent = intentExtras.getString("qrCodeContent");
            deviceToken = intentExtras.getString("devicetoken");
            errorLogEnabled = intentExtras.getString("enableMobileAppErrorLog");
            // getLong gives 0 when the key is missing, so currentDatetime is boxed 0 rather than
            // null when the extras bundle exists.
            currentDatetime = intentExtras.getLong("currentDatetime");
            getDatetimeFromServer = intentExtras.getBoolean("getCurrentDatetimeFromServer");
            postAppActionBySpecialty = intentExtras.getString("postAppActionBySpecialty");
            specialtyRules = intentExtras.getString("specialtyRules");
            bookingMode = intentExtras.getString("bookingMode");
        }
        // Recreated while the camera was open: the paths its result is saved to
        if (savedInstanceState != null) {
            hkidImagePath = savedInstanceState.getString("hkidImagePath");
            addressImagePath = savedInstanceState.getString("addressImagePath");
        }

        //Get the patient type from patient info (the N, U and O prefixes below are patient types)
        specialty = patientInputInfo.getPatientType();
        // Both helpers must exist before the modify path below calls showCapturedImage, which uses
        // them to look up and decode the earlier images.
        imageHelper = new ImageHelper(this);
        fileManager = new ImageStorage(1, this);
        //Apply language setting
        localeHelper = new LanguageManager(getApplicationContext());
        // The language from the intent is applied first and then saved in appSettings as the mode,
        // which is what onResume reapplies later.
        localeHelper.setLanguage(language);
        appSettings.setMode(localeHelper.getLanguageCode());
        //Set title
        getSupportActionBar().setTitle(this.getResources().getString(StringIds.documentCaptureTitle));

        //Set content view
        setContentView(LayoutIds.activityDocumentCapture);

        //Get Views
        referralImageView = findViewById(ViewIds.referralImage);

        // HKID views are looked up only for the N and U patient types. For other types the
        // hkid fields stay null, so every HKID handler assumes one of these two types.
        if ((HospitalDirectory.getPrefixN().equals(specialty)) || (HospitalDirectory.getPrefixU().equals(specialty))) {
            hkidImageView = findViewById(ViewIds.hkidImage);
            hkidCaptureButton = findViewById(ViewIds.hkidCaptureButton);
            hkidPreviewButton = findViewById(ViewIds.hkidPreviewButton);
            hkidDeleteButton = findViewById(ViewIds.hkidDeleteButton);
            // Preview and delete become usable only once an image is present, either from a camera
            // result or from showCapturedImage in modify mode.
            hkidPreviewButton.setEnabled(false);
            hkidDeleteButton.setEnabled(false);
            // The referral image is hidden for N and U; setCaptureViewsVisible repeats this rule
            // whenever the address option changes.
            referralImageView.setVisibility(View.INVISIBLE);
        } else if (HospitalDirectory.getPrefixO().equals(specialty)) {
            // GONE rather than INVISIBLE, so the hidden HKID block takes up no space in the layout
            // for type O.
            RelativeLayout hkidImgLayout = findViewById(ViewIds.hkidImageLayout);
            hkidImgLayout.setVisibility(View.GONE);
            LinearLayout linearLayoutHkid = findViewById(ViewIds.hkidLinearLayout);
            linearLayoutHkid.setVisibility(View.GONE);
        }

        // The address views are looked up for every patient type, so the address handlers and
        // setCaptureViewsVisible work whatever the type is.
        documentNextButton = findViewById(ViewIds.documentNextButton);
        addressImageView = findViewById(ViewIds.addressImage);
        addressCaptureButton = findViewById(ViewIds.addressCaptureButton);
        addressPreviewButton = findViewById(ViewIds.addressPreviewButton);
        addressDeleteButton = findViewById(ViewIds.addressDeleteButton);
        addressEditText = findViewById(ViewIds.addressEditText);
        // Long press and text selection are turned off on the address field, which also removes
        // the copy and paste actions on it.
        addressEditText.setLongClickable(false);
        addressEditText.setTextIsSelectable(false);
        // Only the modify branch below uses this, to restore which address option was chosen.
        RadioGroup radioGroupSelectAddr = findViewById(ViewIds.addressRadioGroup);

        //set capture preview and delete disabled initially
        setCaptureViewsVisible(true);
        // setCaptureViewsVisible must run after all the address views and referralImageView have
        // been assigned, because it sets visibility on each of them.
        addressPreviewButton.setEnabled(false);
        addressDeleteButton.setEnabled(false);

        //Initialize the application context
        appContext = getApplicationContext();

        // Modify mode redisplays the earlier captures and restores the address choice, so the user
        // can change one part without redoing the others.
        if (fromModify) {
            if ((HospitalDirectory.getPrefixN().equals(specialty)) || (HospitalDirectory.getPrefixU().equals(specialty))) {
                showCapturedImage(hkidImageView, 1);
            }
            // For the photo option, the stored address image is shown and the radio button and
            // addressOption are restored to C.
            if (HospitalDirectory.getSuffixC().equals(rbAddress)) {
                showCapturedImage(addressImageView, 2);
                // showCapturedImage does not set the tag, so it is set here; without it
                // isAddressValid would reject the restored photo and force a retake.
                addressCaptureButton.setTag(ImageResources.captureDone);
                radioGroupSelectAddr.check(ViewIds.addressCaptureRadio);
                addressOption = HospitalDirectory.getSuffixC();
                setCaptureViewsVisible(true);
            } else {
                // For the text option, the previous address text is put back and the capture views
                // are hidden.
                addressEditText.setText(addressText);
                radioGroupSelectAddr.check(ViewIds.addressTextRadio);
                addressOption = HospitalDirectory.getSuffixF();
                setCaptureViewsVisible(false);
            }
            getSupportActionBar().setTitle(this.getResources().getString(StringIds.modifyDocumentTitle));
        }

        // Lifts every StrictMode thread check on the main thread, so disk or network work done
        // there is neither reported nor penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Entry time for this step; on Next, appendActionTimeLog uses it to add the step 2 entry,
        // except in modify mode where the log is passed on unchanged.
        startTime = new Date();
    }

    /**
     * Returning true makes the inflated menu appear; onOptionsItemSelected closes the screen
     * whatever item is chosen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.mainMenu, menu);
        return true;
    }

    //Next button
    public void onDocumentFinishCaptureClicked(View view) {
        // Both flags are cleared together, and only when the text option is chosen with a blank
        // address.
        boolean validateAddrPass = true;
        boolean addressEntryValid = true;
        // With the text option, the typed address is drawn into a bitmap and saved at
        // addressImagePath, the same path a captured address photo uses. Trimming means whitespace
        // only counts as empty: "   " trims to length 0 and shows addressMissing.
        if (HospitalDirectory.getSuffixF().equals(addressOption)) {
            if (addressEditText.getText().toString().trim().length() > 0) {
                //Get textview image
                Bitmap addressBitmap = imageHelper.createTextImage(addressEditText.getText().toString().trim());
                //Save image from bitmap to path
                if (addressImagePath == null) {
                    // With no earlier address capture there is no path yet, so one is taken from
                    // slot 2 before the text image is saved.
                    fileManager.selectImage(2);
                    addressImagePath = fileManager.getImageFile().getAbsolutePath();
                }
                imageHelper.saveCompressed(addressBitmap, addressImagePath);
                // The path is exported after the save and slot 2 is released with deleteImage
                // afterwards, the same export-then-delete order used after camera results.
                imageHelper.exportToStorage(addressImagePath);
                fileManager.deleteImage(2);
            } else {
                showMessage(getString(StringIds.addressMissing), getString(StringIds.documentIncompleteLabel));
                validateAddrPass = false;
                addressEntryValid = false;
            }
        }
        System.gc();

        // Only reached when the address step above did not fail; a blank typed address stops the
        // flow here after its message.
        if (addressEntryValid) {
            // This stays false for any patient type other than the N, U and O prefixes, so Next
            // silently does nothing for those.
            boolean addressEntryValid2 = false;
            // The intent is created before validation so the type-specific branches can add their
            // own extras before the shared ones are added below.
            Intent docCaptIntent = new Intent(mBookingHAGoSubmitDocumentCaptureMainActivity.this, mBookingHAGoSubmitReferralCaptureMainActivity.class);
            // Built the same way as the paths passed to deleteCapturedImage, so fileExists here
            // reports whether an HKID data file is currently present.
            String hkidPath = fileManager.getDataDir() + "/" + fileManager.getDataFileName(1);
            String addrPath = fileManager.getDataDir() + "/" + fileManager.getDataFileName(2);
            if ((HospitalDirectory.getPrefixN().equals(specialty)) || (HospitalDirectory.getPrefixU().equals(specialty))) {
                // currentImageFile is set by launchHkidCamera, launchAddressCamera and
                // showCapturedImage(1). An address capture alone also makes it non-null, so the
                // HKID presence is really decided by fileExists(hkidPath).
                if (currentImageFile != null) {
                    // Example: type N, HKID captured, text option with "Flat A" typed. The HKID
                    // data file exists and isAddressValid returns true for option F, so the step
                    // passes. With a captured address instead, the capture button tag must also be
                    // set.
                    if (fileExists(hkidPath) && isAddressValid()) {
                        addressEntryValid2 = true;
                        // Modify mode passes the incoming action log unchanged and marks the next
                        // screen as modify; a new booking adds a "Step 2 (Document Capture)" entry
                        // timed from startTime.
                        if (fromModify) {
                            docCaptIntent.putExtra("fromModify", fromModify);
                            docCaptIntent.putExtra("actionTimeLog", actionTimeLog);
                        } else {
                            docCaptIntent.putExtra("actionTimeLog", appendActionTimeLog("Step 2 (Document Capture)", startTime, actionTimeLog));
                        }
                        // The HKID measured sizes are only sent for N and U, so for type O these
                        // keys are absent. The sizes are measured at click time, after layout, so
                        // they are real sizes rather than zero.
                        docCaptIntent.putExtra("hkidImgViewWidth", hkidImageView.getMeasuredWidth());
                        docCaptIntent.putExtra("hkidImgViewHeight", hkidImageView.getMeasuredHeight());
                    } else {
                        addressEntryValid2 = false;
                        // When the HKID file exists the failure must be the address, so
                        // addressMissing is shown; otherwise hkidMissing is shown, even if the
                        // address is also missing.
                        showMessage(getString(fileExists(hkidPath) ? StringIds.addressMissing : StringIds.hkidMissing), getString(StringIds.documentIncompleteLabel));
                    }
                } else {
                    addressEntryValid2 = false;
                    showMessage(getString(StringIds.hkidMissing), getString(StringIds.documentIncompleteLabel));
                }
            } else if (HospitalDirectory.getPrefixO().equals(specialty)) {
                // Type O has no HKID block, so only the address is checked.
                if (isAddressValid()) {
                    addressEntryValid2 = true;
                    if (fromModify) {
                        docCaptIntent.putExtra("fromModify", fromModify);
                        docCaptIntent.putExtra("actionTimeLog", actionTimeLog);
                    } else {
                        docCaptIntent.putExtra("actionTimeLog", appendActionTimeLog("Step 2 (Document Capture)", startTime, actionTimeLog));
                    }
                } else {
                    addressEntryValid2 = false;
                    showMessage(getString(StringIds.addressMissing), getString(StringIds.documentIncompleteLabel));
                }
            }

            // Getting here means addressEntryValid was true, and validateAddrPass is cleared only
            // together with it, so addressEntryValid2 decides whether to move on.
            if ((validateAddrPass) && addressEntryValid2) {

                //put bundle
                docCaptIntent.putExtra("patientInputInfo", patientInputInfo);
                docCaptIntent.putExtra("sk", sessionKey);
                docCaptIntent.putExtra("language", language);
                // The current addressOption is sent, not the rbAddress that was received, so
                // switching options on this screen carries forward.
                docCaptIntent.putExtra("rbAddress", addressOption);
                docCaptIntent.putExtra("addressImgViewWidth", addressImageView.getMeasuredWidth());
                docCaptIntent.putExtra("addressImgViewHeight", addressImageView.getMeasuredHeight());
                // The referral sizes are passed through unchanged from the incoming intent; this
                // screen only hides or shows the referral image.
                docCaptIntent.putExtra("referalImgViewWidth", referralViewWidth);
                docCaptIntent.putExtra("referalImgViewHeight", referralViewHeight);
                // The trimmed text is sent even when the photo option is active, in which case it
                // may be empty or left over from modify mode.
                docCaptIntent.putExtra("addressText", addressEditText.getText().toString().trim());
                docCaptIntent.putExtra("allowPsuedoID", allowPseudoId);
                docCaptIntent.putExtra("rbCameraType", cameraType);
                docCaptIntent.putExtra("qrCodeContent", qrCodeContent);
                docCaptIntent.putExtra("devicetoken", deviceToken);
                docCaptIntent.putExtra("enableMobileAppErrorLog", errorLogEnabled);
                docCaptIntent.putExtra("currentDatetime", currentDatetime);
                docCaptIntent.putExtra("getCurrentDatetimeFromServer", getDatetimeFromServer);
                docCaptIntent.putExtra("postAppActionBySpecialty", postAppActionBySpecialty);
                docCaptIntent.putExtra("specialtyRules", specialtyRules);
                docCaptIntent.putExtra("bookingMode", bookingMode);
                startActivity(docCaptIntent);
            }
        }

    }

    //HKID Function
    public void onHkidPreviewClicked(View view) {
        // hkidImagePath is set by launchHkidCamera or by showCapturedImage in modify mode; before
        // either, the button does nothing.
        if (hkidImagePath != null && hkidImagePath != "") {
            // The image is read between exportImage and deleteImage on slot 1, the same pairing
            // used in showCapturedImage and after camera results.
            fileManager.exportImage(1, hkidImagePath);

            // Preview stays unclickable until the dialog is dismissed, which stops
            // stacked preview dialogs.
            hkidPreviewButton.setClickable(false);
            final Dialog dialog = new Dialog(mBookingHAGoSubmitDocumentCaptureMainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.imagePreviewDialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window imgPreviewHKIDWindow = dialog.getWindow();
            lp.copyFrom(imgPreviewHKIDWindow.getAttributes());
            //This makes the dialog take up the full width and height
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imgPreviewHKIDWindow.setAttributes(lp);
            TextView titleTextView = dialog.findViewById(ViewIds.dialogTitle);
            titleTextView.setText(StringIds.hkidPreviewTitle);
            mBookingTouchImageView previewImageView = dialog.findViewById(ViewIds.dialogImage);
            // Decoded at screen size rather than full size to limit memory; the bitmap is recycled
            // when the dialog is dismissed.
            final Bitmap previewBitmap = ImageHelper.decodeSampledFile(hkidImagePath, getScreenWidth(), getScreenHeight());
            previewImageView.setImageBitmap(previewBitmap);
            fileManager.deleteImage(1);

            // The dismiss listener runs for the close button and for any other way the dialog is
            // dismissed, so the button is always made clickable again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface d) {
                    hkidPreviewButton.setClickable(true);
                    if (previewBitmap != null) {
                        previewBitmap.recycle();
                    }
                    System.gc();
                }
            });
            dialog.findViewById(ViewIds.dialogCloseButton).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Slot 1 is selected first, then deleteCapturedImage gets the HKID data file path and the four
     * HKID views it resets. These views exist only for N and U.
     */
    public void onHkidDeleteClicked(View view) {
        fileManager.selectImage(1);
        deleteCapturedImage(1, fileManager.getDataDir() + "/" + fileManager.getDataFileName(1),
                hkidImageView, hkidCaptureButton,
                hkidPreviewButton, hkidDeleteButton);
    }

    /**
     * Despite its name, needCamPermission stays true only when both permissions are granted:
     * CAMERA plus READ_MEDIA_IMAGES from API 33, otherwise CAMERA plus WRITE_EXTERNAL_STORAGE.
     * When either is missing, permission is requested and nothing is captured, so the user must
     * tap again.
     */
    public void onHkidCaptureClicked(View view) {
        boolean needCamPermission = true;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                needCamPermission = false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needCamPermission = false;
            }
        }
        if (!needCamPermission) {
            // Ask for the missing permissions
            requestAppPermissions("");
        } else {
            // The order matters: index 0 maps to "HKID" and index 1 to "BC" in the switch below.
            CharSequence[] options = {getString(StringIds.hkidOption), getString(StringIds.bcOption)};

            ContextThemeWrapper ctw = new ContextThemeWrapper(this, StyleIds.alertDialogTheme);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
            TextView text = new TextView(this);
            text.setText(getString(StringIds.documentTypeTitle));
            text.setPadding(40, 40, 40, 40);
            text.setTextColor(Color.BLACK);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

            //Setting the title manually
            builder.setCustomTitle(text);
            // Reset on every opening so it matches the preselected index 0; without this, a BC
            // choice from an earlier dialog would survive a Proceed with no new selection.
            hkidType = "HKID";
            builder.setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            hkidType = "HKID";
                            break;
                        case 1:
                            hkidType = "BC";
                            break;
                    }
                }
            });
            // Proceed sits on the negative button slot and cancel on the positive slot. Cancel has
            // a null listener, so it just closes the dialog. HKID opens the camera with a
            // landscape frame and BC with a portrait frame.
            builder.setNegativeButton(StringIds.proceedButton, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (hkidType.equals("HKID")) {
                        launchHkidCamera("LANDSCAPE");
                    } else if (hkidType.equals("BC")) {
                        launchHkidCamera("PORTRAIT");
                    }
                }
            });
            builder.setPositiveButton(StringIds.cancelButton, null);

            // getButton returns null until the dialog has been shown, so the button text is styled
            // after show().
            AlertDialog dialog = builder.create();
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            TextView negativeBtn = (TextView) dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            negativeBtn.setAllCaps(false);
            TextView positiveBtn = (TextView) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            positiveBtn.setAllCaps(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the capture paths across recreation; together with the restore in onCreate, a
        // camera result that arrives after recreation is written to the same file that was given
        // to the camera.
        super.onSaveInstanceState(outState);
        outState.putString("hkidImagePath", hkidImagePath);
        outState.putString("addressImagePath", addressImagePath);
    }

    /**
     * Takes a slot 1 file path, then starts CustomCameraActivity (request 1000) when appSettings
     * is initialized, or else the system camera (request 100). If no file is available, nothing
     * happens.
     */
    public void launchHkidCamera(String orientation) {
        fileManager.selectImage(1);
        File imageFile = fileManager.getImageFile();
        // Assigned before the null check on imageFile, so even a capture that is never started can
        // make currentImageFile non-null for the Next check.
        currentImageFile = fileManager.getStorageDir();
        if (imageFile != null) {
            hkidImagePath = imageFile.getAbsolutePath();
            boolean usedNativeCamera = canUseCamera();
            if (usedNativeCamera) {
                // The custom camera hands its image back as bytes through appSettings, which
                // onActivityResult reads. The system camera writes straight to the file URI given
                // in EXTRA_OUTPUT.
                if (appSettings.isInitialized()) {
                    Intent takePictureWithCustomCamera = new Intent(this, CustomCameraActivity.class);

                    // When no activity resolves the intent, nothing is launched and no message is
                    // shown.
                    if (takePictureWithCustomCamera.resolveActivity(getPackageManager()) != null) {
                        Bundle data = new Bundle();
                        // LANDSCAPE uses the landscape HKID frame with imageType "hkid"; any other
                        // value uses the portrait frame with imageType "bc".
                        if (orientation.equals("LANDSCAPE")) {
                            data.putInt(CustomCameraActivity.FRAME_EXTRA, ImageResources.cameraFrameDefault);
                            data.putInt(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.cameraFrameLandscape);
                            data.putString("imageType", "hkid");
                        } else {
                            data.putInt(CustomCameraActivity.FRAME_EXTRA, ImageResources.cameraFramePortrait);
                            data.putInt(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.cameraFrameDefault);
                            data.putString("imageType", "bc");
                        }
                        takePictureWithCustomCamera.putExtra("imagePath", hkidImagePath);
                        takePictureWithCustomCamera.putExtras(data);
                        startActivityForResult(takePictureWithCustomCamera, 1000);
                    }
                } else {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // The camera app gets a FileProvider content URI plus read permission for
                        // it, and writes the photo into hkidImagePath.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileToUri(imageFile));
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(takePictureIntent, 100);
                    }
                }
            } else {
                // Camera cannot be used
                showMessage(getString(StringIds.cameraUnavailable), getString(StringIds.captureErrorLabel));
            }
        }
    }

    //Address Function
    public void onAddressProofPreviewClicked(View view) {
        // Same flow as the HKID preview, using slot 2 and addressImagePath, which is set by
        // launchAddressCamera, by the modify path, or by Next after typed text is saved.
        if (addressImagePath != null && addressImagePath != "") {
            fileManager.exportImage(2, addressImagePath);
            addressPreviewButton.setClickable(false);
            final Dialog dialog = new Dialog(mBookingHAGoSubmitDocumentCaptureMainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.imagePreviewDialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window imgPreviewAddressWindow = dialog.getWindow();
            lp.copyFrom(imgPreviewAddressWindow.getAttributes());
            //This makes the dialog take up the full width and height
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imgPreviewAddressWindow.setAttributes(lp);
            TextView titleTextView = dialog.findViewById(ViewIds.dialogTitle);
            titleTextView.setText(StringIds.addressPreviewTitle);
            mBookingTouchImageView previewImageView = dialog.findViewById(ViewIds.dialogImage);
            final Bitmap previewBitmap = ImageHelper.decodeSampledFile(addressImagePath, getScreenWidth(), getScreenHeight());
            previewImageView.setImageBitmap(previewBitmap);
            fileManager.deleteImage(2);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface d) {
                    addressPreviewButton.setClickable(true);
                    if (previewBitmap != null) {
                        previewBitmap.recycle();
                    }
                    System.gc();
                }
            });
            dialog.findViewById(ViewIds.dialogCloseButton).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Address counterpart of onHkidDeleteClicked, using slot 2 and the address views.
     */
    public void onAddrDeleteClicked(View view) {
        fileManager.selectImage(2);
        deleteCapturedImage(2, fileManager.getDataDir() + "/" + fileManager.getDataFileName(2),
                addressImageView, addressCaptureButton,
                addressPreviewButton, addressDeleteButton);
    }

    /**
     * Same permission rule as the HKID capture; when both are granted, the camera opens directly
     * with no document type dialog.
     */
    public void onAddrProofCaptureClicked(View view) {
        boolean needCamPermission = true;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                needCamPermission = false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needCamPermission = false;
            }
        }
        if (!needCamPermission) {
            // Ask for the missing permissions
            requestAppPermissions("");
        } else {
            launchAddressCamera();
        }
    }

    /**
     * Address counterpart of launchHkidCamera, using slot 2, requests 2000 and 200, the default
     * frame for both orientations and imageType "addr_proof". The custom camera is started without
     * a resolveActivity check.
     */
    public void launchAddressCamera() {
        fileManager.selectImage(2);
        File imageFile = fileManager.getImageFile();
        currentImageFile = fileManager.getStorageDir();
        if (imageFile != null) {
            addressImagePath = imageFile.getAbsolutePath();
            boolean usedNativeCamera = canUseCamera();
            if (usedNativeCamera) {
                if (appSettings.isInitialized()) {
                    Intent takePictureWithCustomCamera = new Intent(this, CustomCameraActivity.class);

                    Bundle data = new Bundle();
                    data.putInt(CustomCameraActivity.FRAME_EXTRA, ImageResources.cameraFrameDefault);
                    data.putInt(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.cameraFrameDefault);
                    data.putString("imageType", "addr_proof");
                    takePictureWithCustomCamera.putExtra("imagePath", addressImagePath);
                    takePictureWithCustomCamera.putExtras(data);
                    startActivityForResult(takePictureWithCustomCamera, 2000);

                } else {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileToUri(imageFile));
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(takePictureIntent, 200);
                    }
                }
            } else {
                // Camera cannot be used
                showMessage(getString(StringIds.cameraUnavailable), getString(StringIds.captureErrorLabel));
            }
        }
    }

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless a provider with the
     * authority "<package>.provider" is declared and covers the file's directory.
     */
    private Uri fileToUri(File file) {
        return FileProvider.getUriForFile(appContext, appContext.getApplicationContext().getPackageName() + ".provider", file);

    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 100/1000: HKID via system/custom camera; 200/2000: address proof via system/custom camera
        if (requestCode == 100 || requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                Bitmap b = null;
                // The system camera already wrote the file, so it is read back from disk with its
                // EXIF data. The flag is true for HKID and false for address, the same flag passed
                // to rotateByOrientation.
                if (requestCode == 100) {
                    b = imageHelper.loadBitmapWithExif(hkidImagePath, true);
                } else if (requestCode == 1000) {
                    // The custom camera result is not read from disk. The bytes come from
                    // appSettings' state holder and are rotated by appSettings.getCount().
                    byte[] bytes = appSettings.getStateHolder().data;
                    b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    b = imageHelper.rotateByOrientation(b, appSettings.getCount(), true);
                }
                if (b != null) {
                    // The compressed image overwrites the capture path, and the size check below
                    // measures this compressed file.
                    imageHelper.saveCompressed(b, hkidImagePath);
                    //reset data record file if the image is too large
                    if ((new File(hkidImagePath).length()) / appSettings.getBufferSize() > appSettings.getMaxBufferSize()) {
                        showMessage(getString(StringIds.imageTooLarge), getString(StringIds.captureErrorLabel));
                        fileManager.deleteDataFile(1);
                    } else {
                        // Decoded to the view's measured size; layout is complete by the time a
                        // camera result comes back, unlike in onCreate.
                        Bitmap bitmap = ImageHelper.decodeSampledFile(hkidImagePath, hkidImageView.getMeasuredWidth(), hkidImageView.getMeasuredHeight());
                        hkidImageView.setImageBitmap(bitmap);
                        hkidCaptureButton.setImageResource(ImageResources.captureDone);
                        hkidPreviewButton.setImageResource(ImageResources.previewEnabled);
                        hkidDeleteButton.setImageResource(ImageResources.deleteEnabled);
                        // Capture is disabled once an image is accepted, so retaking requires a
                        // delete first.
                        hkidImageView.setEnabled(false);
                        hkidCaptureButton.setEnabled(false);
                        hkidPreviewButton.setEnabled(true);
                        hkidDeleteButton.setEnabled(true);
                        imageHelper.exportToStorage(hkidImagePath);
                    }
                    // Runs whether the image was accepted or rejected, closing the export and
                    // delete pairing for slot 1.
                    fileManager.deleteImage(1);
                }
            } else if (resultCode != Activity.RESULT_CANCELED) {
                Toast.makeText(this, "Fail to take photo, please try again.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 200 || requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                Bitmap b = null;
                if (requestCode == 200) {
                    b = imageHelper.loadBitmapWithExif(addressImagePath, false);
                } else if (requestCode == 2000) {
                    byte[] bytes = appSettings.getStateHolder().data;
                    b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    b = imageHelper.rotateByOrientation(b, appSettings.getCount(), false);
                }
                if (b != null) {
                    imageHelper.saveCompressed(b, addressImagePath);
                    //reset data record file if the image is too large
                    if ((new File(addressImagePath).length()) / appSettings.getBufferSize() > appSettings.getMaxBufferSize()) {
                        showMessage(getString(StringIds.imageTooLarge), getString(StringIds.captureErrorLabel));
                        fileManager.deleteDataFile(2);
                    } else {
                        Bitmap bitmap = ImageHelper.decodeSampledFile(addressImagePath, addressImageView.getMeasuredWidth(), addressImageView.getMeasuredHeight());
                        addressImageView.setImageBitmap(bitmap);
                        addressCaptureButton.setImageResource(ImageResources.captureDone);
                        addressPreviewButton.setImageResource(ImageResources.previewEnabled);
                        addressDeleteButton.setImageResource(ImageResources.deleteEnabled);
                        addressImageView.setEnabled(false);
                        addressCaptureButton.setEnabled(false);
                        addressPreviewButton.setEnabled(true);
                        addressDeleteButton.setEnabled(true);
                        // This tag is what isAddressValid checks; the HKID branch sets no tag
                        // because Next checks the HKID by file presence instead.
                        addressCaptureButton.setTag(ImageResources.captureDone);
                        imageHelper.exportToStorage(addressImagePath);
                    }
                    fileManager.deleteImage(2);
                }
            } else if (resultCode != Activity.RESULT_CANCELED) {
                Toast.makeText(this, "Fail to take photo, please try again.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Action cancelled.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Example: option F returns true without looking at the text, since Next has already rejected
     * blank text. Option C with tag captureDone returns true. Option C before any capture has a
     * null tag and returns false.
     */
    public boolean isAddressValid() {
        if (HospitalDirectory.getSuffixF().equals(addressOption)) {
            return true;
        }

        // Any non-null tag other than captureDefault counts as a captured address.
        if (addressCaptureButton.getTag() != null) {
            if (!addressCaptureButton.getTag().equals(ImageResources.captureDefault)) {
                return true;
            }
        }

        return false;
    }

    /**
     * addressOption is updated on every click of either radio button, checked or not; only the
     * visibility changes depend on the checked state.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (view.getId() == ViewIds.addressTextRadio) {
            if (checked) {
                setCaptureViewsVisible(false);
            }
            addressOption = HospitalDirectory.getSuffixF();
        }

        if (view.getId() == ViewIds.addressCaptureRadio) {
            // The keyboard is hidden only when leaving the text option while the keyboard is
            // accepting input; the capture views are then shown.
            if (checked && HospitalDirectory.getSuffixF().equals(addressOption) && inputManager.isAcceptingText()) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            setCaptureViewsVisible(true);
            addressOption = HospitalDirectory.getSuffixC();
        }
    }

    /**
     * Shows either the four address capture widgets or the address text field, never both.
     * Example: type O with false hides the capture widgets and the referral image and shows the
     * text field. For N and U the referral image always ends up invisible.
     */
    public void setCaptureViewsVisible(Boolean visible) {
        int visibility = View.VISIBLE;

        if (visible == false) {
            visibility = View.INVISIBLE;
        }

        addressImageView.setVisibility(visibility);
        addressPreviewButton.setVisibility(visibility);
        addressDeleteButton.setVisibility(visibility);
        addressCaptureButton.setVisibility(visibility);

        if (visible) {
            addressEditText.setVisibility(View.INVISIBLE);
            referralImageView.setVisibility(View.VISIBLE);
        } else {
            addressEditText.setVisibility(View.VISIBLE);
            referralImageView.setVisibility(View.INVISIBLE);
        }

        if ((HospitalDirectory.getPrefixN().equals(specialty)) || (HospitalDirectory.getPrefixU().equals(specialty))) {
            referralImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens an info image dialog sized from the screen. For example, a 1080 × 2340 screen gives
     * 864 × 1755 pixels from the 0.80 and 0.75 factors.
     */
    public void onSubmitDocumentCaptureInformationClicked(View view) {
        final Dialog dialog = new Dialog(mBookingHAGoSubmitDocumentCaptureMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.infoDialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window infoWindow = dialog.getWindow();
        lp.copyFrom(infoWindow.getAttributes());
        //Size the dialog relative to the screen
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        lp.width = (int) (screenWidth * 0.80f);
        lp.height = (int) (screenHeight * 0.75f);
        // The transparent window background means only the dialog layout itself draws; the size
        // set on lp applies once setAttributes runs.
        infoWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        infoWindow.setAttributes(lp);
        TextView titleTextView = dialog.findViewById(ViewIds.dialogTitle);
        titleTextView.setText(StringIds.submitDocumentInfoTitle);
        mBookingTouchImageView previewImageView = dialog.findViewById(ViewIds.dialogImage);
        previewImageView.setImageResource(ImageResources.submitDocumentInfo);

        dialog.findViewById(ViewIds.dialogCloseButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Every menu item, including the home or up button, just closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    /**
     * Receives only touches that no child view consumed; it hides the keyboard while the text
     * option is active, and the touch counts as handled either way.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hide the soft keyboard when the address text option is active
        if (HospitalDirectory.getSuffixF().equals(addressOption) && inputManager.isAcceptingText()) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            return true;
        }

        return true;
    }

    /**
     * Only request code 0 is handled, and only its first grant result is checked; an empty result
     * array (a cancelled request) does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted; nothing further to do
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // If a rationale can still be shown, the denial is only logged; otherwise the
                    // user chose "never ask again" and is sent to the app's system settings page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        log("e", "====Debug", "Default flow");
                    } else {
                        log("e", "====Debug", "checked never ask again");
                        // This local Intent shadows the appSettings field for the rest of this
                        // block.
                        Intent appSettings = new Intent();
                        appSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        appSettings.addCategory(Intent.CATEGORY_DEFAULT);
                        appSettings.setData(Uri.parse("package:" + appContext.getPackageName()));
                        // NEW_TASK is needed because the settings screen is started from the
                        // application context rather than from this activity.
                        appSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        appSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        appContext.startActivity(appSettings);
                    }
                }
                break;
        }
    }

    /**
     * Called only from the modify path in onCreate. Position 1 restores the HKID thumbnail and
     * button states, position 2 the address ones, and any other value selects the slot and does
     * nothing else.
     */
    private void showCapturedImage(ImageView view, int position) {
        Bitmap bitmap = null;
        fileManager.selectImage(position);
        switch (position) {
            case 1:
                // Only the HKID case sets currentImageFile, which lets Next pass its null check in
                // modify mode without a new capture.
                currentImageFile = fileManager.getStorageDir();
                hkidImagePath = fileManager.getImagePath(1);
                fileManager.exportImage(1, hkidImagePath);
                // Uses the sizes passed in the intent, since the views have no measured size yet
                // during onCreate.
                bitmap = ImageHelper.decodeSampledFile(hkidImagePath, hkidViewWidth, hkidViewHeight);
                view.setImageBitmap(bitmap);
                hkidCaptureButton.setImageResource(ImageResources.captureDone);
                hkidPreviewButton.setImageResource(ImageResources.previewEnabled);
                hkidDeleteButton.setImageResource(ImageResources.deleteEnabled);
                hkidImageView.setEnabled(false);
                hkidCaptureButton.setEnabled(false);
                hkidPreviewButton.setEnabled(true);
                hkidDeleteButton.setEnabled(true);
                fileManager.deleteImage(1);
                break;
            case 2:
                // The address case does not set the capture button tag; onCreate sets it right
                // after this call.
                addressImagePath = fileManager.getImagePath(2);
                fileManager.exportImage(2, addressImagePath);
                bitmap = ImageHelper.decodeSampledFile(addressImagePath, addressViewWidth, addressViewHeight);
                view.setImageBitmap(bitmap);
                addressCaptureButton.setImageResource(ImageResources.captureDone);
                addressPreviewButton.setImageResource(ImageResources.previewEnabled);
                addressDeleteButton.setImageResource(ImageResources.deleteEnabled);
                addressImageView.setEnabled(false);
                addressCaptureButton.setEnabled(false);
                addressPreviewButton.setEnabled(true);
                addressDeleteButton.setEnabled(true);
                fileManager.deleteImage(2);
                break;
        }
    }

    /**
     * Reapplies the language saved in appSettings, so a language change made on another screen
     * takes effect when the user returns here.
     */
    @Override
    public void onResume() {
        super.onResume();

        localeHelper = new LanguageManager(getApplicationContext());
        localeHelper.setLanguage(appSettings.getMode());
        appSettings.setMode(localeHelper.getLanguageCode());
    }
}
