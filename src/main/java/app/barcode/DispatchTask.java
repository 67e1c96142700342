/*
 * A Runnable whose kind picks one of two kinds of job. Kinds 0, 1 and 2 each serve a different
 * logger type. Each of them fills a ReportParams with package name, signature, a locale-tag list,
 * app name, label, version name, priority and module id, attaches it to the event object and
 * submits that to the logger's store. Any other kind, including the 3 set by the menu constructor,
 * closes a pending menu and may open a submenu. The locale tags are computed once per logger class
 * under that class's lock and then cached in a static field.
 */
package app.barcode;

import android.content.res.Resources;
import android.view.MenuItem;

import app.analytics.Analytics;
import app.analytics.ArraySealedList;
import app.analytics.ConfigInfo;
import app.analytics.Defaults;
import app.analytics.SealedList;
import app.analytics.SealedListIterator;
import app.analytics.Session;
import app.barcode2.AppMetadata;
import app.barcode2.CompactList;
import app.barcode2.EventKey;
import app.barcode2.EventLogger;
import app.barcode2.ListFactory;
import app.camera.CameraStateHolder;
import app.common.ImageChecks;
import app.common.TagFormatter;
import app.events.EventBatch;
import app.locale.LocaleSet;
import app.menu.MenuEntry;
import app.menu.PendingMenu;
import app.menu.PopupHost;
import app.menu.SubMenuPresenter;
import app.tasks.CallbackAdapter;
import app.text.LocaleTags;
import app.util.EventDetails;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Supplier;

public final class DispatchTask implements Runnable {
    /**
     * 0, 1 and 2 select the report branches in run, and every other value selects the menu branch.
     */
    public final int kind;
    public final Object owner;
    public final Object result;
    public final Object extra;
    public final Object payload;

    /**
     * Report constructor: extra holds the event key or session, and payload holds the label string
     * that run casts back.
     */
    public DispatchTask(Object owner, Object result, Enum extra, String payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Menu constructor, which reuses the fields with other meanings: payload holds the adapter,
     * owner the pending menu (may be null), result the menu item and extra the presenter.
     */
    public DispatchTask(CallbackAdapter adapter, PendingMenu pending, MenuEntry entry, SubMenuPresenter presenter) {
        this.kind = 3;
        this.payload = adapter;
        this.owner = pending;
        this.result = entry;
        this.extra = presenter;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 1) {
            Analytics analytics = (Analytics) this.owner;
            CameraStateHolder holder = (CameraStateHolder) this.result;
            Session session = (Session) this.extra;
            String label = (String) this.payload;
            androidx.window.layout.v_2 layoutState = (androidx.window.layout.v_2) holder.primary;
            // The session is stored on the layout state before its config is read for the app
            // name.
            layoutState.M = session;
            ConfigInfo config = (ConfigInfo) layoutState.L;
            // Used as the app name when the config is missing or its name is null or empty.
            String appName = "NA";
            if (config != null) {
                // the read loads the class
                int level = Defaults.LEVEL;
                String name = config.appName;
                if (name != null && !name.isEmpty()) {
                    appName = name;
                }
            }
            ReportParams params = new ReportParams();
            params.packageName = analytics.packageName;
            params.appSignature = analytics.appSignature;
            ArraySealedList localeTags;
            // Holding the class lock means concurrent runs build the tag list only once; later
            // runs take the cached static list.
            synchronized (Analytics.class) {
                localeTags = Analytics.localeTags;
                if (localeTags == null) {
                    LocaleSet localeSet = LocaleConfig.getLocales(Resources.getSystem().getConfiguration());
                    Object[] tags = new Object[4];
                    int count = 0;
                    // Collects one BCP 47 language tag per system locale, keeping the
                    // configuration's order.
                    for (int index = 0; index < localeSet.locales.size(); index++) {
                        Locale locale = localeSet.locales.get(index);
                        TagFormatter formatter = LocaleTags.FORMATTER;
                        String tag = locale.toLanguageTag();
                        int needed = count + 1;
                        if (tags.length < needed) {
                            // grow the array by about half its length
                            int capacity = tags.length + (tags.length >> 1) + 1;
                            if (capacity < needed) {
                                int highestOneBit = Integer.highestOneBit(count);
                                capacity = highestOneBit + highestOneBit;
                            }
                            // An int overflow makes the capacity negative, so it is clamped to
                            // Integer.MAX_VALUE.
                            if (capacity < 0) {
                                capacity = Integer.MAX_VALUE;
                            }
                            tags = Arrays.copyOf(tags, capacity);
                        }
                        tags[count] = tag;
                        count = needed;
                    }
                    SealedListIterator emptyIterator = SealedList.EMPTY_ITERATOR;
                    // With no locales the shared EMPTY list is cached instead of a new one.
                    if (count == 0) {
                        localeTags = ArraySealedList.EMPTY;
                    } else {
                        localeTags = new ArraySealedList(count, tags);
                    }
                    Analytics.localeTags = localeTags;
                }
            }
            params.languageTags = localeTags;
            params.enabled = Boolean.TRUE;
            params.appName = appName;
            params.label = label;
            // Uses the fallback task's result once it has completed, and otherwise asks the
            // executor.
            params.versionName = resultOr(analytics.fallbackTask, () -> analytics.executor.fetch());
            params.priority = 10;
            params.moduleId = analytics.moduleId;
            // The params must be on the holder before it is submitted, because the store receives
            // only the holder.
            holder.secondary = params;
            analytics.store.submit(holder);
        } else if (i == 2) {
            // Follows the same steps as kind 1 for an EventLogger, but checks the app name with
            // TextChecks and ImageChecks.verify.
            EventLogger logger = (EventLogger) this.owner;
            EventBatch batch = (EventBatch) this.result;
            EventKey key = (EventKey) this.extra;
            String label = (String) this.payload;
            EventDetails details = (EventDetails) batch.details;
            details.key = key;
            AppMetadata metadata = (AppMetadata) details.metadata;
            String appName = "NA";
            if (metadata != null) {
                String name = metadata.appName;
                if (!TextChecks.isNullOrEmpty(name)) {
                    ImageChecks.verify(name);
                    appName = name;
                }
            }
            ReportParams params = new ReportParams();
            params.packageName = logger.packageName;
            params.appSignature = logger.appSignature;
            CompactList localeTags;
            synchronized (EventLogger.class) {
                localeTags = EventLogger.localeTags;
                if (localeTags == null) {
                    LocaleSet localeSet = LocaleConfig.getLocales(Resources.getSystem().getConfiguration());
                    Object[] tags = new Object[4];
                    int count = 0;
                    for (int index = 0; index < localeSet.locales.size(); index++) {
                        Locale locale = localeSet.locales.get(index);
                        TagFormatter formatter = LocaleTags.FORMATTER;
                        String tag = locale.toLanguageTag();
                        int needed = count + 1;
                        // Grows the array the same way as kind 1: 4, then 7, then 11 slots.
                        if (tags.length < needed) {
                            // grow the array by about half its length
                            int capacity = tags.length + (tags.length >> 1) + 1;
                            if (capacity < needed) {
                                int highestOneBit = Integer.highestOneBit(count);
                                capacity = highestOneBit + highestOneBit;
                            }
                            if (capacity < 0) {
                                capacity = Integer.MAX_VALUE;
                            }
                            tags = Arrays.copyOf(tags, capacity);
                        }
                        tags[count] = tag;
                        count = needed;
                    }
                    // ListFactory gets the filled count and the array for every count, zero
                    // included.
                    localeTags = ListFactory.fromArray(count, tags);
                    EventLogger.localeTags = localeTags;
                }
            }
            params.languageTags = localeTags;
            params.enabled = Boolean.TRUE;
            params.appName = appName;
            params.label = label;
            params.versionName = resultOr(logger.fallbackTask, () -> logger.executor.fetch());
            params.priority = 10;
            params.moduleId = logger.moduleId;
            batch.params = params;
            logger.store.submit(batch);
        } else if (i == 0) {
            // Follows the same steps for a UsageLogger, but builds the locale tags with a
            // ListBuilder instead of a hand-grown array.
            UsageLogger logger = (UsageLogger) this.owner;
            EventBatch batch = (EventBatch) this.result;
            ScanEventKey key = (ScanEventKey) this.extra;
            String label = (String) this.payload;
            EventDetails details = (EventDetails) batch.details;
            details.key = key;
            AppInfo info = (AppInfo) details.metadata;
            String appName = "NA";
            if (info != null) {
                String name = info.appName;
                if (name != null && !name.isEmpty()) {
                    ImageChecks.verify(name);
                    appName = name;
                }
            }
            ReportParams params = new ReportParams();
            params.packageName = logger.packageName;
            params.appSignature = logger.appSignature;
            ArrayImmutableList localeTags;
            synchronized (UsageLogger.class) {
                localeTags = UsageLogger.localeTags;
                if (localeTags == null) {
                    LocaleSet localeSet = LocaleConfig.getLocales(Resources.getSystem().getConfiguration());
                    // The builder takes the place of the manual array growth used by the other two
                    // report kinds.
                    ListBuilder builder = new ListBuilder();
                    for (int index = 0; index < localeSet.locales.size(); index++) {
                        Locale locale = localeSet.locales.get(index);
                        TagFormatter formatter = LocaleTags.FORMATTER;
                        builder.add(locale.toLanguageTag());
                    }
                    localeTags = builder.build();
                    UsageLogger.localeTags = localeTags;
                }
            }
            params.languageTags = localeTags;
            params.enabled = Boolean.TRUE;
            params.appName = appName;
            params.label = label;
            params.versionName = resultOr(logger.fallbackTask, () -> logger.executor.fetch());
            params.priority = 10;
            params.moduleId = logger.moduleId;
            batch.params = params;
            logger.store.submit(batch);
        } else {
            // Menu branch: owner may be null, in which case there is no menu to close.
            PendingMenu pending = (PendingMenu) this.owner;
            // The host's suppressCallbacks flag is raised only while close(false) runs and is
            // cleared right after.
            if (pending != null) {
                ((PopupHost) ((CallbackAdapter) this.payload).target).suppressCallbacks = true;
                pending.menu.close(false);
                ((PopupHost) ((CallbackAdapter) this.payload).target).suppressCallbacks = false;
            }
            MenuItem menuItem = (MenuItem) this.result;
            // A submenu is opened only for an item that is both enabled and has a submenu.
            if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                ((SubMenuPresenter) this.extra).performItemAction(menuItem, null, 4);
            }
        }
    }

    /**
     * The fallback task's result once it has completed successfully. Before that, or when the task
     * failed or was cancelled (getResult then throws), the executor is asked instead.
     */
    private static String resultOr(k5.n_2 task, Supplier<String> executorFetch) {
        // isComplete is checked first, so getResult is never called on a task that is still
        // running.
        if (task.isComplete()) {
            try {
                return (String) task.getResult();
            } catch (RuntimeException e) {
                // failed or cancelled: fall through to the executor
            }
        }
        return executorFetch.get();
    }
}
