/*
 * Shows a scan-log dialog for an Activity and fills it from network scan events. The constructor
 * injects NetworkManager, subscribes this object and builds the dialog. Each log callback then
 * appends an entry and shows or dismisses the dialog on the UI thread.
 */
package com.jaltatec.wasel.managers;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ListView;

import com.jaltatec.wasel.App;
import com.jaltatec.wasel.R;
import com.jaltatec.wasel.adapters.LogAdapter;
import com.jaltatec.wasel.pojo.ScanLog;

import javax.inject.Inject;

public class ScannerUI implements ScanManager.IConnectionObserver {
    /**
     * Delay in milliseconds between a finished connection flow and the automatic dismissal in log.
     */
    private static final long TIME_BEFORE_AUTO_CLOSE = 1500;

    private Activity mActivityContext;
    private ListView mListLog;
    private LogAdapter mLogAdapter;
    private Dialog dialog;
    @Inject
    NetworkManager mNetworkManager;

    /**
     * Follows the last log call; the dismiss and cancel listeners and dismissScanUI reset it to
     * false.
     */
    boolean mShowAllowed = true;

    public boolean isShowAllowed() {
        return mShowAllowed;
    }

    public void setShowAllowed(boolean showAllowed) {
        mShowAllowed = showAllowed;
    }

    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mShowAllowed = false;
            mLogAdapter.clear();
            dialog.dismiss();
        }
    };

    public ScannerUI(Activity activityContext) {
        mActivityContext = activityContext;

        // Injection must run before the next line, which uses the injected NetworkManager.
        App.getInstance().component().inject(this);
        mNetworkManager.subscribeForScanEvents(this);

        init();
    }

    private void init() {
        dialog = new Dialog(mActivityContext);
        dialog.setContentView(R.layout.layout_scan_network_dialog);
        mListLog = (ListView) dialog.findViewById(R.id.listLog);
        mLogAdapter = new LogAdapter(mActivityContext);
        mListLog.setAdapter(mLogAdapter);
        dialog.setCancelable(false);
        dialog.setTitle("Scan log");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(mOnDismissListener);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mShowAllowed = false;
                mLogAdapter.clear();
                dialog.dismiss();
            }
        });
    }

    /**
     * @param closeWithDelay - when the connection flow is finished, the dialog is dismissed
     *                       after a short delay.
     */
    @Override
    public void log(final ScanLog newLog, boolean showDialog, final boolean isConnectionFlowFinished, boolean closeWithDelay) {
        // Stored before the finishing check, so the flag follows the caller even when no UI work
        // is done.
        mShowAllowed = showDialog;

        //skip dialog
        if (mActivityContext == null || mActivityContext.isFinishing()) {
            return;
        }

        // Dialog and list view calls must run on the UI thread. The Handler below is also created
        // there, so the delayed dismiss runs on it.
        mActivityContext.runOnUiThread(() -> {

            // Shows while the flow runs. Once the flow is finished with closeWithDelay, dismisses
            // after 1500 ms, firing the dismiss listener that clears the log.
            if (showDialog && !isConnectionFlowFinished) {
                dialog.show();
            } else if (isConnectionFlowFinished && closeWithDelay) {
                new Handler().postDelayed(dialog::dismiss, TIME_BEFORE_AUTO_CLOSE);
            }

            mLogAdapter.log(newLog);
            // Selects the last row, count minus one, so the list scrolls to the newest entry.
            mListLog.setSelection(mLogAdapter.getCount() - 1);
        });

    }

    @Override
    public void onFoundAvailableServer() {

    }

    public void dismissScanUI() {
        if (dialog != null && dialog.isShowing()) {
            mShowAllowed = false;
            mLogAdapter.clear();
            dialog.dismiss();
        }
    }

    private void hideDialog() {
        if (mActivityContext == null || mActivityContext.isFinishing()) {
            return;
        }

        mActivityContext.runOnUiThread(dialog::hide);

    }

}
