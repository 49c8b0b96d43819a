/*
 * Shows alert dialogs through one private builder method that the public overloads call with null
 * for the parts they omit, and checks whether an active network is connected. A dialog has one OK
 * button; callers can run code on OK, learn when the dialog is shown and when it is closed.
 */
package com.jaltatec.wasel.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.jaltatec.vpnbase.R;

/**
 * Alert dialogs and the internet check shared by the screens.
 */
public class ApplicationManager {

    public interface DialogResult {
        void onDialogShowed(Dialog dialog);

        void onDialogClosed();
    }

    public static void showAlertDialog(Context context, String title, String message) {
        showAlertDialog(context, title, message, null, null);
    }

    public static void showAlertDialog(Context context, String title, String message, DialogResult dialogResult) {
        showAlertDialog(context, title, message, null, dialogResult);
    }

    /**
     * onOk runs when the user confirms the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message, Runnable onOk) {
        showAlertDialog(context, title, message, onOk, null);
    }

    /**
     * A null context returns without showing anything and without calling either callback.
     */
    private static void showAlertDialog(Context context, String title, String message, Runnable onOk, DialogResult dialogResult) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (onOk != null) {
                        onOk.run();
                    }
                });
        // An empty or null title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        if (dialogResult != null) {
            // Set before show, so every kind of dismissal, whether OK, back or a tap outside,
            // reports onDialogClosed.
            dialog.setOnDismissListener(d -> dialogResult.onDialogClosed());
        }
        dialog.show();
        if (dialogResult != null) {
            // Runs after show, so the caller gets a dialog already on screen and can dismiss it
            // later.
            dialogResult.onDialogShowed(dialog);
        }
    }

    public static boolean checkInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as no internet.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoInternetConnectionWarning(Context context) {
        showAlertDialog(context, context.getString(R.string.error_no_internet_connection_title),
                context.getString(R.string.error_no_internet_connection));
    }
}
