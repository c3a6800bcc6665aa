/* Stand-in for the Heli interstitial dialog (the library is not served here): a plain dialog. */
package com.example.heliinteradlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class HeliAdDialog {
    private final Activity activity;
    private HeliAdDismissListener dismissListener;

    public interface HeliAdDismissListener {
        void onInterDismiss(String message);
    }

    public HeliAdDialog(Activity activity) {
        this.activity = activity;
    }

    public void setHeliAdDismissListener(HeliAdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void showHeliInter() {
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dismissListener != null) {
                            dismissListener.onInterDismiss("dismissed");
                        }
                    }
                })
                .show();
    }
}
