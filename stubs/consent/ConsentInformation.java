package consent;

import android.app.Activity;

/**
 * Stand-in for an ad-consent service's consent information, which is not rebuilt here. The status
 * is kept in memory: 0 unknown, 1 not required, 2 required, 3 obtained.
 */
public class ConsentInformation {
    static final int UNKNOWN = 0;
    public static final int REQUIRED = 2;
    static final int OBTAINED = 3;

    private int consentStatus = UNKNOWN;
    private boolean consentFormAvailable;

    public interface ConsentUpdateListener {
        void onConsentInfoUpdated();
    }

    public interface ConsentFailureListener {
        void onConsentInfoUpdateFailed(ConsentFormError consentFormError);
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    void setConsentStatus(int consentStatus) {
        this.consentStatus = consentStatus;
    }

    public boolean isConsentFormAvailable() {
        return consentFormAvailable;
    }

    public void reset() {
        consentStatus = UNKNOWN;
        consentFormAvailable = false;
    }

    /**
     * An unknown status becomes required, with a form available; the update never fails here.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            ConsentUpdateListener updateListener, ConsentFailureListener failureListener) {
        if (consentStatus == UNKNOWN) {
            consentStatus = REQUIRED;
            consentFormAvailable = true;
        }
        updateListener.onConsentInfoUpdated();
    }
}
