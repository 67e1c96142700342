/*
 * Keeps a sorted list of ResolvedApp entries and parallel label and key arrays. Entries come from
 * appsByKey plus the latest list handed to onComponents. Every change goes through rebuild, which
 * sorts the entries and then regenerates the arrays so both arrays match sortedApps.
 */
package app.scan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import action.AppListListener;

public final class ResolvedAppList implements Comparator, AppListListener {
    public static ResolvedAppList sharedInstance;
    /**
     * Read by rebuild; its values join sortedApps alongside extraApps.
     */
    public HashMap appsByKey = new HashMap();
    public List extraApps;
    public String[] keys;
    public String[] labels;
    public ArrayList sortedApps = new ArrayList();

    @Override // components.AppListListener
    public final void onComponents(List components) {
        ArrayList apps = new ArrayList();
        Iterator iterator = components.iterator();
        while (iterator.hasNext()) {
            apps.add((ResolvedApp) iterator.next());
        }
        this.extraApps = apps;
        rebuild();
    }

    /**
     * Index i of labels and keys describes the same app, sortedApps.get(i).
     */
    public final void buildLabelArrays() {
        ArrayList apps = this.sortedApps;
        int size = apps.size();
        String[] newLabels = new String[size];
        String[] newKeys = new String[apps.size()];
        for (int i = 0; i < size; i++) {
            newLabels[i] = ((ResolvedApp) apps.get(i)).getLabel();
            newKeys[i] = ((ResolvedApp) apps.get(i)).getKey();
        }
        this.labels = newLabels;
        this.keys = newKeys;
    }

    /**
     * Synchronized with findByKey, so a lookup never sees the list while it is being refilled.
     */
    public final synchronized void rebuild() {
        this.sortedApps.clear();
        this.sortedApps.addAll(this.appsByKey.values());
        List list = this.extraApps;
        if (list != null) {
            this.sortedApps.addAll(list);
        }
        Collections.sort(this.sortedApps, this);
        buildLabelArrays();
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        ResolvedApp first = (ResolvedApp) obj;
        ResolvedApp second = (ResolvedApp) obj2;
        // After the casts, instanceof is only false for null entries, which sort first
        boolean firstIsApp = first instanceof ResolvedApp;
        boolean secondIsApp = second instanceof ResolvedApp;
        if (firstIsApp && !secondIsApp) {
            return 1;
        }
        // Two non-null entries are ordered by case-sensitive String.compareTo on their labels.
        if (firstIsApp || !secondIsApp) {
            return first.getLabel().compareTo(second.getLabel());
        }
        return -1;
    }

    /**
     * Linear scan of sortedApps that returns the first entry with an equal key. A null key returns
     * null.
     */
    public final synchronized ResolvedApp findByKey(String key) {
        if (key == null) {
            return null;
        }
        for (Object item : this.sortedApps) {
            ResolvedApp resolvedApp = (ResolvedApp) item;
            if (resolvedApp.getKey().equals(key)) {
                return resolvedApp;
            }
        }
        return null;
    }
}
