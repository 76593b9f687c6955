/*
 * Base for dialogs that wrap a subclass-built view inside a common layout with an optional
 * message. onCreateDialog gets an AlertDialog from the superclass, asks the subclass for its
 * content, and routes the positive button through onPositiveClicked. The result sent then merges
 * in the subclass's extras from getResultExtras. The This type parameter lets builder-style
 * setters return the concrete subclass.
 */
package sk.soltanor.digitalclock;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

public abstract class SimpleDialogFragment<This extends SimpleDialogFragment<This>> extends BuilderDialogFragment<This> {
    private LayoutInflater layoutInflater;
    private Button positiveButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);

        // The inflater is stored before createContentView, because subclasses inflate through
        // inflateLayout, which uses it.
        layoutInflater = dialog.getLayoutInflater();
        final View customView = createContentView(savedInstanceState);

        View content = inflateLayout(R.layout.simpledialogfragment_custom_view);
        TextView customMessage = content.findViewById(R.id.customMessage);
        View textSpacerNoTitle = content.findViewById(R.id.textSpacerNoTitle);
        ViewGroup customViewContainer = content.findViewById(R.id.customView);
        customViewContainer.addView(customView);
        dialog.setView(content);

        String message = getStringArgument("simpleDialog.message");
        if (message != null) {
            // With the html flag the message is parsed as HTML, using the legacy mode flag on
            // Android N and later.
            customMessage.setText(getArguments().getBoolean("simpleDialog.html") ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(message)) : message);
        } else {
            customMessage.setVisibility(View.GONE);
        }

        dialog.setCustomTitle(null);
        // The spacer shows only when there is a message but no title.
        textSpacerNoTitle.setVisibility(getStringArgument("simpleDialog.title") == null && message != null ? View.VISIBLE : View.GONE);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The button exists only once the dialog is shown; replacing its listener sends
                // clicks through onPositiveClicked instead of the dialog's own dismissal.
                positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPositiveClicked();
                    }
                });
                onDialogShown();
            }
        });

        return dialog;
    }

    protected abstract View createContentView(Bundle savedInstanceState);

    @Override
    protected boolean sendResult(int resultCode, Bundle extras) {
        // Subclass extras are put last, so they overwrite any caller extra with the same key.
        Bundle all = getResultExtras(resultCode);
        if (extras == null) {
            extras = new Bundle();
        }
        if (all != null) {
            extras.putAll(all);
        }
        return super.sendResult(resultCode, extras);
    }

    protected void onDialogShown() {}

    protected Bundle getResultExtras(int resultCode) {
        return null;
    }

    /**
     * Whether a click on the positive button may dismiss the dialog; subclasses can override this.
     */
    protected boolean isDismissAllowed() {
        return true;
    }

    protected final void onPositiveClicked() {
        // Dismisses first, then sends RESULT_OK; when dismissal is refused the dialog stays open
        // and nothing is sent.
        if (isDismissAllowed()) {
            this.getDialog().dismiss();
            sendResult(Activity.RESULT_OK, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
    }

    protected final View inflateLayout(@LayoutRes int resource) {
        return inflateLayoutWithParent(resource, null, false);
    }

    protected final View inflateLayoutWithParent(@LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        return layoutInflater.inflate(resource, root, attachToRoot);
    }
}
