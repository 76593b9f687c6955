package consent;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for an ad-consent service's entry point, which is not rebuilt here. It holds the one
 * ConsentInformation of the process and hands out the stand-in form.
 */
public class ConsentManager {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    public interface ConsentFormLoadCallback {
        void onConsentFormLoaded(ConsentForm consentForm);
    }

    public interface ConsentFailureCallback {
        void onConsentFormLoadFailed(ConsentFormError consentFormError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    /**
     * Fails while the consent status was never updated.
     */
    public static void loadConsentForm(Activity activity, ConsentFormLoadCallback loadCallback,
            ConsentFailureCallback failureCallback) {
        if (consentInformation.getConsentStatus() == ConsentInformation.UNKNOWN) {
            failureCallback.onConsentFormLoadFailed(new ConsentFormError());
        } else {
            loadCallback.onConsentFormLoaded(new ConsentForm(consentInformation));
        }
    }
}
