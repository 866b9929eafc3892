/*
 * Robolectric tests drive the privacy activity through its dialog and check the outcomes. After
 * agreeing, a false "PrivacyFlag" is stored in the "base" preferences, AppActivity starts, and the
 * activity finishes. Refusing kills the process and starts nothing. Once agreed, a later launch
 * skips the dialog. The helpers launch the activity, press a dialog button and check which game
 * activity started.
 */
package com.cocos.game;

import static android.content.DialogInterface.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityTest {

    private PrivacyAgreementActivity launch() {
        return Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
    }

    private PrivacyAgreementActivity click(int button) {
        PrivacyAgreementActivity activity = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs work the click posted to the main looper, so the tests see its results.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * The started intent is taken from the shadow's queue, so a second call finds nothing.
     */
    private Intent gameStartedBy(PrivacyAgreementActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return started;
    }

    @Test
    public void firstLaunchShowsUncancellableDialogWithPolicyLink() {
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        TextView text = (TextView) shadowOf(dialog).getView();
        assertEquals("https://privacy-policy.example/terms", text.getUrls()[0].getURL());
    }

    @Test
    public void agreeingStoresFlagAndStartsGame() {
        PrivacyAgreementActivity activity = click(BUTTON_POSITIVE);
        // The default is true, so this passes only if false was actually written.
        assertFalse(activity.getSharedPreferences("base", 0).getBoolean("PrivacyFlag", true));
        Robolectric.buildActivity(AppActivity.class, gameStartedBy(activity)).setup();
    }

    @Test
    public void refusingKillsProcessAndStartsNothing() {
        assertNull(shadowOf(click(BUTTON_NEGATIVE)).getNextStartedActivity());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void laterLaunchStartsGameWithoutDialog() {
        click(BUTTON_POSITIVE);
        // Clearing the first launch's dialog makes the null check below cover only the second
        // launch.
        ShadowDialog.reset();
        gameStartedBy(launch());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
