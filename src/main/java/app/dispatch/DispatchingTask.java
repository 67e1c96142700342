/*
 * Bundles many unrelated callbacks into one final class: the constructor stores an int kind and
 * two untyped objects, and each interface method casts those objects to the types its chosen case
 * expects. Several methods branch on kind, while apply_2, b, c and q ignore it. The work includes
 * camera initialisation, capture and surface futures, reading and deleting events in SQLite,
 * forwarding logger calls, traced component creation and OCR failure handling. A kind paired with
 * the wrong objects fails only when the method runs, with a ClassCastException.
 */
package app.dispatch;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Surface;
import android.widget.ProgressBar;

import androidx.camera.core.impl.DeferrableSurface$SurfaceClosedException;
import androidx.camera.core.impl.f1_2;
import androidx.camera.core.impl.g1_2;
import androidx.camera.core.impl.j1_2;
import androidx.camera.core.impl.n0_2;
import androidx.camera.core.impl.o0_2;
import androidx.camera.core.impl.v0_2;
import androidx.camera.core.impl.z1_2;
import androidx.window.layout.g0_2;

import b0.b0_2;
import b0.e1_2;
import b0.k_2;
import b0.r_2;
import b0.t_2;
import b0.w0_2;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitocrscanner.activity.OCRScannerActivity;

import d4.h_2;
import d4.j_2;

import app.barcode.g2_2;
import app.barcode.uf;
import app.barcode.y0_2;

import f0.l_2;
import f0.n_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import l0.p_2;

import o7.u_2;

import r0.v_2;

import u.a1_2;
import u.m0_2;
import u.q1_2;

import x0.i;

public final class DispatchingTask implements
    i,
    f1_2,
    e4.a_2,
    h_2,
    h8.a_2,
    e1_2,
    i7.d_2,
		vc.a_2,
		f0.a_2,
		k5.d_2 {

	/* Selects which of the bundled operations this instance performs */
	public final int kind;
	/**
	 * Payloads whose meaning depends on kind and on which interface method is called, so each case
	 * casts them itself.
	 */
	public final Object first;
	public final Object second;

  /**
   * Nothing is checked here, and a wrong pairing of kind and objects only shows up later as a
   * failed cast.
   */
  public DispatchingTask(final int kind, final Object first, final Object second) {

  	this.kind = kind;
  	this.first = first;
  	this.second = second;
  }

	@Override
	public void a(g1_2 image) {

		// Both branches pass first, not the image argument, to the f1_2 held in second; kind 2
		// expects a w0_2 and every other kind an a7.g_2.
		switch (kind) {
			case 2: {

				final w0_2 that = (w0_2)first;
				((f1_2)second).a(that);
				return;
			}
			default: {

				final a7.g_2 that = (a7.g_2)first;
				((f1_2)second).a(that);
				return;
			}
		}
	}

	@Override
	public Object apply_2(Object o) {

		// Expects an open database as the argument, the store in first and the filter in second.
		final SQLiteDatabase db = (SQLiteDatabase)o;
		final j_2 that = (j_2)first;
		final d4.a_2 queryConfig = that.Q;
		final w3.j_2 filter = (w3.j_2)second;
		// The filter's own priority is queried first and capped at queryConfig.b rows.
		final ArrayList<d4.b_2> result = that.i(db, filter, queryConfig.b);

		for (final t3.c_2 priority : t3.c_2.values()) {

			/* The filter's own priority has already been queried */
			if (priority != filter.c) {

				final int resultSize = result.size();
				// Each further priority fills only the remaining room; with b = 100 and 60 rows so
				// far, the next query asks for at most 40, and the loop stops once the room
				// reaches zero.
				final int limit = queryConfig.b - resultSize;

				if (limit <= 0) {

					break; /* We've got enough results */
				}

				final w3.j_2 orderFilter = filter.b(priority);
				result.addAll(that.i(db, orderFilter, limit));
			}
		}

		// For results with ids 4, 7 and 9 the clause becomes "event_id IN (4,7,9)"; the comma is
		// skipped after the last id.
		String metadaWhereClause = "event_id IN ("; //$NON-NLS-1$

		/* Add event id's and close */
		final StringBuilder sb = new StringBuilder(metadaWhereClause);
		for (int i = 0; i < result.size(); ++i) {

			sb.append(result.get(i).a);

			if (i < result.size() - 1) {

				sb.append(',');
			}
		}

		metadaWhereClause = sb.append(')').toString();

		final Map<Long, Set<d4.i>> metaDataMap = new HashMap<>();

		final Cursor query = db.query(
				"event_metadata",
				new String[] { "event_id",
						"name", "value" },
				metadaWhereClause, null, null, null, null);

		try {

			while (query.moveToNext()) {

				final long id = query.getLong(0);
				// A set is created the first time an event id appears, so all metadata rows of one
				// event collect together.
				Set<d4.i> set = metaDataMap.get(id);
				if (set == null) {
					set = new HashSet<>();
					metaDataMap.put(id, set);
				}

				set.add(new d4.i(query.getString(1), query
						.getString(2)));
			}
		} finally {

			// Closing in finally releases the cursor even when reading a row throws.
			query.close();
		}

		/* Recreate each event that has metadata with the retrieved metadata */
		for (final ListIterator<d4.b_2> it = result.listIterator(); it
				.hasNext();) {

			final d4.b_2 eventRecord = it.next();
			if (metaDataMap.containsKey(eventRecord.a)) {

				final w3.h_2 builder = eventRecord.c.c();
				final long currId = eventRecord.a;

				/* Put each metadata value into builder */
				for (final d4.i entry : metaDataMap.get(currId)) {

					builder.a(entry.a, entry.b);
				}

				// The rebuilt record keeps the original id and b value; only the payload gains the
				// metadata.
				it.set(new d4.b_2(currId, eventRecord.b, builder.b()));
			}
		}

		return result;
	}

	/**
	 * Forwards the event to first and then to second, whatever the kind.
	 */
	@Override
  public void b(final h8.b_2 event) {

    ((h8.a_2)first).b(event);
    ((h8.a_2)second).b(event);
  }

	@Override
  public void c(k_2 config) {

    final l0.e_2 that = (l0.e_2)first;
    var outputFormat = n0.f_2.DEFAULT;
    // YUV is chosen only when second's c.a() is true and config.d is set; otherwise DEFAULT is
    // kept.
    if (((b0.f1_2)second).c.a() && config.d) {
      outputFormat = n0.f_2.YUV;
    }

    var session = that.a;
    n0.i.d(session.a, true);
    n0.i.c(session.c);

    // session.k is called only when the format actually changes.
    if (session.l != outputFormat) {
      session.l = outputFormat;
      session.k(session.m);
    }
  }

	@Override
	public Object d() {

		switch (kind) {
			case 5: {

				final j_2 store = (j_2)((c4.k_2)this.first).c;
				final Iterable ids = (Iterable)second;
				// Kind 5 skips the DELETE when there are no ids to delete.
				if (ids.iterator().hasNext()) {

					final String sql = "DELETE FROM events WHERE _id in " + j_2.m(ids);
					store.a().compileStatement(sql).execute();
				}
				return null;
			}
			// Every other kind records each map value as a count with INVALID_PAYLOD under its
			// key.
			default: {
				final var that = (c4.k_2)first;

				for (final Map.Entry<String, Integer> entry : ((Map<String, Integer>)second).entrySet()) {

					final long count = entry.getValue();
					((j_2)that.i).j(count, z3.c_2.INVALID_PAYLOD,
							entry.getKey());
				}

				return null;
			}
		}
	}

	@Override
	public void f(final vc.b_2 provider, final String level, final Throwable exception) {
    
		switch (kind) {
			case 11: {

				final var that = (ob.c_2)this.first;
				// Kind 11 first copies provider.d() into first's f field, then forwards with first
				// as the source.
				that.f = provider.d();
				((vc.a_2)second).f(that, level, exception);
				return;
			}
			default: {

				final var that = (ob.d_2)this.first;
				((vc.a_2)second).f(that, level, exception);
				return;
			}
		}
  }

  @Override
  public Object i0(final x0.h_2 completer) {

  	// Each case hands the completer to other code that completes the future later, and returns a
  	// label describing the operation.
  	switch (kind) {
  		case 1: {

    		final t_2 that = (t_2)this.first;
    		// The start time is taken here, before the task is queued, and handed to r_2 with the
    		// completer.
    		final long initialiseStart = SystemClock.elapsedRealtime();
    		final Context context = (Context)second;

    		final Executor executor = that.d;
    		executor.execute(new r_2(that, context, executor, 1, completer, initialiseStart));
    		return "CameraX initInternal";
  		}
  		case 3: {

    		final b0.f1_2 that = (b0.f1_2)this.first;
    		((AtomicReference)second).set(completer);
    		return "SurfaceRequest-surface-recreation(" + that.hashCode() + ")";
  		}
  		case 14: {

    		final var that = (q0.e_2)this.first;
    		final var cameraX = (t_2)this.second;

    		// The future chain is built while holding that.a.
    		synchronized (that.a) {

    			final f0.d_2 initFuture = f0.d_2.c(n_2.M);
    			final f0.d_2 chain = l_2.f(initFuture, new q0.d_2(new fd.a_2(4, cameraX)), g2_2.a());
    			chain.a(new f0.k_2(0, chain, new o7.r_2(2, completer, cameraX)), g2_2.a());
    		}
    		return "ProcessCameraProvider-initializeCameraX";
  		}
  		case 16: {

    		final var that = (v_2)this.first;

    		y0_2.a("TextureViewImpl", "Surface set on Preview.");
    		final var request = that.h;
    		final var executor = g2_2.a();
    		final var listener = new g0_2(3, completer);
    		final var surface = (Surface)this.second;
    		// The surface goes to the request on the g2_2.a() executor, and the listener wraps the
    		// completer.
    		request.a(surface, executor, listener);
    		
    		return
	      	"provideSurface[request=" + that.h + " surface=" + surface + "]";
  		}
  		case 19: {

    		final var callback = new u.g0_2(completer, 0);
    		((n0_2)this.second).b(callback);
    		return "submitStillCapture";
  		}
  		case 20: {

    		final var that = (m0_2)this.first;
    		final e0.c_2 mainExecutor = g2_2.c();
    		final var reference = (AtomicReference)this.second;
    		// The flash start work is posted to the executor from g2_2.c().
    		mainExecutor.execute(new j1_2(that, reference, completer, 9));
    		return "OnScreenFlashStart";
  		}
  		default: {

    		final var that = (u_2)this.first;
    		final var zoomState = (b0.j1_2)this.second;
    		((Executor)that.c).execute(new j1_2(that, completer, zoomState, 10));
    		return "setZoomRatio";
  		}
  	}
  }

	@Override
	public Object j(final androidx.camera.core.impl.h_2 container) {

  	switch (kind) {
  		case 10: {

  	  	// Kind 10 looks up a Context in the container and builds the result from first and the
  	  	// version read from it.
  	  	final var context = (Context)container.a(Context.class);
  	  	final var version = ((b0_2)this.second).d(context);
	      return
		        new o8.a_2((String)this.first, version);
  		}
  		default: {

  			String diagnosticMessage = (String)this.first;
  			final var component = (i7.a_2)this.second;

		    try {

		      // The finally block pairs endSection with beginSection even when component creation
		      // throws.
		      Trace.beginSection(diagnosticMessage);
		      return component.f.j(container);
		    } finally {

		      Trace.endSection();
		    }
  		}
  	}
	}

	@Override
	public void q(final Exception exception) {

		final var that = (p0.h_2)this.first;
		// Logs, reports the exception, shows a failure message, hides the progress bar (4 is
		// View.INVISIBLE), then ends processing, in that order.
		OCRScannerActivity.LOG.error("Failed to process image", exception);
		k7.b_2.a().b(exception);
		final var activity = (OCRScannerActivity)that.M;
		activity.showMessage(R.string.mlkitocr_ocrscanneractivity_processing_failure);
		((ProgressBar)this.second).setVisibility(4);
		activity.finishProcessing();
	}
  
  @Override
  public e7.c_2 apply(final Object input) {
  	
  	switch (kind) {
  		case 13: {

  			final z1_2 that = (z1_2)this.first;
  			final List<o0_2> configs = (List<o0_2>)this.second;

  			// Only the first config is read, with quality defaulting to 100 and rotation to 0; an
  			// empty list throws IndexOutOfBoundsException.
  			final Integer quality = (Integer)configs.get(0).b.g0(o0_2.j, 100);
  			Objects.requireNonNull(quality);
  			final int qualityValue = quality;
  			final Integer rotation = (Integer)configs.get(0).b.g0(o0_2.i, 0);
  			Objects.requireNonNull(rotation);
  			final int rotationValue = rotation;

  			final androidx.window.layout.v_2 pipeline = ((p0.d_2)((b0.m0_2)that.Q).L).s;
  			final e7.c_2 result;
  			if (pipeline != null) {
  				result = ((p_2)pipeline.L).d(qualityValue, rotationValue);
  			} else {
  				result = new n_2(1, new Exception("Failed to take picture: pipeline is not ready."));
  			}
  			return result;
  		}
  		case 18: {

  			final a1_2 that = (a1_2)this.first;
  			// Calls that.a(), then second's a(), and only then returns that.n().
  			that.a();
  			((v0_2)this.second).a();
  			return that.n();
  		}
  		case 21: {

  			final m0_2 that = (m0_2)this.first;
  			// The three-second timeout becomes 3000 ms for f0.h_2 on that.c.
  			final long timeoutMillis = TimeUnit.SECONDS.toMillis(3L);
  			final x0.k_2 future = (x0.k_2)this.second;
  			final ScheduledExecutorService scheduler = that.c;
  			return uf.a(new f0.h_2(future, scheduler, timeoutMillis));
  		}
  		default: {
  			
  			final List<Surface> surfaces = (List<Surface>)input;
				final q1_2 that = (q1_2)this.first;
				final List<v0_2> deferrableSurfaces = (List<v0_2>)second;
  
		    // Surfaces and deferrableSurfaces are matched by index: for surfaces [s0, null], the
		    // closed-surface exception names deferrableSurfaces.get(1). An empty list fails first,
		    // and only a list without nulls is passed on to l_2.c.
		    y0_2.a(
		        "SyncCaptureSessionBase",
		        "[" + that + "] getSurface done with results: " + surfaces);
		    return 
				    surfaces.isEmpty()
				        ? new n_2(1,
					              new IllegalArgumentException(
							              "Unable to open capture session without surfaces"))
				        : surfaces.contains(null)
				            ? new n_2(1,
						              new DeferrableSurface$SurfaceClosedException(
								              "Surface closed",
								              deferrableSurfaces.get(
										              surfaces.indexOf(null))))
				            : l_2.c(surfaces);
  		}
  	}
  }
}
