package us.zoom.sdk;

/** Stand-in for the closed meeting SDK (not served): callbacks of the real-name SMS check (the stand-in never needs one). */
import java.util.List;

public interface SmsListener {
    void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> countryCodeList, String phoneNumber, IZoomRetrieveSMSVerificationCodeHandler handler);
    void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error, IZoomVerifySMSVerificationCodeHandler handler);
    void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error);
}
