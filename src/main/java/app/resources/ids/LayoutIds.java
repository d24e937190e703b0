package app.resources.ids;

import hk.org.ha.hago.R;

/** The booking screens' layouts: the ids that aapt gives the resources in src/main/res. */
public final class LayoutIds
{
    /**
     * Holds only constants, so the private constructor keeps the class from being instantiated.
     */
    private LayoutIds() {}

    /**
     * Constant names copy the layout file names exactly, whatever their case style, because
     * R.layout only has a field for the exact file name. Renaming a constant without renaming the
     * file, or the other way round, breaks compilation.
     */
    public static final int LIST_DIALOG = R.layout.LIST_DIALOG;
    public static final int activityCamera = R.layout.activityCamera;
    public static final int activityCustomCamera = R.layout.activityCustomCamera;
    public static final int activityCustomCameraPreview = R.layout.activityCustomCameraPreview;
    public static final int activityDocumentCapture = R.layout.activityDocumentCapture;
    public static final int activityGuestDocument = R.layout.activityGuestDocument;
    public static final int activityQrCapture = R.layout.activityQrCapture;
    public static final int activityReferralCapture = R.layout.activityReferralCapture;
    public static final int activityResubmit = R.layout.activityResubmit;
    public static final int activityResubmitConfirm = R.layout.activityResubmitConfirm;
    public static final int activityResubmitDocument = R.layout.activityResubmitDocument;
    public static final int activityResubmitFinish = R.layout.activityResubmitFinish;
    public static final int activityResubmitReferral = R.layout.activityResubmitReferral;
    public static final int activityResubmitVerify = R.layout.activityResubmitVerify;
    public static final int activity_enquiry_clinic_info = R.layout.activity_enquiry_clinic_info;
    public static final int activity_enquiry_result = R.layout.activity_enquiry_result;
    public static final int activity_enquiry_waiting_time = R.layout.activity_enquiry_waiting_time;
    public static final int activity_enquiry_waiting_time_result = R.layout.activity_enquiry_waiting_time_result;
    public static final int activity_ha_go_verify_information = R.layout.activity_ha_go_verify_information;
    public static final int activity_hag_submit_input_form_main = R.layout.activity_hag_submit_input_form_main;
    public static final int activity_patient_enquiry = R.layout.activity_patient_enquiry;
    public static final int cancel_appointment = R.layout.cancel_appointment;
    public static final int crashHandle = R.layout.crashHandle;
    public static final int customException = R.layout.customException;
    public static final int dialogCaptureInformation = R.layout.dialogCaptureInformation;
    /**
     * dialogImagePreview, imagePreviewDialog and image_viewer_dialog are three distinct layouts.
     * Each constant points to its own file, so pick by the exact name.
     */
    public static final int dialogImagePreview = R.layout.dialogImagePreview;
    public static final int dialogReferralInfo = R.layout.dialogReferralInfo;
    public static final int dialogReferralPreview = R.layout.dialogReferralPreview;
    /**
     * cancel_appointment and dialog_cancel_appointment are likewise separate layouts.
     */
    public static final int dialog_cancel_appointment = R.layout.dialog_cancel_appointment;
    public static final int dialog_other_remark = R.layout.dialog_other_remark;
    public static final int enquiryMain = R.layout.enquiryMain;
    public static final int enquiry_in_progress = R.layout.enquiry_in_progress;
    public static final int enquiry_multi_appointment = R.layout.enquiry_multi_appointment;
    public static final int imagePreviewDialog = R.layout.imagePreviewDialog;
    public static final int image_viewer_dialog = R.layout.image_viewer_dialog;
    public static final int infoDialog = R.layout.infoDialog;
    public static final int list_item_spec = R.layout.list_item_spec;
    public static final int mainActivity = R.layout.mainActivity;
    public static final int mbooking_submit_checking_input_layout = R.layout.mbooking_submit_checking_input_layout;
    public static final int messageDialog = R.layout.messageDialog;
    public static final int preparationDialog = R.layout.preparationDialog;
    public static final int submit_finish_main = R.layout.submit_finish_main;
    public static final int surveyActivity = R.layout.surveyActivity;
}
