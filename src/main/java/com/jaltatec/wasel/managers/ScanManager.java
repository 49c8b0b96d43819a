package com.jaltatec.wasel.managers;

import android.content.Context;
import android.text.TextUtils;

import com.jaltatec.wasel.R;
import com.jaltatec.wasel.pojo.ScanLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Scan of the anchors for an available server. Observers subscribe through
 * NetworkManager.subscribeForScanEvents and get each step as a log line.
 */
public class ScanManager {

    public interface IConnectionObserver {

        /**
         * @param showDialog               whether the scan log may be shown
         * @param isConnectionFlowFinished whether the scan has ended
         * @param closeWithDelay           whether a shown log closes shortly after the end
         */
        void log(ScanLog log, boolean showDialog, boolean isConnectionFlowFinished, boolean closeWithDelay);

        void onFoundAvailableServer();
    }

    private final Context mContext;
    private final List<IConnectionObserver> mObservers = new CopyOnWriteArrayList<>();

    public ScanManager(Context context) {
        mContext = context;
    }

    public void subscribe(IConnectionObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unsubscribe(IConnectionObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * Checks that the primary anchor answers. The log shows the check, then the anchor found (and
     * closes shortly after) or that none answers; observers are told of a found anchor.
     *
     * @param anchor          the primary anchor's address, empty when there is none
     * @param reachableAnchor emits the anchor once it has answered, or fails
     */
    public void scan(String anchor, Observable<String> reachableAnchor) {
        if (TextUtils.isEmpty(anchor)) {
            log(plainLog(R.string.scan_no_anchor, android.R.drawable.presence_offline), true, false);
            return;
        }
        log(anchorLog(R.string.scan_checking_anchor, anchor, android.R.color.holo_orange_dark, android.R.drawable.presence_away),
                false, false);
        reachableAnchor.subscribeOn(Schedulers.io()).subscribe(host -> {
            log(anchorLog(R.string.scan_anchor_available, anchor, android.R.color.holo_green_dark, android.R.drawable.presence_online),
                    true, true);
            for (IConnectionObserver observer : mObservers) {
                observer.onFoundAvailableServer();
            }
        }, error -> log(plainLog(R.string.scan_no_anchor, android.R.drawable.presence_offline), true, false));
    }

    private void log(ScanLog log, boolean finished, boolean closeWithDelay) {
        for (IConnectionObserver observer : mObservers) {
            observer.log(log, true, finished, closeWithDelay);
        }
    }

    private ScanLog anchorLog(int statusResId, String anchor, int colorResId, int iconResId) {
        return new ScanLog.Builder()
                .with(mContext)
                .status(mContext.getString(statusResId, anchor))
                .colorWord(anchor)
                .withColor(colorResId)
                .withIcon(iconResId)
                .build();
    }

    private ScanLog plainLog(int statusResId, int iconResId) {
        return new ScanLog.Builder()
                .status(mContext.getString(statusResId))
                .withIcon(iconResId)
                .build();
    }
}
