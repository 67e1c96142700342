/*
 * Runs a paged welcome flow, tracks a background backup through a shared static controller, and
 * opens a main activity named by an intent extra once both are done. The pager adapter holds the
 * selected page and page count, and the back key steps back through its pages. backupFinished
 * starts from the launching intent or the saved state. Started or running callbacks clear it,
 * while error callbacks set it, and so does onResume when no backup thread exists. The activity
 * registers itself as the controller's listener in onResume and clears that in onPause, and
 * launchMainActivity acts only on the last page with the backup finished.
 */
package com.milerio.android.activity;

import ui.BackupController;
import app.ui.BackupControllerHolder;
import app.ui.BackupListener;
import app.ui.WelcomePagerAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;

public class WelcomeActivity extends FragmentActivity implements BackupListener {

    /**
     * Exposes the ViewPager, the selected page index and the page count, which the back key, state
     * saving and launchMainActivity all read.
     */
    public WelcomePagerAdapter pagerAdapter;

    /**
     * True while no backup is in progress; together with being on the last page it gates
     * launchMainActivity.
     */
    public boolean backupFinished;

    public TextView infoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.commons_welcome_activity);
        
        // Retrieve views
        final ViewPager pager = (ViewPager) findViewById(R.id.activity_welcome_pager);
        final ViewGroup buttonsContainer = (ViewGroup) findViewById(R.id.activity_welcome_buttons);
        this.infoView = (TextView) findViewById(R.id.activity_welcome_info);
        
        // Create pager adapter
        this.pagerAdapter = new WelcomePagerAdapter(this, getSupportFragmentManager(), pager, buttonsContainer);

        // Retrieve backup finished parameter
        Intent intent = super.getIntent();
        // The intent value is read first; a saved bundle below takes precedence over it.
        if (intent != null){
            this.backupFinished = intent.getBooleanExtra(PARAM_BACKUP_FINISHED, false);
        }
        // Restore state
        if (savedInstanceState != null) {
            // A recreated activity returns to its saved page and backup flag, defaulting to page 0
            // and false.
            this.pagerAdapter.pager.setCurrentItem(
                savedInstanceState.getInt(STATE_WELCOME_PAGE_INDEX, 0));

            this.backupFinished = savedInstanceState.getBoolean(STATE_BACKUP_FINISHED, false);
        } else {
            this.pagerAdapter.pager.setCurrentItem(0);
            // On a fresh start this reads the same intent value again, giving false when there is
            // no intent.
            this.backupFinished = intent != null && intent.getBooleanExtra(PARAM_BACKUP_FINISHED, false);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back moves one page left unless the first page is shown. For example,
                // selectedPage 2 switches to page 1 and consumes the key; on page 0, and for every
                // other key, the default handling runs.
                if (this.pagerAdapter.selectedPage > 0) {                    
                    this.pagerAdapter.pager.setCurrentItem(this.pagerAdapter.selectedPage - 1);
                    return true;
                }
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Makes sure a holder exists before the shared controller is touched, the same way
        // onResume does.
        if (BackupControllerHolder.instance == null) {
            BackupControllerHolder.instance = new BackupControllerHolder();
        }
        // Unregisters so the controller sends no callbacks to a paused activity; onResume
        // registers it again.
        BackupControllerHolder.controller.listener = null;
    }
    
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Applies the same saved page and backup flag that onCreate already applied; the framework
        // calls this after onStart, and only when a saved bundle exists.
        super.onRestoreInstanceState(savedInstanceState);

        // Restore current page index
        this.pagerAdapter.pager.setCurrentItem(
                savedInstanceState.getInt(STATE_WELCOME_PAGE_INDEX, 0));
        
        // Restore backup finished state
        this.backupFinished = savedInstanceState.getBoolean(STATE_BACKUP_FINISHED, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    
        // Register to the backup controller
        if (BackupControllerHolder.instance == null) {
            BackupControllerHolder.instance = new BackupControllerHolder();
        }
        BackupControllerHolder holder = BackupControllerHolder.instance;
        BackupController controller = BackupControllerHolder.controller;
        // This activity receives backup callbacks until onPause.
        controller.listener = this;

        // Report a backup thread that is still running
        Thread backupTask = holder.backupTask;
        // A backup thread still held by the holder is reported to the controller as running.
        if (backupTask != null) {
            controller.onBackupRunning(0);
        }
        
        // Update backup status 
        if (this.backupFinished == false && backupTask == null) {
            // With no backup thread, a flag that is still false is treated as finished, so the
            // last page can launch the main activity.
            this.backupFinished = true;
        }
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves selectedPage, which onCreate and onRestoreInstanceState feed back to the pager.
        outState.putInt(STATE_WELCOME_PAGE_INDEX, this.pagerAdapter.selectedPage);
        outState.putBoolean(STATE_BACKUP_FINISHED, this.backupFinished);
    }
    
    @Override
    public final void onBackupStarted(int viewId) {
        // Only callbacks for view id 100 change the state; callbacks with any other id are
        // ignored.
        if (viewId == 100) {
            this.backupFinished = false;

            TApplication.logMessage("Backup thread started");
        }
    }

    @Override
    public final void onBackupRunning(int viewId) {
        if (viewId == 100) {
            this.backupFinished = false;

            TApplication.logMessage("Backup thread running");
        }
    }

    @Override
    public final void onBackupError(int viewId, Throwable thrown) {
        // An error also ends the backup, so the user is not held on the last page.
        if (viewId == 100) {
            this.backupFinished = true;

            TApplication.s_logger.error("Backup thread error", thrown);
        }
    }
    
    /**
     * Key of the current welcome page index
     */
    protected final static String STATE_WELCOME_PAGE_INDEX = "page-index";
    
    /**
     * State indicating if backup is finished
     */
    protected final static String STATE_BACKUP_FINISHED = "backup-finished"; 
    
    /**
     * Parameter to restore backup state
     */
    protected final static String PARAM_BACKUP_FINISHED = "backup-finished"; 
    
    public final void launchMainActivity() {
        // Does nothing unless the last page (index pageCount-1) is selected and the backup is
        // finished; with 3 pages, for example, only selectedPage 2 passes.
        if ((this.pagerAdapter.selectedPage == this.pagerAdapter.pageCount-1) && 
                this.backupFinished) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            TApplication app = (TApplication) super.getApplication();
            // Package info is loaded on demand before versionCode is read.
            if (app.packageInfo == null) {
                app.loadPackageInfo();
            }
            int versionCode = app.versionCode;
            // Records the running version code under LAST_VERSION_CODE before the welcome flow is
            // left.
            sp.edit().putInt("LAST_VERSION_CODE", versionCode).apply();

            // Retrieve extras
            final String mainActivityName;
            Intent intent = super.getIntent();
            if (intent != null) {
                // Retrieve name of the main activity
                mainActivityName = intent.getStringExtra("main-activity");
            } else {
                mainActivityName = null;
            }
            
            // Instantiate intent of requested activity
            if (mainActivityName != null) {
                try {
                    // The extra holds a fully qualified class name. Any failure to resolve or
                    // start it is logged, and the activity still finishes.
                    Class<?> clazz = Class.forName(mainActivityName);
                    intent = new Intent(this, clazz);
                    super.startActivity(intent);
                } catch (Throwable e) {
                    TApplication.s_logger.error("Error while launching main activity " + mainActivityName, e);
                }
            }

            // Finish current activity
            super.finish();
        }        
    }

}
