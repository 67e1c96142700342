/*
 * Abstract AppCompatActivity base that acts both as a PageHost and as a PageListener of a
 * PageManager. It keeps a list of pending items, a pending queue and the current page count.
 * onCreate sets the page count from the size of the manager's entries list and adds the activity
 * to the manager's listener list, creating that list when it is null; onDestroy removes it again.
 * onPostResume walks the pending items and then clears them.
 */
package com.milerio.android.activity;

import ui.PageListener;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import state.PageState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import pages.PageItem;
import pages.PageHost;
import pages.PageManager;

public abstract class PageFragmentActivity extends AppCompatActivity implements PageHost, PageListener {

    public final ArrayList pendingItems;
    public final LinkedList pendingQueue;
    public int pageCount;

    /**
     * Called from the constructor before this class's fields are assigned, so implementations must
     * not use pendingItems, pendingQueue or pageCount.
     */
    public abstract PageState createPageState();

    public PageFragmentActivity() {
        this.createPageState();
        this.pendingItems = new ArrayList();
        this.pendingQueue = new LinkedList();
        this.pageCount = 0;
    }

    @Override
    public final void onBackPressed() {
        this.L();
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager pageManager = this.L();
        if (savedInstanceState == null) {
            throw null;
        }
        ArrayList entries = pageManager.entries;
        if ((entries != null ? entries.size() : 0) > 0) {
            String title = ((PageItem) pageManager.entries.get(0)).title;
            throw null;
        }
        ArrayList currentEntries = pageManager.entries;
        // A null entries list counts as zero pages.
        this.pageCount = currentEntries != null ? currentEntries.size() : 0;
        // The manager's listener list is created on first registration.
        if (pageManager.listeners == null) {
            pageManager.listeners = new ArrayList();
        }
        pageManager.listeners.add(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The listener is removed on destroy so that the manager does not keep a destroyed
        // activity; a null list is tolerated.
        ArrayList listeners = this.L().listeners;
        if (listeners != null) {
            listeners.remove(this);
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        ArrayList pendingItems = this.pendingItems;
        Iterator iterator = pendingItems.iterator();
        if (iterator.hasNext()) {
            iterator.next();
            throw null;
        }
        pendingItems.clear();
    }

}
