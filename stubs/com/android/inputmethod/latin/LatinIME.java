package com.android.inputmethod.latin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.latin.settings.SettingsActivity;
import com.android.inputmethod.latin.suggestions.SuggestionStripView;
import com.android.inputmethod.latin.utils.DialogUtils;
import com.android.inputmethod.milerio.keyboard.SwipeReceiver;

import app.barcode.IntentUtils;

/**
 * Stand-in for the modified copy of the open-source Latin keyboard (AOSP LatinIME) that the app's
 * keyboard (CameraKeyboard) extends; no registry serves that keyboard. Own code, written from the
 * callers in this project: only the members they call or override, none of them final.
 *
 * Its input view is a plain row of keys that a user can press: the scan key (code -15), the repeat
 * key (code -16) and a letter key, which all go through onCodeInput; above them the strip with the
 * text-shortcut button and the options button. A vertical fling on the keys is sent as a swipe
 * broadcast that SwipeReceiver hands back to onSwipeReceived.
 */
public class LatinIME extends InputMethodService
        implements DialogInterface.OnClickListener, SwipeReceiver.Listener {
    /** Code of the scan-options key: the app opens the scan chooser. */
    public static final int CODE_SCAN_OPTIONS = -15;
    /** Code of the scanner key: the app repeats the last scan or starts the external action. */
    public static final int CODE_SCAN = -16;

    private static LatinIME sInstance;

    private View mInputView;
    private SuggestionStripView mSuggestionStripView;
    private Button mLetterKey;
    private SwipeReceiver mSwipeReceiver;

    public static LatinIME getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mSwipeReceiver = SwipeReceiver.create(this, this);
    }

    @Override
    public void onDestroy() {
        if (mSwipeReceiver != null) {
            mSwipeReceiver.unregister();
            mSwipeReceiver = null;
        }
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        final LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        mSuggestionStripView = new SuggestionStripView(this, this);
        view.addView(mSuggestionStripView);

        final LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final GestureDetector swipes = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                final SwipeReceiver.ACTION action =
                        velocityY < 0 ? SwipeReceiver.ACTION.SWIPE_UP : SwipeReceiver.ACTION.SWIPE_DOWN;
                LocalBroadcastManager.getInstance(LatinIME.this)
                        .sendBroadcast(new Intent(IntentUtils.enumKey(action)));
                return true;
            }
        });
        final View.OnTouchListener swipeListener = (v, event) -> swipes.onTouchEvent(event);
        addKey(row, getString(R.string.ixsator_generic_scan_barcode), CODE_SCAN_OPTIONS, swipeListener);
        addKey(row, getString(R.string.keyboard_key_repeat), CODE_SCAN, swipeListener);
        mLetterKey = addKey(row, "a", 'a', swipeListener);
        view.addView(row);
        mInputView = view;
        return view;
    }

    private Button addKey(LinearLayout row, CharSequence label, int code, View.OnTouchListener swipeListener) {
        final Button key = new Button(this);
        key.setText(label);
        key.setTag(code);
        key.setOnClickListener(v -> onCodeInput((Integer) v.getTag(), -1, -1, false));
        key.setOnTouchListener(swipeListener);
        row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return key;
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        reloadConfiguration();
        if (mLetterKey != null) {
            // the letter key follows the layout that getKeyboardType asks for: 9 numeric, 5/6 symbols
            final int type = getKeyboardType();
            final char letter = (type == 9) ? '1' : (type == 5 || type == 6) ? '#' : 'a';
            mLetterKey.setText(String.valueOf(letter));
            mLetterKey.setTag((int) letter);
        }
    }

    /** Called when a key is pressed; a positive code is a character that is typed into the field. */
    public void onCodeInput(int code, int x, int y, boolean isKeyRepeat) {
        if (code <= 0) {
            return;
        }
        final InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(new String(Character.toChars(code)), 1);
        }
    }

    /** Hook: called when the keyboard settings are (re)loaded, each time the input view starts. */
    public void reloadConfiguration() {
    }

    /** Hook: the keyboard layout asked for (0 automatic). */
    public int getKeyboardType() {
        return 0;
    }

    public void onTextShortcutButtonClicked() {
    }

    public void onTextShortcutButtonLongClicked() {
    }

    @Override
    public void onSwipeReceived(SwipeReceiver.ACTION action) {
    }

    public Class getSettingsActivityClass() {
        return SettingsActivity.class;
    }

    public void launchSettings() {
        final Intent intent = new Intent(this, getSettingsActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /** Entries of the options dialog; the keyboard's own entry opens its settings. */
    public CharSequence[] getDialogOptionsItems() {
        return new CharSequence[] { getString(R.string.keyboard_preferences_title) };
    }

    /** Shows the options dialog, attached to the keyboard window. */
    public void showOptionDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(DialogUtils.getPlatformDialogThemeContext(this))
                .setTitle(R.string.english_ime_input_options)
                .setItems(getDialogOptionsItems(), this)
                .create();
        final IBinder windowToken = getWindowToken();
        if (windowToken == null) {
            return;
        }
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.token = windowToken;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            launchSettings();
        }
    }

    public IBinder getWindowToken() {
        return (mInputView != null) ? mInputView.getWindowToken() : null;
    }

    public SuggestionStripView getSuggestionStripView() {
        return mSuggestionStripView;
    }
}
