/*
 * Click listener whose mode is picked by the constructor. Mode 0 backs the add-key-replacement
 * dialog: it builds an entry from the typed key and the radio choice, refuses a key already in the
 * activity's list, and otherwise appends the entry and closes the dialog. Mode 1 mirrors the
 * framework's android:onClick handling: it finds a public method of the given name that takes a
 * View, looking along the view's context chain, caches it, and invokes it on each click.
 * dialogOrMethod holds the dialog in mode 0 and the resolved Method in mode 1.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.inputmethod.milerio.preferences.KeyReplace;
import com.android.inputmethod.milerio.preferences.ReplacementType;
import com.milerio.android.ixsator.activity.KeyReplacementPreferencesActivity;
import com.milerio.android.ixsator.full.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class KeyReplaceClickListener implements View.OnClickListener {
    public final int type;
    public final View rootView;
    /**
     * The key EditText in mode 0, the handler method name String in mode 1.
     */
    public final Object method;
    /**
     * Mode 0 sets it to the activity; mode 1 leaves it null until the handler is found, then holds
     * the context that declares it, which is the invoke target.
     */
    public Context context;
    public Object dialogOrMethod;

    public KeyReplaceClickListener(KeyReplacementPreferencesActivity context, RadioButton radioButtonAdd, EditText key, AlertDialog dialog) {
        this.type = 0;
        this.context = context;
        this.rootView = radioButtonAdd;
        this.method = key;
        this.dialogOrMethod = dialog;
    }

    public KeyReplaceClickListener(View rootView, String methodName) {
        this.type = 1;
        this.rootView = rootView;
        this.method = methodName;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // Adds a new key replacement unless the key is already present
                int checked = ((RadioButton) this.rootView).isChecked() ? 1 : 0;
                // Unchecked maps to index 0 of ReplacementType.values() and checked to index 1, so
                // this depends on that enum's declaration order.
                KeyReplace replace = new KeyReplace(((EditText) this.method).getText().toString(), ReplacementType.values()[checked]);
                KeyReplacementPreferencesActivity activity = (KeyReplacementPreferencesActivity) this.context;
                replace.setReplacementTypeLabels(new String[]{activity.getString(R.string.ixsator_preferences_replacement_keys_replacement_type_add_to_context_menu), activity.getString(R.string.ixsator_preferences_replacement_keys_replacement_type_replace)});
                boolean exists = false;
                // Compares the exact key string against every entry; any match flags a duplicate.
                for (int i = 0; i < activity.keyReplaceList.size(); i++) {
                    if (((KeyReplace) activity.keyReplaceList.get(i)).getKey().equals(replace.getKey())) {
                        exists = true;
                    }
                }
                if (exists) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.ixsator_preferences_replacement_keys_multiple_entries_dialog_title);
                    builder.setMessage(R.string.ixsator_preferences_replacement_keys_multiple_entries_dialog_message);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                    // Returns before dismiss, so the add dialog stays open for the user to change
                    // the key.
                    return;
                }
                activity.keyReplaceList.add(replace);
                activity.adapter.notifyDataSetChanged();
                ((AlertDialog) this.dialogOrMethod).dismiss();
                return;
            }
            default:
                // Resolves the android:onClick handler by walking up the context chain
                if ((Method) this.dialogOrMethod == null) {
                    // The lookup runs only on the first click; later clicks reuse the cached
                    // Method and context.
                    Context current = this.rootView.getContext();
                    while (true) {
                        String methodName = (String) this.method;
                        // Reached when the chain ends at a context that is not a ContextWrapper or
                        // whose base context is null.
                        if (current == null) {
                            int id = this.rootView.getId();
                            // View.NO_ID has no resource name, so that part of the message is left
                            // out.
                            String idText = id == View.NO_ID ? ""
                                    : " with id '" + this.rootView.getContext().getResources().getResourceEntryName(id) + "'";
                            throw new IllegalStateException(new StringBuilder("Could not find method ").append(methodName)
                                    .append("(View) in a parent or ancestor Context for android:onClick attribute defined on view ")
                                    .append(this.rootView.getClass()).append(idText).toString());
                        }
                        try {
                            // Restricted contexts are passed over, and getMethod finds only public
                            // methods, inherited ones included. For example, with a
                            // ContextThemeWrapper over an activity, the wrapper lacks the method,
                            // so the search moves to its base context, the activity, where the
                            // method is found.
                            if (!current.isRestricted()) {
                                Method found = current.getClass().getMethod(methodName, View.class);
                                if (found != null) {
                                    this.dialogOrMethod = found;
                                    this.context = current;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            // not declared here, try the base context
                        }
                        if (current instanceof ContextWrapper) {
                            current = ((ContextWrapper) current).getBaseContext();
                            continue;
                        }
                        current = null;
                    }
                }
                // Invoked on the context that declares the method, passing the clicked view.
                try {
                    ((Method) this.dialogOrMethod).invoke(this.context, view);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
        }
    }
}
