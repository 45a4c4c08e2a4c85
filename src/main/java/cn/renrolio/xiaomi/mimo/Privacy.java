/*
 * Asks the user for privacy consent and remembers a yes. ShowDialog first reads the stored flag
 * through IsUserConsent, which opens and caches a private preferences file via
 * GetSharedPreferences. Without consent it shows a non-cancelable bottom dialog. Otherwise it
 * reports consent at once. Agreeing saves the flag so later calls skip the dialog. Declining saves
 * nothing, so the dialog returns next time.
 */
package cn.renrolio.xiaomi.mimo;

import a.CurrentActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;

public class Privacy {
    private static final String PRIVACY_FILE = "privacy_file";
    private static final String PRIVACY_KEY = "renrolio_privacy_consent";
    private static final String TAG = "Privacy";
    /**
     * Null until the first GetSharedPreferences call, then reused for every later read and write.
     */
    private static SharedPreferences sSharedPreferences;

    public static SharedPreferences GetSharedPreferences() {
        if (sSharedPreferences == null) {
            sSharedPreferences = CurrentActivity.get().getSharedPreferences(PRIVACY_FILE, Context.MODE_PRIVATE);
        }

        return sSharedPreferences;
    }

    public static boolean IsUserConsent() {
        SharedPreferences sp = GetSharedPreferences();
        if (sp != null) {
            // A missing key reads as false, so a fresh install counts as not consented.
            return sp.getBoolean(PRIVACY_KEY, false);
        }

        return false;
    }

    public static void ShowDialog(final IPrivacyCallback listener) {

        Activity activity = CurrentActivity.get();

        // This check also fills sSharedPreferences, which the agree handler below reads directly.
        if (!IsUserConsent()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("隐私政策");
            String msg = "游戏自身只收集设备型号、设备类型等基本信息用于程序的错误处理，并不收集用户个人数据。 \n" +
                    "游戏使用的广告、分析等第三方插件将联网并申请更多权限: \n" +
                    "获取手机号、IMEI、Android ID、IMSI、设备序列号、MAC、读写设备上的照片及文件等。";
            alertDialog.setMessage(msg);
            // Back presses and outside touches cannot close it, so one of the two buttons always
            // ends the dialog.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // save consent
                    if (sSharedPreferences != null) {
                        SharedPreferences.Editor editor = sSharedPreferences.edit();
                        editor.putBoolean(PRIVACY_KEY, true);
                        // apply writes to disk in the background but updates the in-memory value
                        // at once, so IsUserConsent returns true right after.
                        editor.apply();
                    }

                    if (listener != null) {
                        listener.OnUserConsent();
                    }

                    dialog.dismiss();
                }
            });
            alertDialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.OnUserNotConsent();
                    }

                    dialog.dismiss();
                }
            });
            Dialog dialog = alertDialog.create();
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        } else {
            // already agreed
            if (listener != null) {
                // Here the callback runs before ShowDialog returns; on the dialog path it runs
                // later, on a button click.
                listener.OnUserConsent();
            }
        }
    }
}
