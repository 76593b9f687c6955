/*
 * Shows a dialog that cannot be cancelled; Agree marks the passed ConsentInformation obtained,
 * closes the dialog, then reports dismissal to the listener with a null error.
 */
package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for an ad-consent service's form, which is not rebuilt here: a plain dialog whose one
 * button records consent.
 */
public class ConsentForm {
    private final ConsentInformation consentInformation;

    public interface ConsentFormShowListener {
        void onConsentFormDismissed(ConsentFormError consentFormError);
    }

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, final ConsentFormShowListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("Stand-in for the consent form: no consent service runs in this build.")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        consentInformation.setConsentStatus(ConsentInformation.OBTAINED);
                        dialog.dismiss();
                        listener.onConsentFormDismissed(null);
                    }
                })
                .show();
    }
}
