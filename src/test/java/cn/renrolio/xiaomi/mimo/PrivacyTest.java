/*
 * Checks the consent flow under Robolectric: each test starts from a fresh activity and empty
 * stored preferences, shows the dialog, presses buttons through click, then reads which callbacks
 * fired from mCalls and the stored answer from IsUserConsent.
 */
package cn.renrolio.xiaomi.mimo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import a.CurrentActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    /**
     * Appends each callback's word plus a space in call order, so one string compare checks both
     * which callbacks fired and how many times.
     */
    private String mCalls = "";
    private final IPrivacyCallback mCallback = new IPrivacyCallback() {
        @Override
        public void OnUserConsent() {
            mCalls += "consent ";
        }

        @Override
        public void OnUserNotConsent() {
            mCalls += "refuse ";
        }
    };

    @Before
    public void setUp() {
        CurrentActivity.set(Robolectric.buildActivity(Activity.class).setup().get());
        // Wipes stored consent so every test begins as a first launch; commit writes
        // synchronously, so the wipe is done before the test body runs.
        Privacy.GetSharedPreferences().edit().clear().commit();
    }

    private static AlertDialog click(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Drains pending main-looper work so the click's dismissal and callbacks have happened
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void firstLaunchShowsDialogThatBackCannotClose() {
        Privacy.ShowDialog(mCallback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("隐私政策", shadowOf(dialog).getTitle());
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // Back must neither dismiss the dialog nor fire either callback.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals("", mCalls);
    }

    @Test
    public void agreeStoresConsent() {
        Privacy.ShowDialog(mCallback);
        assertFalse(click(AlertDialog.BUTTON_POSITIVE).isShowing());
        assertEquals("consent ", mCalls);
        assertTrue(Privacy.IsUserConsent());
    }

    @Test
    public void declineStoresNothingAndAsksAgain() {
        Privacy.ShowDialog(mCallback);
        AlertDialog first = click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("refuse ", mCalls);
        assertFalse(Privacy.IsUserConsent());
        Privacy.ShowDialog(mCallback);
        // A new dialog instance shows that refusal stored nothing that would skip the prompt.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void returningPlayerSkipsDialog() {
        // Writes the stored key directly, as an earlier agreement would, to act as a returning
        // player.
        Privacy.GetSharedPreferences().edit().putBoolean("renrolio_privacy_consent", true).commit();
        Privacy.ShowDialog(mCallback);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("consent ", mCalls);
    }

    @Test
    public void agreeWithoutCallbackStillStoresConsent() {
        // A null callback must not stop the positive button from saving consent.
        Privacy.ShowDialog(null);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Privacy.IsUserConsent());
    }
}
