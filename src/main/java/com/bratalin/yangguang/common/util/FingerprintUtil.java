/*
 * Runs one fingerprint authentication on the support library's FingerprintManagerCompat and
 * reports every outcome to an OnCallBackListenr. callFingerPrint checks the device in a fixed
 * order. Once all checks pass, it starts listening with a new CancellationSignal kept in a static
 * field, and cancel() uses that same field to stop the scan. Because the field is static and
 * shared, each new start replaces it, so cancel() reaches only the scan started most recently.
 */
package com.bratalin.yangguang.common.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.lltx.lib.sdk.base.BaseApplication;

/**
 * Fingerprint authentication on FingerprintManagerCompat, reported through OnCallBackListenr.
 */
public class FingerprintUtil {

    /**
     * Set by each start in callFingerPrint and cleared by cancel(); null means no scan has started
     * since the last cancel.
     */
    private static CancellationSignal cancellationSignal;

    /**
     * Checks hardware, a secure lock screen and an enrolled finger, in that order; the first missing one is
     * reported and nothing else happens. Otherwise onAuthenticationStart() is called and the sensor listens.
     */
    public static void callFingerPrint(final OnCallBackListenr listener) {
        Context context = BaseApplication.mContext;
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        if (!manager.isHardwareDetected()) {
            listener.onSupportFailed();
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A null KeyguardManager is treated the same as a lock screen with no PIN, pattern or
        // password.
        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            listener.onInsecurity();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            listener.onEnrollFailed();
            return;
        }
        // Called before the sensor starts listening, so it always comes before any of the four
        // authentication callbacks.
        listener.onAuthenticationStart();
        cancellationSignal = new CancellationSignal();
        // No crypto object and flags 0, so the scan is not bound to any key; the anonymous
        // callback forwards each event to the listener unchanged.
        manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                listener.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                listener.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                listener.onAuthenticationSucceeded(result);
            }
        }, null);
    }

    /**
     * Stops a running authentication; does nothing when none is running.
     */
    public static void cancel() {
        // isCanceled keeps an already cancelled signal from being cancelled twice; the field is
        // cleared either way, so a second cancel() does nothing.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        cancellationSignal = null;
    }

    /**
     * onSupportFailed, onInsecurity and onEnrollFailed each end a call before any scan starts; the
     * last four arrive only after onAuthenticationStart.
     */
    public interface OnCallBackListenr {
        void onSupportFailed();

        void onInsecurity();

        void onEnrollFailed();

        void onAuthenticationStart();

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);
    }
}
