/*
 * Wraps an Android Dialog whose content view a subclass supplies through getView, shown
 * full-screen or plain on a given activity. The activity constructor also keeps that activity as a
 * HomeInterface and shows the dialog at once. dismiss closes the dialog and then notifies any
 * CloseCallback.
 */
package com.jaltatec.wasel.ui.home.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.ui.home.HomeInterface;

public abstract class BaseDialog {

    private Dialog mDialog;

    private HomeInterface homeInterface;

    private CloseCallback closeCallback;

    private Handler handler = new Handler(Looper.getMainLooper());

    public BaseDialog() {
    }

    /**
     * If the activity does not implement HomeInterface, the cast failure is swallowed and
     * getHomeInterface returns null. show runs inside this constructor, so a subclass's getView is
     * called before that subclass's own fields are initialized.
     */
    public BaseDialog(Activity activity) {
        if (homeInterface == null) {
            try {
                homeInterface = (HomeInterface) activity;
            } catch (Exception ignored) {
            }
        }
        show(activity);
    }

    protected HomeInterface getHomeInterface() {
        return homeInterface;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * The callback fires even when no dialog was open, and errors thrown while dismissing are
     * ignored.
     */
    public void dismiss() {
        try {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
        } catch (Exception ignored) {
        }
        if (closeCallback != null){
            closeCallback.onDialogClosed();
        }
    }

    /**
     * Each call builds a new Dialog and replaces the stored one, so isShowing and dismiss act only
     * on the latest.
     */
    public void show(Activity activity) {
        mDialog = new Dialog(activity, R.style.FullScreenDialogStyle);
        mDialog.setContentView(getView(activity));
        mDialog.show();
    }

    public void show(Activity activity, boolean fullScreen) {
        mDialog = fullScreen ? new Dialog(activity, R.style.FullScreenDialogStyle) : new Dialog(activity);
        mDialog.setContentView(getView(activity));
        mDialog.show();
    }

    protected void delay(long delay, Runnable runnable) {
        handler.postDelayed(runnable, delay);
    }

    public void setCloseCallback(CloseCallback callback){
        this.closeCallback = callback;
    }

    protected abstract View getView(Context context);

    public interface CloseCallback {
        void onDialogClosed();
    }
}
