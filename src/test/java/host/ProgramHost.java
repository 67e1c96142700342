package host;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.AppTestRunner;

/**
 * Starts the program under Robolectric the way Android does: the Application named in the
 * manifest, then the manifest's launcher activity, then the keyboard (the manifest's input method)
 * on a text field of a plain host activity. `mvn -B test -Dtest=ProgramHost` runs it.
 */
@RunWith(AppTestRunner.class)
public class ProgramHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        ResolveInfo info = found.get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        assertNotNull(activity);

        // the input method: the host binds its field's connection to the service, as Android does
        Intent ime = new Intent("android.view.InputMethod").setPackage(app.getPackageName());
        String serviceName = app.getPackageManager().queryIntentServices(ime, 0).get(0).serviceInfo.name;
        InputMethodService keyboard = Robolectric.buildService(Class.forName(serviceName).asSubclass(InputMethodService.class)).create().get();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        host.setContentView(field);
        EditorInfo editor = new EditorInfo();
        editor.packageName = host.getPackageName();
        keyboard.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(editor), editor);
        keyboard.setInputView(keyboard.onCreateInputView());
        keyboard.onStartInputView(editor, false);
        keyboard.onWindowShown();
        assertNotNull(keyboard.getCurrentInputConnection());
    }
}
