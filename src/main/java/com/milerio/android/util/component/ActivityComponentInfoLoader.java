package com.milerio.android.util.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import action.AppListListener;
import action.ExternalActionComponent;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * The component info loader loads the component info of all exported activities found
 * for a specific action name.
 * 
 */
public class ActivityComponentInfoLoader implements Runnable {

  public static final Logger2 LOG = LoggerFactory2.getLogger("Acme ActivityComponentInfoLoader");

  /** creates a new instance.
   *
   * @param loaderClass
   *            inheritor of this class
   * @param context
   *            context
   * @param listener
   *            listener that will be notified if component search has finished
   * @return new instance, or null if the class cannot be instantiated
   */
  public static ActivityComponentInfoLoader create(Class<? extends ActivityComponentInfoLoader> loaderClass,
      Context context, AppListListener listener) {
    // Returns null when instantiation fails, so callers must check; loaderClass needs an
    // accessible no-argument constructor.
    ActivityComponentInfoLoader newInstance = null;
    try {
      newInstance = loaderClass.newInstance();
      // The application context is kept because the loader outlives the caller on its worker
      // thread.
      newInstance.context = context.getApplicationContext();
      newInstance.listener = listener;
      newInstance.action = null;
    } catch (InstantiationException e) {
      LOG.error("Internal Error: Class %s cannot be instantiated", e, loaderClass.getCanonicalName());
    } catch (IllegalAccessException e) {
      LOG.error("Internal Error: Class %s is not accessible", e, loaderClass.getCanonicalName());
    }
    return newInstance;
  }

  // -----------------------------------------

  public String action = null;
  public Context context = null;
  public AppListListener listener = null;

  /** creates and returns a new component info object.
   *
   * @param packageManager
   *            package manager to use for further actions
   * @param resInfo
   *            android ResolveInfo object
   * @param action
   *            action name
   * @return newly created component info object use for displaying the component */
  public ExternalActionComponent createComponentInfo(PackageManager packageManager, ResolveInfo resInfo,
      String action) {
    // Subclasses may override this to build a different component object for each resolved
    // activity.
    return new ExternalActionComponent(packageManager, resInfo, action);
  }

  /**
   * This method triggers the search for components. The result will be returned by calling the
   * {@link AppListListener#onComponents(List)} method of the listener instance given on creation of
   * this object.
   * 
   * @param action
   *            action name
   */
  public final void loadAsync(String action) {
    this.action = action;
    final String act = action;
    // Every call starts a new thread named after the concrete loader class, and action is
    // overwritten each time.
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        loadComponents(act);
      }
    }, this.getClass().getCanonicalName());

    thread.start();
  }

  @Override
  public final void run() {
    // Read once so that the query and all created components use the same action.
    loadComponents(action);
  }

  private void loadComponents(String act) {

    PackageManager packageManager = context.getPackageManager();
    Intent i = new Intent(act);
    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(i, PackageManager.GET_RESOLVED_FILTER);
    List<ExternalActionComponent> components = new ArrayList<>(resolveInfos.size());

    for (int j = 0; j < resolveInfos.size(); j++) {
      // Only exported activities are kept, since others cannot be started from another app.
      if (resolveInfos.get(j).activityInfo.exported) {
        components.add(createComponentInfo(packageManager, resolveInfos.get(j), act));
      }
    }

    if (listener != null) {
      // Called on the worker thread, with an empty list when nothing matches.
      listener.onComponents(components);
    }
  }

}
