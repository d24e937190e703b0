package app.resources.ids;

import hk.org.ha.hago.R;

/** The booking screens' images: the ids that aapt gives the resources in src/main/res. */
public final class ImageResources
{
    /**
     * Holds only constants, so the private constructor keeps the class from being instantiated.
     */
    private ImageResources() {}

    /**
     * Each constant repeats the drawable id under the same name as the file in src/main/res.
     * Renaming or removing an image breaks compilation here rather than at the screens that use
     * it.
     */
    public static final int actionBarIndicator = R.drawable.actionBarIndicator;
    public static final int cameraDefault = R.drawable.cameraDefault;
    public static final int cameraDone = R.drawable.cameraDone;
    public static final int cameraFrameDefault = R.drawable.cameraFrameDefault;
    public static final int cameraFrameLandscape = R.drawable.cameraFrameLandscape;
    public static final int cameraFramePortrait = R.drawable.cameraFramePortrait;
    public static final int cancel_icon_type1 = R.drawable.cancel_icon_type1;
    public static final int cancel_icon_type2 = R.drawable.cancel_icon_type2;
    public static final int captureDefault = R.drawable.captureDefault;
    public static final int captureDone = R.drawable.captureDone;
    public static final int captureInformation = R.drawable.captureInformation;
    public static final int closeButton = R.drawable.closeButton;
    public static final int deleteDisabled = R.drawable.deleteDisabled;
    public static final int deleteEnabled = R.drawable.deleteEnabled;
    /**
     * The five rating images are separate ids with no promised order between their values. Code
     * that picks one by rating has to map each rating to its constant rather than add to
     * emojiRating1.
     */
    public static final int emojiRating1 = R.drawable.emojiRating1;
    public static final int emojiRating2 = R.drawable.emojiRating2;
    public static final int emojiRating3 = R.drawable.emojiRating3;
    public static final int emojiRating4 = R.drawable.emojiRating4;
    public static final int emojiRating5 = R.drawable.emojiRating5;
    public static final int enquiry_again_btn = R.drawable.enquiry_again_btn;
    public static final int firstImageBackground = R.drawable.firstImageBackground;
    public static final int frameBirthCertificate = R.drawable.frameBirthCertificate;
    public static final int frameHkid = R.drawable.frameHkid;
    public static final int frameNone = R.drawable.frameNone;
    public static final int letterBackground = R.drawable.letterBackground;
    public static final int letterBackgroundSelected = R.drawable.letterBackgroundSelected;
    /**
     * The four placeholders are likewise separate ids, one per constant.
     */
    public static final int letterPlaceholder1 = R.drawable.letterPlaceholder1;
    public static final int letterPlaceholder2 = R.drawable.letterPlaceholder2;
    public static final int letterPlaceholder3 = R.drawable.letterPlaceholder3;
    public static final int letterPlaceholder4 = R.drawable.letterPlaceholder4;
    public static final int previewDisabled = R.drawable.previewDisabled;
    public static final int previewEnabled = R.drawable.previewEnabled;
    public static final int referralFrame = R.drawable.referralFrame;
    public static final int referralInfo = R.drawable.referralInfo;
    public static final int secondImageBackground = R.drawable.secondImageBackground;
    public static final int starSelected = R.drawable.starSelected;
    public static final int starUnselected = R.drawable.starUnselected;
    public static final int submitDocumentInfo = R.drawable.submitDocumentInfo;
    public static final int thirdImageBackground = R.drawable.thirdImageBackground;
    public static final int watermark = R.drawable.watermark;
}
