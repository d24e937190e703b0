/*
 * Collects replacement proof documents for an enquiry resubmission: an HKID or birth-certificate
 * photo, and an address proof given as a photo or as typed text. The "OK" flags received as extras
 * decide which of these sections are shown. onCreate reads the extras and wires only the sections
 * still needed. Each capture handler checks permissions, points a camera at a file from
 * photoStorage slot 1 or 2, and onActivityResult saves, size-checks and displays the result. The
 * image paths live in fields that onSaveInstanceState keeps across recreation, and
 * onDocumentFinishCaptureClicked validates what was captured and forwards every extra to the
 * referral or verify screen.
 */
package hk.org.ha.mbooking.enquiry.application.resubmission;

import android.Manifest;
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
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.resources.ids.BaseActivity2;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.StyleIds;
import app.resources.ids.ViewIds;

import hk.org.ha.mbooking.mBookingMainActivity;
import hk.org.ha.mbooking.utility.customCamera.CustomCameraActivity;
import hk.org.ha.mbooking.utility.mBookingTouchImageView;

import java.io.File;

import app.mbooking.misc.ImageHelper;
import app.mbooking.misc.ImageStorage;
import app.mbooking.misc.LanguageManager;

/**
 * Slot 1 of photoStorage holds the HKID image and slot 2 the address proof. Handlers call
 * selectImage with the matching slot before asking for getImageFile or getImagePath.
 */
public class mBookingEnquiryResubmitDocumentMainActivity extends BaseActivity2 {

    /**
     * Application context, used only by getPhotoUri to build FileProvider URIs.
     */
    private Context context;
    private LanguageManager localeManager;
    /**
     * cameraType and qrCodeContent are not read here; they arrive as extras and are forwarded
     * unchanged to the next screen.
     */
    private String cameraType = "";
    private String qrCodeContent = "";

    /**
     * Values from the previous screen. The idCard, address and referral flags decide which
     * sections show and which screen follows, and "OK" hides the matching section or skips the
     * referral screen. addressChoice starts at getSuffixC, the photo mode, which matches the
     * initial setCaptureVisibility(true); getSuffixF means a typed address.
     */
    private String sessionKey = "",
            language,
            hkid,
            referenceNo,
            idCard,
            address,
            referral,
            status = "",
            addressChoice = HospitalDirectory.getSuffixC(),
            savedAddressChoice = "",
            letterType = "",
            deviceToken = "",
            enquiryPhone = "";
    /**
     * Typed address restored in modify mode when the saved choice was not getSuffixC.
     */
    private String addressText;
    /**
     * True when reached to modify an earlier submission. It changes the title and makes onCreate
     * restore the saved images and address choice.
     */
    private boolean isFromModify;

    /**
     * Field for a typed address, visible only while the address section is in text mode.
     */
    private EditText addressInput;
    /* Camera & file related fields */
    private ImageStorage photoStorage;
    private ImageHelper imageHelper;
    private File photoFile;
    private ImageView hkidImage;
    private ImageButton hkidCaptureButton,
            hkidPreviewButton, hkidDeleteButton;
    /**
     * Absolute path the HKID photo is written to. It is set before the camera starts so that
     * onActivityResult can read it, and it survives recreation through onSaveInstanceState.
     */
    private String hkidImagePath;
    private ImageView addressImage;
    private ImageView statusImage;
    private ImageButton addressCaptureButton,
            addressPreviewButton, addressDeleteButton;
    /**
     * Counterpart of hkidImagePath for the address proof. It is also the path a typed address is
     * rendered to.
     */
    private String addressImagePath;

    /**
     * View sizes measured on the previous screen. They are used to decode restored images in
     * modify mode while this screen's views are still unmeasured during onCreate; the referral
     * pair is only forwarded.
     */
    private int hkidImageWidth,
            hkidImageHeight,
            addressImageWidth,
            addressImageHeight,
            referralImageWidth,
            referralImageHeight;
    /**
     * Document type chosen in the HKID dialog, either "HKID" or "BC". It decides which guide frame
     * and image type the camera gets.
     */
    private String hkidType = "HKID";

    /**
     * Shared singleton that holds the language mode, the in-app camera's photo bytes and rotation,
     * the size limits, and the saved state used on exit.
     */
    HospitalDirectory appState = HospitalDirectory.getInstance();

    /**
     * A touch that reaches the activity hides the soft keyboard only while addressChoice is
     * anything but getSuffixC, which is the typed-address mode. Returning true marks every such
     * touch as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (!HospitalDirectory.getSuffixC().equals(addressChoice)) {
            View focus = getCurrentFocus();
            if (focus != null)
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();

        // When an extra is missing, the declared defaults remain: empty strings for the
        // initialized fields, null for the others, and false and 0 for the flag and the sizes.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sessionKey = extras.getString("sk");
            language = extras.getString("language");
            hkid = extras.getString("hkid");
            referenceNo = extras.getString("referenceNo");
            idCard = extras.getString("idCard");
            address = extras.getString("address");
            referral = extras.getString("referral");
            status = extras.getString("status");
            enquiryPhone = extras.getString("enquiryPhone");
            letterType = extras.getString("letterType");
            deviceToken = extras.getString("devicetoken");
            isFromModify = extras.getBoolean("fromModify");
            hkidImageWidth = extras.getInt("hkidImgViewWidth");
            hkidImageHeight = extras.getInt("hkidImgViewHeight");
            addressImageWidth = extras.getInt("addressImgViewWidth");
            addressImageHeight = extras.getInt("addressImgViewHeight");
            referralImageWidth = extras.getInt("referalImgViewWidth");
            referralImageHeight = extras.getInt("referalImgViewHeight");
            savedAddressChoice = extras.getString("rbAddress");
            addressText = extras.getString("addressText");
            cameraType = extras.getString("rbCameraType");
            qrCodeContent = extras.getString("qrCodeContent");
        }
        // Recreated while the camera was open: the paths its result is saved to
        if (savedInstanceState != null) {
            hkidImagePath = savedInstanceState.getString("hkidImagePath");
            addressImagePath = savedInstanceState.getString("addressImagePath");
        }

        // The language from the extras is applied, and its resolved code is stored in appState so
        // that onResume can reapply it.
        localeManager = new LanguageManager(getApplicationContext());
        localeManager.setLanguage(language);

        appState.setMode(localeManager.getLanguageCode());

        imageHelper = new ImageHelper(this);
        photoStorage = new ImageStorage(1, this);

        /*****************************************************+
         *        SETUP UI                                    +
         *****************************************************/

        if (isFromModify)
            getSupportActionBar().setTitle(getResources().getString(StringIds.titleModifyDocument));
        else
            getSupportActionBar().setTitle(getResources().getString(StringIds.titleResubmitDocument));
        setContentView(LayoutIds.activityResubmitDocument);

        // The two flags select the sections. If only idCard is not "OK", just the HKID section is
        // wired; if only address is not "OK", just the address section is; if neither is "OK", the
        // else branch wires both. When both are "OK", neither inner branch runs and no capture
        // views are looked up.
        if ("OK".equals(idCard) || "OK".equals(address)) {
            if (!"OK".equals(idCard) && "OK".equals(address)) {
                ((LinearLayout) findViewById(ViewIds.addressProofLayout)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(ViewIds.addressChoiceLayout)).setVisibility(View.GONE);

                //HKID Capture and Preview Page
                hkidImage = findViewById(ViewIds.hkidImage);
                hkidCaptureButton = findViewById(ViewIds.hkidCapture);
                hkidPreviewButton = findViewById(ViewIds.hkidPreview);
                hkidDeleteButton = findViewById(ViewIds.hkidDelete);
                // Preview and delete stay disabled until an image exists; a successful capture or
                // a restore enables them.
                hkidPreviewButton.setEnabled(false);
                hkidDeleteButton.setEnabled(false);

                if (isFromModify) {
                    // Modify mode reloads the previously submitted HKID image into the view.
                    restoreCapturedImage(hkidImage, 1);
                }
            } else if ("OK".equals(idCard) && !"OK".equals(address)) {
                ((RelativeLayout) findViewById(ViewIds.hkidCaptureLayout)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(ViewIds.hkidTitleLayout)).setVisibility(View.GONE);

                //Address Proof Capture and Preview Page
                addressImage = findViewById(ViewIds.addressImage);
                statusImage = findViewById(ViewIds.statusImage);

                addressCaptureButton = findViewById(ViewIds.addressCapture);
                addressPreviewButton = findViewById(ViewIds.addressPreview);
                addressDeleteButton = findViewById(ViewIds.addressDelete);
                addressInput = findViewById(ViewIds.addressInput);
                addressInput.setLongClickable(false);
                addressInput.setTextIsSelectable(false);
                RadioGroup rgAddress = findViewById(ViewIds.rgAddress);

                addressPreviewButton.setEnabled(false);
                addressDeleteButton.setEnabled(false);

                // The section starts in photo mode, matching the default addressChoice.
                setCaptureVisibility(true);

                if (isFromModify) {
                    // The saved choice decides the mode. getSuffixC restores the photo and tags
                    // the capture button cameraDone so that isAddressProvided accepts it; any
                    // other value refills the typed address and switches to text mode.
                    if (HospitalDirectory.getSuffixC().equals(savedAddressChoice)) {
                        restoreCapturedImage(addressImage, 2);
                        addressCaptureButton.setTag(ImageResources.cameraDone);
                        rgAddress.check(ViewIds.rbAddressYes);
                        addressChoice = HospitalDirectory.getSuffixC();
                        setCaptureVisibility(true);
                    } else {
                        addressInput.setText(addressText);
                        rgAddress.check(ViewIds.rbAddressNo);
                        addressChoice = HospitalDirectory.getSuffixF();
                        setCaptureVisibility(false);
                    }
                }
            }
        } else {

            //HKID Capture and Preview Page
            hkidImage = findViewById(ViewIds.hkidImage);
            hkidCaptureButton = findViewById(ViewIds.hkidCapture);
            hkidPreviewButton = findViewById(ViewIds.hkidPreview);
            hkidDeleteButton = findViewById(ViewIds.hkidDelete);
            hkidPreviewButton.setEnabled(false);
            hkidDeleteButton.setEnabled(false);


//Address Proof Capture and Preview Page
            addressImage = findViewById(ViewIds.addressImage);
            statusImage = findViewById(ViewIds.statusImage);

            addressCaptureButton = findViewById(ViewIds.addressCapture);
            addressPreviewButton = findViewById(ViewIds.addressPreview);
            addressDeleteButton = findViewById(ViewIds.addressDelete);
            addressInput = findViewById(ViewIds.addressInput);
            addressInput.setLongClickable(false);
            addressInput.setTextIsSelectable(false);
            RadioGroup rgAddress = findViewById(ViewIds.rgAddress);

            // Both sections are on screen in this branch, so the status image is hidden.
            // setCaptureVisibility hides it again for the same reason.
            statusImage.setVisibility(View.INVISIBLE);
            addressPreviewButton.setEnabled(false);
            addressDeleteButton.setEnabled(false);

            setCaptureVisibility(true);


            if (isFromModify) {
                restoreCapturedImage(hkidImage, 1);
                if (HospitalDirectory.getSuffixC().equals(savedAddressChoice)) {
                    restoreCapturedImage(addressImage, 2);
                    addressCaptureButton.setTag(ImageResources.cameraDone);
                    rgAddress.check(ViewIds.rbAddressYes);
                    addressChoice = HospitalDirectory.getSuffixC();
                    setCaptureVisibility(true);
                } else {
                    addressInput.setText(addressText);
                    rgAddress.check(ViewIds.rbAddressNo);
                    addressChoice = HospitalDirectory.getSuffixF();
                    setCaptureVisibility(false);
                }
            }
        }

        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

//customize action bar
        setupActionBar(getSupportActionBar(), 2);
        /*****************************************************+
         *        SETUP UI END                                +
         *****************************************************/
    }

    /**
     * Only the two image paths are saved; everything else is rebuilt from the intent extras on
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hkidImagePath", hkidImagePath);
        outState.putString("addressImagePath", addressImagePath);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items of its own.
        return true;
    }


    /*****************************************************+
     *        APP SPECIFIC START                          +
     *****************************************************/
    public void showExitDialog() {

        // Asks before leaving the flow. Confirming runs cleanUp, finishes this screen and returns
        // to mBookingMainActivity with FLAG_ACTIVITY_CLEAR_TOP and appState's saved extras;
        // cancelling just closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(getString(StringIds.exitMessage));

        // Confirm is placed on the negative button slot and cancel on the positive one.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.exitConfirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cleanUp();
                        finish();


                        Intent intent = new Intent(getApplicationContext(), mBookingMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtras(appState.getSavedState());
                        startActivity(intent);
                    }

                });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.exitCancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                });

        // Sizes are set in the show listener because AlertDialog creates its buttons and message
        // view only when it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button btn1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                Button btn2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                TextView messageText = dialog.findViewById(android.R.id.message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        });

        dialog.show();

    }


    public void setCaptureVisibility(Boolean bool) {
        // true shows the photo widgets and the status image and hides the text field; false does
        // the reverse. INVISIBLE rather than GONE keeps each widget's space in the layout.
        int visible = bool ? View.VISIBLE : View.INVISIBLE;
        addressImage.setVisibility(visible);
        addressPreviewButton.setVisibility(visible);
        addressDeleteButton.setVisibility(visible);
        addressCaptureButton.setVisibility(visible);

        if (bool) {
            addressInput.setVisibility(View.INVISIBLE);
            statusImage.setVisibility(View.VISIBLE);
        } else {
            addressInput.setVisibility(View.VISIBLE);
            statusImage.setVisibility(View.INVISIBLE);
        }

        // When both sections are on screen, the status image stays hidden in either mode.
        if (!"OK".equals(idCard) && !"OK".equals(address))
            statusImage.setVisibility(View.INVISIBLE);
    }

    private Uri getPhotoUri(File imageFile) {
        // The authority is the package name plus ".provider". getUriForFile throws if no
        // FileProvider with that authority is configured for the file's location.
        return FileProvider.getUriForFile(context, context.getApplicationContext()
                .getPackageName() + ".provider", imageFile);
    }

    /**
     * addressChoice is updated on every click of either button, while the visibility changes only
     * when the clicked button ends up checked.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        if (view.getId() == ViewIds.rbAddressNo) {
            if (checked) {
                setCaptureVisibility(false);
            }
            addressChoice = HospitalDirectory.getSuffixF();
        }

        if (view.getId() == ViewIds.rbAddressYes) {
            if (checked) {
                setCaptureVisibility(true);
            }
            addressChoice = HospitalDirectory.getSuffixC();
        }
    }


    public void onAddrDeleteClicked(View view) {
        // Passes slot 2's data-file path and the four address views to deleteCapturedImage.
        photoStorage.selectImage(2);
        deleteCapturedImage(2, photoStorage.getDataDir() + "/" + photoStorage.getDataFileName(2),
                addressImage, addressCaptureButton, addressPreviewButton, addressDeleteButton);
    }

    public void onAddrProofCaptureClicked(View view) {
        // Capture needs the camera plus media access: READ_MEDIA_IMAGES from API 33 (the TIRAMISU
        // level used by the HKID handler), and WRITE_EXTERNAL_STORAGE below it.
        boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

        if (Build.VERSION.SDK_INT >= 33) {
            hasPermission = hasPermission && (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
        } else {
            hasPermission = hasPermission && (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        }

        // If any permission is missing, the request is raised and this call returns without
        // capturing.
        if (!hasPermission) {
            requestAppPermissions("");
            return;
        } else {
            captureAddressProof();
        }
    }

    public void captureAddressProof() {

        // Selects slot 2 so that getImageFile hands out the address-proof file. The path is stored
        // before the camera starts so that onActivityResult and a recreated activity can find it.
        photoStorage.selectImage(2);
        File imageFile = photoStorage.getImageFile();
        photoFile = photoStorage.getImageFile();
        // A null file means no camera is started.
        if (imageFile != null) {
            addressImagePath = imageFile.getAbsolutePath();

            // When appState is initialized, the in-app camera runs with no guide frame in either
            // orientation under code 2000, and its photo comes back through appState. Otherwise
            // the system camera writes straight to the FileProvider URI under code 200.
            if (appState.isInitialized()) {
                //Start CustomCamera intent
                Intent customCameraIntent = new Intent(this, CustomCameraActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt(CustomCameraActivity.FRAME_EXTRA, ImageResources.frameNone);
                bundle.putInt(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.frameNone);
                bundle.putString("imageType", "addr_proof");

                customCameraIntent.putExtra("imagePath", addressImagePath);
                customCameraIntent.putExtras(bundle);

                startActivityForResult(customCameraIntent, 2000);
            } else {
                //Start MediaStore intent
                Intent imgCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The system intent is sent only if some app can handle it; otherwise the tap does
                // nothing.
                if (imgCaptureIntent.resolveActivity(getPackageManager()) != null) {
                    // Continue only if the File was successfully created
                    imgCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri(imageFile));
                    imgCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(imgCaptureIntent, 200);
                }
            }
        }
    }

    public void onHkidDeleteClicked(View view) {
        // Same deletion as the address handler, for slot 1 and the HKID views.
        photoStorage.selectImage(1);
        deleteCapturedImage(1, photoStorage.getDataDir() + "/" + photoStorage.getDataFileName(1),
                hkidImage, hkidCaptureButton, hkidPreviewButton, hkidDeleteButton);
    }

    public void onHkidCaptureClicked(View view) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission = hasPermission && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
        } else {
            hasPermission = hasPermission && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        }

        if (!hasPermission) {
            requestAppPermissions("");
            return;
        } else {

            // Index 0 of this list maps to "HKID" and index 1 to "BC" in the choice listener
            // below.
            final CharSequence[] items = {
                    getString(StringIds.documentTypeHkid), getString(StringIds.documentTypeBirthCertificate)
            };

            ContextThemeWrapper mContextThemeWrapper = new ContextThemeWrapper(this, StyleIds.dialogTheme);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContextThemeWrapper);

            TextView textView = new TextView(this);
            textView.setText(getString(StringIds.documentTypeTitle));
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            builder.setCustomTitle(textView);

            // Reset before showing because the list opens with item 0 checked. Without the reset,
            // an earlier "BC" pick would persist while the dialog shows HKID selected.
            hkidType = "HKID";
            builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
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

            // The negative button acts as confirm. It passes "LANDSCAPE" for "HKID" and "PORTRAIT"
            // for "BC", and captureHkidImage uses that string to pick the frame.
            builder.setNegativeButton(StringIds.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (hkidType.equals("HKID")) {
                        captureHkidImage("LANDSCAPE");
                    } else if (hkidType.equals("BC")) {
                        captureHkidImage("PORTRAIT");
                    }
                    return;
                }
            });

            // Cancel has no listener, so it only closes the dialog.
            builder.setPositiveButton(StringIds.cancel, null);
            AlertDialog alert = builder.create();
            alert.show();
            alert.getWindow().getAttributes();
            // Button styling comes after show() because the buttons exist only from then on.
            TextView nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            nbutton.setAllCaps(false);

            TextView pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            pbutton.setAllCaps(false);
        }
    }

    /**
     * Prepares slot 1 and hkidImagePath the same way as the address flow, then starts the in-app
     * camera with code 1000 or the system camera with code 100. Only "LANDSCAPE" is tested; any
     * other string gets the birth-certificate setup.
     */
    public void captureHkidImage(String orientation) {

        photoStorage.selectImage(1);

        File imageFile = photoStorage.getImageFile();
        photoFile = photoStorage.getImageFile();

        if (imageFile != null) {
            hkidImagePath = imageFile.getAbsolutePath();

            if (appState.isInitialized()) {
                //Start own CustomCamera intent
                Intent customCameraIntent = new Intent(this, CustomCameraActivity.class);
                // The in-app camera is launched only if resolveActivity finds it.
                if (customCameraIntent.resolveActivity(getPackageManager()) != null) {
                    Bundle bundle = new Bundle();
                    // HKID gets its guide frame in landscape only and imageType "hkid"; the birth
                    // certificate gets its frame in portrait only and imageType "bc". The other
                    // orientation shows no frame.
                    if (orientation.equals("LANDSCAPE")) {
                        bundle.putInt(CustomCameraActivity.FRAME_EXTRA, ImageResources.frameNone);
                        bundle.putInt(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.frameHkid);
                        bundle.putString("imageType", "hkid");
                    } else {
                        bundle.putInt(CustomCameraActivity.FRAME_EXTRA, ImageResources.frameBirthCertificate);
                        bundle.putInt(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.frameNone);
                        bundle.putString("imageType", "bc");
                    }

                    customCameraIntent.putExtra("imagePath", hkidImagePath);
                    customCameraIntent.putExtras(bundle);

                    // Code 1000 marks an in-app HKID capture, whose photo is read from appState
                    // rather than from the file.
                    startActivityForResult(customCameraIntent, 1000);
                }
            } else {
                //Start MediaStore intent
                Intent imgCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (imgCaptureIntent.resolveActivity(getPackageManager()) != null) {
                    // Continue only if the File was successfully created
                    imgCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri(imageFile));

                    imgCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivityForResult(imgCaptureIntent, 100);
                }
            }
        }
    }


    /**
     * Used in modify mode to bring back a submitted image. Slot 1 refreshes hkidImagePath and slot
     * 2 refreshes addressImagePath from getImagePath. exportImage runs before the path is decoded
     * and deleteImage after it, the same pairing the preview handlers use. The image is decoded at
     * the sizes passed in from the previous screen, and the buttons are left in the captured
     * state. Any other id does nothing.
     */
    private void restoreCapturedImage(ImageView image, int imageID) {
        Bitmap bitmap;
        photoStorage.selectImage(imageID);
        switch (imageID) {
            case 1:
                photoFile = photoStorage.getImageFile();
                hkidImagePath = photoStorage.getImagePath(1);
                photoStorage.exportImage(1, hkidImagePath);
                bitmap = ImageHelper.decodeSampledFile(hkidImagePath, hkidImageWidth, hkidImageHeight);

                image.setImageBitmap(bitmap);
                hkidCaptureButton.setImageResource(ImageResources.cameraDone);
                hkidPreviewButton.setImageResource(ImageResources.previewEnabled);
                hkidDeleteButton.setImageResource(ImageResources.deleteEnabled);
                hkidImage.setEnabled(false);
                hkidCaptureButton.setEnabled(false);
                hkidPreviewButton.setEnabled(true);
                hkidDeleteButton.setEnabled(true);
                photoStorage.deleteImage(1);
                break;

            case 2:
                addressImagePath = photoStorage.getImagePath(2);
                photoStorage.exportImage(2, addressImagePath);
                bitmap = ImageHelper.decodeSampledFile(addressImagePath, addressImageWidth, addressImageHeight);

                image.setImageBitmap(bitmap);
                addressCaptureButton.setImageResource(ImageResources.cameraDone);
                addressPreviewButton.setImageResource(ImageResources.previewEnabled);
                addressDeleteButton.setImageResource(ImageResources.deleteEnabled);
                addressImage.setEnabled(false);
                addressCaptureButton.setEnabled(false);
                addressPreviewButton.setEnabled(true);
                addressDeleteButton.setEnabled(true);
                photoStorage.deleteImage(2);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        File newImageFile;
        Bitmap image = null;


        // Codes 100 and 1000 belong to the HKID capture and 200 and 2000 to the address proof. The
        // three-digit codes come from the system camera and the four-digit ones from the in-app
        // camera.
        if (requestCode == 100 || requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 100) {
                    // The system camera already wrote the file at hkidImagePath, so the image is
                    // read back from there using its EXIF data.
                    image = imageHelper.loadBitmapWithExif(hkidImagePath, true);
                }

                if (requestCode == 1000) {
                    // The custom camera hands the photo over through the shared app state
                    byte[] compressedPhotoData = appState.getStateHolder().data;
                    image = BitmapFactory.decodeByteArray(compressedPhotoData, 0, compressedPhotoData.length);
                    // The in-app camera's bytes are decoded and then rotated according to
                    // appState.getCount().
                    image = imageHelper.rotateByOrientation(image, appState.getCount(), true);
                }


                if (image != null) {
                    // Recompresses over the same path before the size check, so the check measures
                    // the file that is kept.
                    imageHelper.saveCompressed(image, hkidImagePath);

                    // The check uses integer division. With a divisor of 1024 and a limit of 500,
                    // for example, a 512,500-byte file gives 500 and passes, while 513,024 bytes
                    // gives 501 and is rejected.
                    newImageFile = new File(hkidImagePath);
                    // Reject images larger than the allowed size
                    if (newImageFile.length() / appState.getBufferSize() > appState.getMaxBufferSize()) {
                        // A rejected image deletes slot 1's data file and leaves the view and
                        // buttons as they were, so capture stays available.
                        showMessage( getString(StringIds.imageTooLargeMessage), getString(StringIds.imageTooLargeTitle));
                        photoStorage.deleteDataFile(1);
                    } else {
                        // Decoded down to the view's measured size rather than at full resolution.
                        Bitmap bitmap = ImageHelper.decodeSampledFile(hkidImagePath, hkidImage.getMeasuredWidth(), hkidImage.getMeasuredHeight());
                        hkidImage.setImageBitmap(bitmap);
                        hkidCaptureButton.setImageResource(ImageResources.cameraDone);
                        hkidPreviewButton.setImageResource(ImageResources.previewEnabled);
                        hkidDeleteButton.setImageResource(ImageResources.deleteEnabled);
                        hkidImage.setEnabled(false);
                        hkidCaptureButton.setEnabled(false);
                        hkidPreviewButton.setEnabled(true);
                        hkidDeleteButton.setEnabled(true);
                        imageHelper.exportToStorage(hkidImagePath);
                    }

                    // Runs whether or not the image was accepted.
                    photoStorage.deleteImage(1);
                }
            } else if (resultCode != RESULT_CANCELED) {
                Toast toast = Toast.makeText(this, "Fail to take photo, please try again.",
                        Toast.LENGTH_LONG);
                toast.show();
            }

            //Address Proof
        } else if (requestCode == 200 || requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 200) {
                    // As with code 100, the system camera wrote the address file directly.
                    image = imageHelper.loadBitmapWithExif(addressImagePath, false);
                } else if (requestCode == 2000) {
                    byte[] compressedPhotoData = appState.getStateHolder().data;
                    image = BitmapFactory.decodeByteArray(compressedPhotoData, 0, compressedPhotoData.length);
                    image = imageHelper.rotateByOrientation(image, appState.getCount(), false);
                }

                if (image != null) {
                    imageHelper.saveCompressed(image, addressImagePath);

                    newImageFile = new File(addressImagePath);
                    if (newImageFile.length() / appState.getBufferSize() > appState.getMaxBufferSize()) {
                        showMessage( getString(StringIds.imageTooLargeMessage), getString(StringIds.imageTooLargeTitle));
                        photoStorage.deleteDataFile(2);
                    } else {
                        Bitmap bitmap = ImageHelper.decodeSampledFile(addressImagePath, addressImage.getMeasuredWidth(), addressImage.getMeasuredHeight());
                        addressImage.setImageBitmap(bitmap);
                        addressCaptureButton.setImageResource(ImageResources.cameraDone);
                        addressPreviewButton.setImageResource(ImageResources.previewEnabled);
                        addressDeleteButton.setImageResource(ImageResources.deleteEnabled);
                        addressImage.setEnabled(false);
                        addressCaptureButton.setEnabled(false);
                        addressPreviewButton.setEnabled(true);
                        addressDeleteButton.setEnabled(true);
                        // Only the address flow sets this tag, and isAddressProvided checks it
                        // later.
                        addressCaptureButton.setTag(ImageResources.cameraDone);
                        imageHelper.exportToStorage(addressImagePath);
                    }

                    photoStorage.deleteImage(2);
                }
            } else if (resultCode != RESULT_CANCELED) {
                Toast toast = Toast.makeText(this, "Fail to take photo, please try again.",
                        Toast.LENGTH_LONG);
                toast.show();
            }
        }

    }

    /**
     * Typed-address mode always counts as provided here, because empty text is caught in
     * onDocumentFinishCaptureClicked. Photo mode needs a tag other than cameraDefault. The tag is
     * null until a capture succeeds or modify mode restores one, and a null tag counts as missing.
     */
    public boolean isAddressProvided() {
        if (HospitalDirectory.getSuffixF().equals(addressChoice)) {
            return true;
        } else {
            return (addressCaptureButton.getTag() != null)
                    && (!addressCaptureButton.getTag().equals(ImageResources.cameraDefault));
        }
    }

    /**
     * Validates in two passes before moving on. First, a typed address is rendered into slot 2's
     * image; then the required files are checked for each shown section. The next screen starts
     * only if both passes succeed.
     */
    public void onDocumentFinishCaptureClicked(View view) {
        boolean valid = true;

        if (!"OK".equals(address)) {
            if (HospitalDirectory.getSuffixF().equals(addressChoice)) {
                // The text is trimmed first, so an entry of only spaces is treated as empty.
                if (addressInput.getText().toString().trim().length() > 0) {
                    // Generate text image
                    Bitmap image = imageHelper.createTextImage(addressInput.getText().toString().trim());

                    // No capture has set a path yet, so one is taken from slot 2.
                    if (addressImagePath == null) {
                        photoStorage.selectImage(2);
                        addressImagePath = photoStorage.getImageFile().getAbsolutePath();
                    }
                    // The rendered text image goes through the same save and export steps as a
                    // photo, so the next screens receive an address image in either mode.
                    imageHelper.saveCompressed(image, addressImagePath);
                    imageHelper.exportToStorage(addressImagePath);
                    photoStorage.deleteImage(2);
                } else {
                    showMessage( getString(StringIds.documentIncompleteMessage), getString(StringIds.alertTitle));
                    valid = false;
                }

            }
        }

        System.gc();

        if (valid) {
            // Presence is checked by slot file name in photoStorage's data directory, not at the
            // capture paths.
            String hkidImagePath2 = photoStorage.getDataDir() + "/" + photoStorage.getDataFileName(1);
            String addressImagePath2 = photoStorage.getDataDir() + "/" + photoStorage.getDataFileName(2);

            if (!"OK".equals(idCard) && "OK".equals(address)) {
                if (fileExists(hkidImagePath2)) {
                    //Do Nothing
                } else {
                    // This line runs only when the file is missing, so the ternary always yields
                    // hkidMissingTitle.
                    showMessage( getString(StringIds.documentIncompleteMessage), getString((fileExists(hkidImagePath2)) ? StringIds.alertTitle : StringIds.hkidMissingTitle));
                    valid = false;
                }
            } else if ("OK".equals(idCard) && !"OK".equals(address)) {
                if (isAddressProvided()) {
                    //Do Nothing
                } else {
                    showMessage( getString(StringIds.documentIncompleteMessage), getString(StringIds.alertTitle));
                    valid = false;
                }
            } else {

                //Check if the documents are captured

                if (!fileExists(hkidImagePath2) || !isAddressProvided()) {
                    // The title is hkidMissingTitle when the HKID file is absent; otherwise only
                    // the address is missing and alertTitle is used.
                    showMessage( getString(StringIds.documentIncompleteMessage), getString((fileExists(hkidImagePath2)) ? StringIds.alertTitle : StringIds.hkidMissingTitle));
                    valid = false;
                }
            }

        }

        //Move to next page
        if (valid) {
            Intent intent;
            // A referral flag other than "OK" routes to the referral screen; "OK" goes straight to
            // verification.
            if (!"OK".equals(referral)) {

                intent = new Intent(this, mBookingEnquiryResubmitReferralMainActivity.class);
            } else {
                intent = new Intent(this, mBookingEnquiryResubmitVerifyMainActivity.class);
            }

            intent.putExtra("sk", sessionKey);
            intent.putExtra("language", language);
            intent.putExtra("hkid", hkid);
            intent.putExtra("referenceNo", referenceNo);
            intent.putExtra("idCard", idCard);
            intent.putExtra("address", address);
            intent.putExtra("referral", referral);
            intent.putExtra("status", status);
            // The current choice is sent as rbAddress, the key this screen itself reads into
            // savedAddressChoice.
            intent.putExtra("rbAddress", addressChoice);
            intent.putExtra("fromModify", isFromModify);
            intent.putExtra("devicetoken", deviceToken);

            // hkidImage is looked up only when idCard is not "OK", so the other case sends zeros
            // instead of touching the view.
            if (!"OK".equals(idCard)) {
                intent.putExtra("hkidImgViewWidth", hkidImage.getMeasuredWidth());
                intent.putExtra("hkidImgViewHeight", hkidImage.getMeasuredHeight());
            } else {
                intent.putExtra("hkidImgViewWidth", 0);
                intent.putExtra("hkidImgViewHeight", 0);
            }

            // addressImage and addressInput are looked up only when address is not "OK", so the
            // other case sends zeros and empty text.
            if (!"OK".equals(address)) {
                intent.putExtra("addressImgViewWidth", addressImage.getMeasuredWidth());
                intent.putExtra("addressImgViewHeight", addressImage.getMeasuredHeight());
                intent.putExtra("addressText", addressInput.getText().toString().trim());
            } else {
                intent.putExtra("addressImgViewWidth", 0);
                intent.putExtra("addressImgViewHeight", 0);
                intent.putExtra("addressText", "");
            }

            // The referral sizes received are passed on unchanged.
            intent.putExtra("referalImgViewWidth", referralImageWidth);
            intent.putExtra("referalImgViewHeight", referralImageHeight);

            intent.putExtra("enquiryPhone", enquiryPhone);

            intent.putExtra("rbCameraType", cameraType);
            intent.putExtra("qrCodeContent", qrCodeContent);

            intent.putExtra("letterType", letterType);
            startActivity(intent);
        }
    }

    public void onResubmitDocumentCaptureInformationClicked(View view) {
        // Shows a help image in a title-less dialog sized to a share of the screen.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialogCaptureInformation);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // On a 1080×2340-pixel display, this gives a dialog of 864×1755.
        lp.width = (int) (width * 0.8f);
        lp.height = (int) (height * 0.75f);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);

        TextView title = dialog.findViewById(ViewIds.dialogTitle);
        title.setText(StringIds.captureInformationTitle);

        mBookingTouchImageView captureImage = (mBookingTouchImageView)
                dialog.findViewById(ViewIds.dialogImage);
        captureImage.setImageResource(ImageResources.captureInformation);

        ImageButton closeWindow = (ImageButton)
                dialog.findViewById(ViewIds.dialogClose);
        closeWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void onAddressProofPreviewClicked(View view) {
        // Opens only when a path exists. exportImage before decoding and deleteImage after it
        // bracket the read, as in restoreCapturedImage.
        if (addressImagePath != null && addressImagePath != "") {
            photoStorage.exportImage(2, addressImagePath);
            // Clicks are blocked while the preview is open so that repeated taps don't stack
            // dialogs. Both the cancel listener and the close button restore them.
            addressPreviewButton.setClickable(false);

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.dialogImagePreview);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(lp);

            TextView title = dialog.findViewById(ViewIds.dialogTitle);
            title.setText(StringIds.addressPreviewTitle);

            mBookingTouchImageView captureImage = (mBookingTouchImageView)
                    dialog.findViewById(ViewIds.dialogImage);
            // Decoded at screen size for the zoomable full-screen view; the bitmap is recycled
            // when the dialog closes.
            final Bitmap previewBitmap = ImageHelper.decodeSampledFile(addressImagePath, getScreenWidth(), getScreenHeight());
            captureImage.setImageBitmap(previewBitmap);

            photoStorage.deleteImage(2);

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    addressPreviewButton.setClickable(true);
                    if (previewBitmap != null) {
                        previewBitmap.recycle();
                    }
                }
            });

            ImageButton closeWindow = (ImageButton)
                    dialog.findViewById(ViewIds.dialogClose);
            closeWindow.setImageResource(ImageResources.closeButton);

            // The close button dismisses rather than cancels, so it repeats the cancel listener's
            // clean-up itself.
            closeWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressPreviewButton.setClickable(true);
                    dialog.dismiss();
                    if (previewBitmap != null) {
                        previewBitmap.recycle();
                    }
                    System.gc();
                }
            });

            dialog.show();
        }
    }

    public void onHkidPreviewClicked(View view) {
        // Same flow as the address preview, for slot 1 and hkidImagePath.
        if (hkidImagePath != null && hkidImagePath != "") {
            photoStorage.exportImage(1, hkidImagePath);
            hkidPreviewButton.setClickable(false);

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.dialogImagePreview);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(lp);

            TextView title = dialog.findViewById(ViewIds.dialogTitle);
            title.setText(StringIds.hkidPreviewTitle);

            mBookingTouchImageView captureImage = (mBookingTouchImageView)
                    dialog.findViewById(ViewIds.dialogImage);
            final Bitmap previewBitmap = ImageHelper.decodeSampledFile(hkidImagePath, getScreenWidth(), getScreenHeight());
            captureImage.setImageBitmap(previewBitmap);

            photoStorage.deleteImage(1);

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    hkidPreviewButton.setClickable(true);
                    if (previewBitmap != null) {
                        previewBitmap.recycle();
                    }
                }
            });

            ImageButton closeWindow = (ImageButton)
                    dialog.findViewById(ViewIds.dialogClose);
            closeWindow.setImageResource(ImageResources.closeButton);

            closeWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hkidPreviewButton.setClickable(true);
                    dialog.dismiss();
                    if (previewBitmap != null) {
                        previewBitmap.recycle();
                    }
                    System.gc();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onResume() {
        // The language is reapplied from appState's mode rather than the original extra, so a
        // change stored there while away takes effect on return.
        super.onResume();

        localeManager = new LanguageManager(getApplicationContext());
        localeManager.setLanguage(appState.getMode());
        appState.setMode(localeManager.getLanguageCode());
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit confirmation as the action bar items.
        showExitDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home, asks before leaving
        switch (item.getItemId()) {
            default:
                showExitDialog();
                return true;
        }
    }
    /*****************************************************+
     *        APP SPECIFIC END                            +
     *****************************************************/
}
