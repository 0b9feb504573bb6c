package com.dr.game.car.crazy.racing;

import android.app.Activity;
import android.app.ProgressDialog;

import com.unity3d.player.UnityPlayer;

public class NativeProgressDialog {

    /**
     * One dialog is shared by all calls while the current activity stays the same; later calls
     * only change its message and cancelability. A new current activity gets a new dialog.
     */
    private static ProgressDialog pd;

    public static void show(String title) {
        show(title, false);
    }

    public static void show(final String title, final boolean enableCancel) {
        try {
            // A null current activity throws here, and the outer catch absorbs it.
            final Activity context = UnityPlayer.currentActivity;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pd == null || pd.getOwnerActivity() != context) {
                            pd = new ProgressDialog(context);
                            pd.setOwnerActivity(context);
                            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                            pd.setCanceledOnTouchOutside(false);
                        }

                        pd.setMessage(title);
                        pd.setCancelable(enableCancel);
                        pd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void dismiss() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Dismissing before any show does nothing. The dialog is kept rather than
                    // nulled, so the next show on the same activity reuses it.
                    if (pd == null) return;
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
