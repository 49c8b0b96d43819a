package com.jaltatec.wasel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jaltatec.vpnbase.R;

/**
 * Builders of the app's progress and message dialogs. The caller shows and dismisses them.
 */
public class DialogUtils {

    /**
     * A progress dialog with a Cancel button; the button (and only the button) cancels it.
     */
    public static ProgressDialog createDefaultProgressDialog(Activity activity, int messageId, DialogInterface.OnClickListener cancelListener) {
        ProgressDialog dialog = createSimpleProgressDialog(activity, messageId);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), cancelListener);
        return dialog;
    }

    /**
     * A progress dialog that the user can't dismiss.
     */
    public static ProgressDialog createSimpleProgressDialog(Activity activity, int messageId) {
        return createSimpleProgressDialog(activity, activity.getString(messageId));
    }

    public static ProgressDialog createSimpleProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog createMessageDialog(Context context, int titleId, int messageId, DialogInterface.OnClickListener okListener) {
        return new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, okListener)
                .create();
    }
}
