/*
 * Runs the consent dialog once under Robolectric with a callback that only prints the answer, then
 * prints the shown dialog's title and message; it asserts nothing.
 */
package cn.renrolio.xiaomi.mimo;

import static org.robolectric.Shadows.shadowOf;

import a.CurrentActivity;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Stands in for the game that loads the plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyExample {
    @Test
    public void run() {
        // setup drives the activity through create, start and resume before it is stored.
        CurrentActivity.set(Robolectric.buildActivity(Activity.class).setup().get());
        Privacy.ShowDialog(new IPrivacyCallback() {
            @Override
            public void OnUserConsent() {
                System.out.println("OnUserConsent");
            }

            @Override
            public void OnUserNotConsent() {
                System.out.println("OnUserNotConsent");
            }
        });
        // No button is clicked, so neither callback prints; only the dialog's text appears.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println(dialog.getTitle());
        System.out.println(dialog.getMessage());
    }
}
