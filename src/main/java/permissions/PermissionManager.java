package permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.milerio.android.permission.AskPermissionsActivity;
import com.milerio.android.permission.AskPermissionsDialog;

import java.util.EnumSet;

import app.ui.EventHandler;
import logging.Logger2;

/** This class manages the dialog for permissions requests. */
public final class PermissionManager {

	/** Handler on the main looper whose target is the current manager. */
	public final static EventHandler handler;

	/** Internal logger. */
	public static final Logger2 log;

	static {
		// The target stays null until getInstance creates or reattaches a manager.
		final EventHandler mainHandler = new EventHandler(Looper.getMainLooper());
		mainHandler.target = null;
		handler = mainHandler;
		log = PermissionRegistry.log;
	}

	/** Keeps the one and only instance of this manager. */
	public static PermissionManager instance;

	public final Position state;

	public final Class activityClass;

	public final Context context;

	public PermissionManager(final int max, final Context context, final Class receiverActivityClass) {

		// Holds the application context rather than the caller's. A null context stays null.
		this.context = context == null ? null : context.getApplicationContext();

		// x holds max and y counts skipped checks. Both start at max, so the first check that
		// finds something missing opens the dialog at once.
		this.state = new Position(max);
		this.activityClass = receiverActivityClass;
	}

	public static PermissionManager getInstance(final int max, final Context context, Class receiverActivityClass) {

		// Only the first call's arguments take effect. Later calls return the existing manager and
		// ignore max, context and class.
		if (instance == null) {
			log.debug("-- AskPermissionManager:create");
			instance = new PermissionManager(max, context, receiverActivityClass);
			handler.target = instance;
		}

		log.debug("-- AskPermissionManager:getInstance");
		// Reattaches the manager if the target was cleared after creation.
		if (handler.target == null) {
			handler.target = instance;
		}

		return instance;
	}

	public final boolean checkPermissions(final boolean allPermission, final EnumSet<AppPermission> enforceCheckPermission, final boolean dontEscape) {

		Context context = this.context;
		EnumSet<AppPermission> missingPermission = PermissionRegistry.findMissingPermissions(context, allPermission, enforceCheckPermission);
		log.debug("-- checkPermissions - missingPermissions=%s ", missingPermission);

		if (!missingPermission.isEmpty()) {

			Position state = this.state;
			log.debug("-- checkPermissions - current=%d max=%d ", state.y, state.x);
			// Forced, or the skip count has reached max. For example, with max 2 after a reset to
			// 0, two checks only increment y and the third opens the dialog.
			if (dontEscape || state.y >= state.x) {

				openPermissionsDialog(context, missingPermission);
				// True only when the dialog was started. Nothing missing also returns false.
				return true;
			}
			state.y++;
		}

		return false;
	}


	/** Constructs intent and starts the activity with the permissions dialog. */
	public final void openPermissionsDialog(final Context context, final EnumSet<AppPermission> missingPermission) {

		log.debug("-- openPermissionsDialog");

		// Resets the skip count, so the next max checks pass without a dialog.
		state.y = 0;

		// build intent for dialog activity
		final Intent intent = new Intent(context, AskPermissionsDialog.class);
		// NEW_TASK is needed because the application context is not an Activity. CLEAR_TOP closes
		// activities above an existing dialog in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// EnumSet is Serializable, so it travels as a Serializable extra.
		intent.putExtra(AskPermissionsDialog.MISSING_PERMISSIONS_EXTRA, missingPermission);

		context.startActivity(intent);
	}


	/** Opens the permissions activity with the given extras. */
	public static void openPermissionsActivity(final Context context, final Bundle extras) {

		log.debug("-- openPermissionsActivity - Extras: %s", extras);

		// build intent for permissions activity
		final Intent intent = new Intent(context, AskPermissionsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		if (extras != null) {
			intent.putExtras(extras);
		}

		context.startActivity(intent);
	}


	public static void notifyFinished(final Class activityClass) {

		// send message 1000 to the handler, with activityClass as data if it is not null
		final Handler handler = PermissionManager.handler;
		// Message 1000 goes to the main-looper handler, so it is handled on the main thread
		// whatever thread calls this.
		final Message message = activityClass != null ? handler.obtainMessage(1000, activityClass)
			: handler.obtainMessage(1000);

		handler.sendMessage(message);
	}
}
