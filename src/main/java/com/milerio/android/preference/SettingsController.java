/*
 * Connects the application to configuration-change notifications. The constructor reuses the
 * shared ManagedConfig, or creates it if none exists yet, and builds a FeedbackReporter on that
 * config's context. It then sets the import state to NOT_INIT with no pending message and
 * registers a callback. Each later change re-runs preference initialization and then an import.
 */
package com.milerio.android.preference;

import com.milerio.android.TApplication;
import com.milerio.android.configuration.TAppConfigCallback;

import app.feedback.ConfigChangeListener;
import app.feedback.FeedbackReporter;
import app.feedback.ManagedConfig;
import logging.Logger2;
import logging.LoggerFactory2;

public final class SettingsController implements ConfigChangeListener {

    public static final Logger2 logger = LoggerFactory2.getLogger(
            "ACME ".concat(SettingsController.class.getSimpleName()));

    public static SettingsController instance = null;
    
    public final TApplication application;
    public final ManagedConfig configHolder;
    public final FeedbackReporter configReader;
    public final MessageSeverity severity;
    public final TAppConfigCallback configCallback;
    
    /**
     * Mutable import state; NOT_INIT carries a null message, so a fresh controller has no text to
     * show.
     */
    public ImportStatus status;
    public String pendingMessage;
    public String pendingParameter;
    
    public SettingsController(TApplication application) {
        
        this.application = application;
       
        if(ManagedConfig.instance == null)
            ManagedConfig.instance = new ManagedConfig(application);
        
        this.configHolder = ManagedConfig.instance;
        this.configReader = new FeedbackReporter(this.configHolder.appContext);
        
        this.status = ImportStatus.NOT_INIT;
        this.pendingMessage = null;
        this.pendingParameter = null;
        
        this.severity = MessageSeverity.INFO;
        
        // Register to configuration changes to allow us updating the preferences
        this.configCallback = new TAppConfigCallback(configHolder.appContext, this);
        // Registration runs last, once every field is assigned, because the callback is handed
        // this controller.
        this.configCallback.register();
    }
    
    @Override
    public final void onConfigChanged() {

        // Every configuration change re-runs the whole preference initialization of the
        // application, then the import that reads the changed configuration (as the keyboard's
        // start does).
        application.initPreferences();
        // The import follows initPreferences so it applies on top of freshly initialized
        // preferences. PreferencesAdmin.instance must already be set, or this line throws a
        // NullPointerException.
        PreferencesAdmin.instance.importPreferences();
    }
    
}
