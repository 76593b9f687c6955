/*
 * Generic base for dialog fragments. Subclasses set their arguments through the put methods, which
 * create the arguments Bundle on first use and return the subclass type so the calls chain, and
 * then call show. Results go back through sendResult to the hosting activity. Without an override,
 * onCreateDialog gives a titled dialog with only an OK button.
 */
package sk.soltanor.digitalclock;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Base of the app's dialogs: its arguments are set by chained calls that return This, and its
 * result goes to the hosting activity when that is a DialogResultListener.
 */
public abstract class BuilderDialogFragment<This extends BuilderDialogFragment<This>> extends DialogFragment {

    public interface DialogResultListener {
        boolean onDialogResult(String tag, int which, Bundle data);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener, so a tap just dismisses the dialog; the title is null
        // when the "simpleDialog.title" argument was never set.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getStringArgument("simpleDialog.title"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    protected String getStringArgument(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    private Bundle arguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @SuppressWarnings("unchecked")
    protected This putBooleanArgument(String key, boolean value) {
        arguments().putBoolean(key, value);
        return (This) this;
    }

    @SuppressWarnings("unchecked")
    protected This putIntArgument(String key, int value) {
        arguments().putInt(key, value);
        return (This) this;
    }

    /**
     * Hands the result to the hosting activity; false when it is no DialogResultListener.
     */
    protected boolean sendResult(int resultCode, Bundle extras) {
        Activity activity = getActivity();
        // The && short-circuits, so no listener is called when the activity is missing or is not a
        // listener; otherwise the listener's own return value becomes the result.
        return activity instanceof DialogResultListener
                && ((DialogResultListener) activity).onDialogResult(getTag(), resultCode, extras);
    }

    public void show(Activity activity, String tag) {
        show(activity.getFragmentManager(), tag);
    }
}
