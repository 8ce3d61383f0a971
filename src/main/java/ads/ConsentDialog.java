/*
 * Shows a non-cancelable accept/decline consent dialog from an Activity and reports the choice
 * through ConsentCallback: 1 for accept, 0 for decline. The open dialog is held in a static field
 * so that repeated calls don't stack dialogs. Each button handler records "ads_max_consent_shown"
 * in the default PreferenceStore, calls back, dismisses the dialog and clears the field so a later
 * call can show it again.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvira.library.Log;
import com.zenvira.library.settings.PreferenceStore;

import h8.ConsentStrings;

public abstract class ConsentDialog {
    /**
     * Non-null while a dialog is open; cleared by either button handler.
     */
    private static AlertDialog dialog;

    private static void onPositiveClick(Context context, ConsentCallback callback, DialogInterface dialogInterface, int which) {
        PreferenceStore.defaultStore(context).putBool("ads_max_consent_shown", true);

        if (callback != null) {
            callback.onConsentChoice(1);
        }

        dialogInterface.dismiss();

        dialog = null;
    }

    private static void onNegativeClick(Context context, ConsentCallback callback, DialogInterface dialogInterface, int which) {
        PreferenceStore.defaultStore(context).putBool("ads_max_consent_shown", true);

        if (callback != null) {
            callback.onConsentChoice(0);
        }

        dialogInterface.dismiss();
        dialog = null;
    }

    /**
     * Returns without showing if a dialog is already up or the context is not an Activity, which
     * AlertDialog needs for its window. A dialog whose activity was destroyed no longer counts.
     */
    public static void showConsentDialog(Context context, ConsentCallback callback) {
        if (dialog != null && !dialog.getOwnerActivity().isDestroyed()) {
            return;
        }

        if (!(context instanceof Activity)) {
            Log.e("ConsentUtils", "ERROR: Consent Dialog must be shown from an Activity context.");
            return;
        }

        // Being non-cancelable means back or outside taps can't close it, so the dialog ends only
        // through a button, whose handler clears the field.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(ConsentStrings.title)
                .setMessage(ConsentStrings.message)
                .setPositiveButton(ConsentStrings.accept, (dialogInterface, which) -> onPositiveClick(context, callback, dialogInterface, which))
                .setNegativeButton(ConsentStrings.decline, (dialogInterface, which) -> onNegativeClick(context, callback, dialogInterface, which))
                .setCancelable(false);

        dialog = builder.create();
        // Recording the owner lets the guard above treat a dialog whose activity has been
        // destroyed as gone.
        dialog.setOwnerActivity((Activity) context);
        dialog.show();
    }


    public interface ConsentCallback {
        void onConsentChoice(int choice);
    }
}
