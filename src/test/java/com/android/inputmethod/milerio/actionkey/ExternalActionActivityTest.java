/*
 * Drives ExternalActionActivity and checks what it stores in the shared KeyboardConfiguration. One
 * test enters the scanner action string and picks the single app that answers it from a list
 * loaded on a worker thread. It then checks the saved action type, action string and chosen
 * component. The other test checks two things: an empty action string keeps the Next button
 * disabled, and choosing no action finishes the screen and turns the external action off.
 */
package com.android.inputmethod.milerio.actionkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.android.inputmethod.latin.R;
import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;
import com.android.inputmethod.milerio.preferences.KeyboardConfiguration.ActionType;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ExternalActionActivityTest {

    /** The lists are loaded on a worker thread and announced on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 seconds in 20 ms steps, draining the main looper each time so results
        // posted from the worker thread are delivered; the final assert fails the test on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ExternalActionActivity open() {
        // the intent the scanner settings send
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // exist before any click.
        return Robolectric.buildActivity(ExternalActionActivity.class, new Intent(app, ExternalActionActivity.class)).setup().get();
    }

    @Test
    public void chosenAppIsTheActionTheRepeatKeyStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String action = app.getString(R.string.external_action_actionstr_for_bcscanner);
        // Registers one exported activity whose intent filter answers the scanner action, so the
        // app chooser should list exactly this entry.
        ComponentName scanner = new ComponentName("org.example.scanner", "org.example.scanner.ScanActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(scanner).exported = true;
        packages.addIntentFilterForActivity(scanner, new IntentFilter(action));

        ExternalActionActivity screen = open();
        // Choosing to enter an action fills the field with the scanner action string, as the
        // assert shows.
        screen.findViewById(R.id.external_action_rbEnterAction).performClick();
        assertEquals(action, ((EditText) screen.findViewById(R.id.external_action_edActionStr)).getText().toString());
        // Idling the main looper runs the work queued by Next, so the chooser page is in place
        // before it is looked up.
        screen.findViewById(R.id.external_action_btOkNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ChooseAppFragment page = (ChooseAppFragment) screen.getFragmentManager().findFragmentById(R.id.activity_external_action);
        await(() -> page.m_adapter.getCount() == 1);
        ListView apps = screen.findViewById(R.id.external_action_lvApps);
        // Clicking the only row selects that app, which is what enables the OK button.
        apps.performItemClick(null, 0, 0);
        assertTrue(screen.findViewById(R.id.external_action_btOk).isEnabled());
        screen.findViewById(R.id.external_action_btOk).performClick();
        assertTrue(screen.isFinishing());

        // The choice is saved in the shared configuration: a custom action type, the action
        // string, and, once the configuration's own component list has loaded, the chosen activity
        // class.
        KeyboardConfiguration config = KeyboardConfiguration.getInstance();
        assertEquals(ActionType.CUSTOM, config.getExternalActionType());
        assertEquals(action, config.getExternalActionString());
        await(config::isExternalActionComponentListLoaded);
        assertEquals(scanner.getClassName(), config.getExternalActionComponentSelected().className);
    }

    @Test
    public void emptyActionCannotBeSavedAndNoActionSwitchesItOff() {
        // Starting from a custom action makes the switch to no action an observable change.
        KeyboardConfiguration.getInstance().setExternalActionType(ActionType.CUSTOM);
        ExternalActionActivity screen = open();
        EditText actionString = screen.findViewById(R.id.external_action_edActionStr);
        actionString.setText("");
        // With the field empty, Next stays disabled, so an empty custom action cannot be saved.
        assertFalse(screen.findViewById(R.id.external_action_btOkNext).isEnabled());

        // No action is accepted even with the field still empty; it finishes the screen and
        // disables the external action.
        screen.findViewById(R.id.external_action_rbNoAction).performClick();
        screen.findViewById(R.id.external_action_btOkNext).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(ActionType.NONE, KeyboardConfiguration.getInstance().getExternalActionType());
        assertFalse(KeyboardConfiguration.getInstance().isExternalActionEnabled());
    }
}
