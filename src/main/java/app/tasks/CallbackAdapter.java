/*
 * Adapts one target object to many callback interfaces at once: each instance stores a kind and a
 * target, and each interface method casts target to the type it expects, so an instance works only
 * through the methods that match how it was built. The convenience constructors fix both fields
 * together (15 wraps a TextView, 17 keeps a request, 21 holds a content provider client, 24 starts
 * a counter), while the int-only constructor derives target from kind. Methods i, k and onValue
 * also branch on kind.
 */
package app.tasks;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.n0_2;
import androidx.preference.SeekBarPreference;
import androidx.viewpager2.widget.ViewPager2;

import b0.m0_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import app.barcode.bh;
import app.barcode.hf;
import app.barcode.y0_2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import o.o1_2;

import o7.b0_2;

import q8.g0_2;
import q8.o_2;

import u.a1_2;

import u2.c0_2;
import u2.u_2;
import u2.w_2;

import w1.s_2;
import w1.t0_2;
import w1.z1_2;

import w3.p_2;

import x1.v_2;

/**
 * Adapts CallbackAdapter.
 */
public class CallbackAdapter implements ValueListener, FailureListener, CompleteListener, n.j_2, m9.m_2, o1_2, s_2, v_2, l4.i, t1.a_2, f0.c_2, r.a_2, c3.n_2 {
    /**
     * Chosen by the constructor and read by the methods that switch on it; it never changes
     * afterwards.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in whichever method is called, otherwise a
     * ClassCastException follows.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reacts to a failed session open while holding the session's lock object a, calling d.r()
     * first and then checking the current state i.
     */
    @Override
    public void a0(Throwable t) {
        synchronized (((a1_2) this.target).a) {
            ((a1_2) this.target).d.r();
            // Only states with ordinal 3, 5 or 6 go further; any other state returns after d.r().
            switch (((a1_2) this.target).i.ordinal()) {
                case 3:
                case 5:
                case 6:
                    // A CancellationException is neither logged nor followed by d(); any other
                    // throwable is logged under the CaptureSession tag before d() runs.
                    if (!(t instanceof CancellationException)) {
                        y0_2.h("CaptureSession", "Opening session with fail " + ((a1_2) this.target).i, t);
                        ((a1_2) this.target).d();
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Sends the target request to the remote service, with the completer wrapped in an r4.f_2
     * callback so the reply can reach it.
     */
    @Override
    public void accept(Object clientArg, Object completerArg) {
        com.google.android.gms.common.internal.a_2 client = (r4.h_2) clientArg;
        TaskCompleter completer = (TaskCompleter) completerArg;
        r4.f_2 callback = new r4.f_2(completer, 0);
        a5.a_2 service = (r4.e_2) client.q();
        Parcel parcel = service.e();
        // Parcel contents are read back in the order written, so the callback must stay ahead of
        // the request; the transaction then goes out with code 1.
        z4.a_2.d(parcel, callback);
        z4.a_2.c(parcel, (r4.a_2) this.target);
        service.f(parcel, 1);
    }

    /**
     * Takes a0 from the host's T when the host i0 is an e.i, otherwise from the object returned by
     * P().
     */
    @Override
    public Object apply(Object input) {
        w_2 host = ((u_2) this.target).i0;
        return host instanceof e.i ? host.T.a0 : ((u_2) this.target).P().a0;
    }

    /**
     * One call releases waiters, because the int constructor's default branch creates the latch
     * with a count of 1.
     */
    @Override
    public void c() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Target is null when no provider matched the URI, and release is skipped in that case.
     */
    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * Moves the pager back one item with smooth scrolling, but only when j0 is set; true is
     * returned either way.
     */
    @Override
    public boolean e(View view) {
        // For example, Q = 3 gives previousItem 2, and Q = 0 gives -1, which is passed on
        // unchanged.
        int previousItem = ((ViewPager2) view).Q - 1;
        ViewPager2 viewPager2 = (ViewPager2) ((n0_2) this.target).L;
        if (viewPager2.j0) {
            viewPager2.d(previousItem, true);
        }
        return true;
    }

    /**
     * Passes true only for the exact string SELECT_MODE_FIRST_SINGLE and false for any other
     * value; a null value throws NullPointerException.
     */
    @Override
    public void f(Object value) {
        ((SeekBarPreference) this.target).v(value.equals("SELECT_MODE_FIRST_SINGLE"));
    }

    /**
     * Records window insets on the app bar and returns the incoming insets unchanged, so later
     * handlers still receive them.
     */
    @Override
    public z1_2 g(View view, z1_2 insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        WeakHashMap weakHashMap = t0_2.a;
        // A bar that does not fit system windows stores null, so toggling that flag alone also
        // counts as a change.
        z1_2 appliedInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(appBarLayout.V, appliedInsets)) {
            appBarLayout.V = appliedInsets;
            // Drawing is enabled only when n0 is set and g() is positive; an unchanged inset value
            // skips this step and the relayout.
            appBarLayout.setWillNotDraw(!(appBarLayout.n0 != null && appBarLayout.g() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Drops every pending message, finds the menu's position in X, and posts a bh runnable to run
     * 200 ms later.
     */
    @Override
    public void h(n.l_2 menu, n.n_2 item) {
        n.f_2 popup = (n.f_2) this.target;
        popup.V.removeCallbacksAndMessages(null);
        ArrayList menus = popup.X;
        int size = menus.size();
        int index = 0;
        // Searches the entries in order, comparing each entry's b field to the menu by identity; a
        // miss leaves index at -1 and nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((n.e_2) menus.get(index)).b) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            int next = index + 1;
            // With three menus and a match at index 2, next is 3, which is not below 3, so null is
            // passed. The menu doubles as the message token, which lets l cancel just this post.
            popup.V.postAtTime(new bh(this, next < menus.size() ? (n.e_2) menus.get(next) : null, item, menu), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    /**
     * Kind 2 never handles the selection, kind 8 asks the toolbar's registered entries, and any
     * other kind defers to the toolbar's F0 callback.
     */
    @Override
    public boolean i(n.l_2 menu, MenuItem menuItem) {
        switch (this.kind) {
            case 2:
                ((NavigationView) this.target).getClass();
                return false;
            // Returns true at the first entry whose a.p() is true, and false when s0 is null or no
            // entry accepts.
            case 8:
                o.n_2 itemListener = ((ActionMenuView) this.target).s0;
                if (itemListener != null) {
                    Iterator it = ((CopyOnWriteArrayList) ((Toolbar) ((he.b_2) itemListener).L).y0.L).iterator();
                    while (it.hasNext()) {
                        if (((c0_2) it.next()).a.p()) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                n.j_2 callback = ((Toolbar) this.target).F0;
                return callback != null && callback.i(menu, menuItem);
        }
    }

    /**
     * Returns null both when no client was acquired and when the remote query fails; only the
     * failure is logged.
     */
    @Override
    public Cursor j(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Kind 2 ignores the call, kind 8 forwards it to n0 if set, and any other kind first notifies
     * the toolbar entries and then F0.
     */
    @Override
    public void k(n.l_2 menu) {
        switch (this.kind) {
            case 2:
                return;
            case 8:
                n.j_2 menuViewCallback = ((ActionMenuView) this.target).n0;
                if (menuViewCallback != null) {
                    menuViewCallback.k(menu);
                }
                return;
            default:
                Toolbar toolbar = (Toolbar) this.target;
                o.k_2 presenter = toolbar.H.l0;
                // Entries are told through t() only when there is no presenter or its j() returns
                // false.
                if (presenter == null || !presenter.j()) {
                    Iterator it = ((CopyOnWriteArrayList) toolbar.y0.L).iterator();
                    while (it.hasNext()) {
                        ((c0_2) it.next()).a.t();
                    }
                }
                n.j_2 toolbarCallback = toolbar.F0;
                if (toolbarCallback != null) {
                    toolbarCallback.k(menu);
                    return;
                }
                return;
        }
    }

    /**
     * Cancels only the runnable that h posted for this menu, since h used the menu as the token.
     */
    @Override
    public void l(n.l_2 menu, n.n_2 item) {
        ((n.f_2) this.target).V.removeCallbacksAndMessages(menu);
    }

    public void onPageChanged(int position) {
    }

    public void onScrollChanged(int position, float offset) {
    }

    public void onStateChanged(int state) {
    }

    /**
     * Sends the event through a transport fetched from the target provider, json-encoded with
     * DEFAULT priority under the FIREBASE_APPQUALITY_SESSION name.
     */
    public void uploadSession(g0_2 sessionEvent) {
        t3.e_2 transportFactory = (t3.e_2) ((h8.b_2) this.target).get();
        t3.b_2 encoding = new t3.b_2("json");
        m0_2 callback = new m0_2(20, this);
        ((p_2) transportFactory).a("FIREBASE_APPQUALITY_SESSION", encoding, callback)
                .a(new t3.a_2(sessionEvent, t3.c_2.DEFAULT),
                        new o_2(19));
    }

    private void handleMenuItem(n.l_2 menu) {
    }

    /**
     * Submits a callable carrying the current time, the throwable, the thread and info through
     * controller.e.a.b, then hands the task to b0_2.a; a TimeoutException is logged apart from
     * other exceptions.
     */
    private void reportUncaughtException(o7.n_2 controller, c4.l_2 info, Thread thread, Throwable uncaught) {
        // Locking the controller makes uncaught exceptions from several threads run through this
        // handler one after another.
        synchronized (controller) {
            String message = "Handling uncaught exception \"" + uncaught + "\" from thread " + thread.getName();
            // Level 3 is Log.DEBUG, so the message is always built but is logged only when debug
            // logging is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            o7.l_2 backgroundCallable = new o7.l_2(
                    controller,
                    currentTimeMillis,
                    uncaught,
                    thread,
                    info
            );
            Task backgroundTask = controller.e.a.b(backgroundCallable);
            // Exceptions are logged rather than rethrown, so the caller returns normally.
            try {
                b0_2.a(backgroundTask);
            } catch (TimeoutException timeout) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2);
            }
        }
    }

    public void reportUncaught(c4.l_2 info, Thread thread, Throwable uncaught) {
        reportUncaughtException((o7.n_2) this.target, info, thread, uncaught);
    }

    /**
     * For UPC-A, combines "0" and the contents through f3.c_2.f and has the target writer encode
     * the result as EAN-13; any other format throws, naming the format.
     */
    @Override
    public da.b_2 o(String contents, m9.a_2 barcodeFormat, int width, int height, EnumMap hints) {
        if (barcodeFormat == m9.a_2.UPC_A) {
            return ((ma.h_2) this.target).o(f3.c_2.f("0", contents), m9.a_2.EAN_13, width, height, hints);
        }
        throw new IllegalArgumentException("Can only encode UPC-A, but got " + barcodeFormat);
    }

    public Size[] getOutputSizes(int format) {
        StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) this.target;
        // Format 34 is answered by the overload that takes SurfaceTexture.class, and other formats
        // use the int overload.
        if (format == 34) {
            return streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
        }
        return streamConfigurationMap.getOutputSizes(format);
    }

    /**
     * Only kind 0 counts down on a value; other kinds ignore it.
     */
    @Override
    public void onValue(Object value) {
        switch (this.kind) {
            case 0:
                ((CountDownLatch) this.target).countDown();
                return;
            default:
                return;
        }
    }

    /**
     * Counts down on failure too, so a waiting thread is released whether the task succeeds or
     * fails.
     */
    @Override
    public void q(Exception exception) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Only the request is kept, as the target read by accept.
     */
    public CallbackAdapter(r4.g_2 owner, r4.a_2 request) {
        this.kind = 17;
        this.target = request;
    }

    public CallbackAdapter(TextView textView) {
        this.kind = 15;
        hf.e(textView, "textView cannot be null");
        this.target = new q2.g_2(textView);
    }

    /**
     * acquireUnstableContentProviderClient returns null when no provider serves the URI, and close
     * and j both allow for that.
     */
    public CallbackAdapter(Context context, Uri uri) {
        this.kind = 21;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * The target counter starts at zero, and the source argument is not kept.
     */
    public CallbackAdapter(e0.h_2 source) {
        this.kind = 24;
        this.target = new AtomicInteger(0);
    }

    /**
     * Kind 5 gets a fresh ma.h_2(0), kind 20 shares sa.a_2.e, and any other kind gets a
     * CountDownLatch of count 1 for c, q and onValue.
     */
    public CallbackAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.target = new ma.h_2(0);
                return;
            case 20:
                this.target = sa.a_2.e;
                return;
            default:
                this.target = new CountDownLatch(1);
                return;
        }
    }
}
