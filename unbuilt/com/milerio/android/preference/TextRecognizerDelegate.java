/*
 * Serves several unrelated roles, chosen by the constructor and recorded in mode: 0 a preference
 * wrapper, 1 a client for a text recognizer loaded as a dynamite module, 2 a holder built from a
 * StorageHandle, 3 a power-status watcher with an inactivity timer, 4 a reader of format and
 * version information from a square bit matrix, and 5 a queue that runs tasks one at a time on
 * given executors. owner, holder, state and registered change meaning with the role, so a method
 * is only meaningful on an instance built for its role, and its casts may fail on another. Role 1
 * needs its recognizer loaded before it can transact, which recognize does on demand. Role 4
 * caches its decoded format in state and its version in holder.
 */
package com.milerio.android.preference;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.play_billing.v1_2;
import com.google.mlkit.common.MlKitException;
import com.google.zxing.FormatException;

import visioncommon.ArrayChecks;
import visioncommon.BoundingRects;
import app.barcode.LineJoiner;
import visioncommon.ListTransforms;
import app.barcode.ParcelWriter;
import visioncommon.StringChecks;

import app.barcode2.ConfigValue;
import textvision.CreatorConstants;
import app.barcode2.ImmutableArrayList;
import textvision.LineParcel;
import textvision.ListCursor;
import app.barcode2.LoaderConstants;
import app.barcode2.RemoteServiceBinder;
import app.barcode2.ScoredBox;
import textvision.TextRecognizerCreator;
import textvision.TextRecognizerCreatorProxy;
import app.barcode2.TextResult;

import app.ui2.EventBroadcastReceiver;
import tasks.StatesTask;
import app.util.BitMatrix;

import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import storage.StorageHandle;

public class TextRecognizerDelegate implements recognition.TextRecognizerEngine {
    public static final int SOURCE_PREFERENCES = 0;

    // Selects which role this instance plays; the fields below are interpreted per mode.
    public int mode;

    /**
     * Per role: 0 the application context, 1 the given context, 2 an AtomicMarkableReference, 3
     * the activity, 4 the bit matrix, 5 the lock that guards the queue.
     */
    public final Object owner;

    /**
     * Per role: 0 the SharedPreferences, 1 the TextResult handed to newTextRecognizer, 2 an
     * AtomicReference, 3 the battery receiver, 4 the cached version, 5 the ArrayDeque of waiting
     * tasks.
     */
    public Object holder;

    /**
     * Per role: 0 the pending editor, 1 the remote recognizer, 2 the StorageHandle, 3 the
     * inactivity task, 4 the cached format information, 5 an AtomicReference.
     */
    public Object state;

    /**
     * Per role: 0 auto-commit, 1 whether a module download was already requested, 2 the
     * constructor flag, 3 whether the receiver is registered, 4 whether readBit swaps its
     * coordinates, 5 whether a task is dispatched.
     */
    public boolean registered;

    /**
     * Role 5: owner is a plain lock object, and tasks wait in holder while registered marks one as
     * dispatched.
     */
    public TextRecognizerDelegate() {
        this.mode = 5;
        this.owner = new Object();
        this.holder = new ArrayDeque<>();
        this.state = new AtomicReference<>();
    }

    /**
     * Role 4 accepts only a dimension of at least 21 that leaves 1 modulo 4: 21 and 25 pass, while
     * 23 and 17 raise FormatException, which escapes unchecked through sneakyThrow.
     */
    public TextRecognizerDelegate(BitMatrix bits) {
        try {
            this.mode = 4;
            int dimension = bits.dimension;
            if (dimension < 21 || (dimension & 3) != 1) {
                throw FormatException.getFormatInstance();
            }
            this.owner = bits;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public TextRecognizerDelegate(StorageHandle statePatterns, boolean scanFinderPatterns) {
        this.mode = 2;
        this.state = statePatterns;
        this.holder = new AtomicReference(null);
        this.registered = scanFinderPatterns;
        metadata.BoundedStore activity = new metadata.BoundedStore(this.registered ? 8192 : 1024);
        this.owner = new AtomicMarkableReference(activity, false);
    }

    public TextRecognizerDelegate(Activity activity) {
        this.mode = 3;
        this.owner = activity;
        this.holder = new EventBroadcastReceiver(2, this);
        this.registered = false;
        scheduleInactivity();
    }

    /**
     * Only i equal to 1 builds the recognizer role; any other value, 5 included, yields the mode 0
     * preference wrapper with auto-commit on.
     */
    public TextRecognizerDelegate(Context context, int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.holder = new TextResult(null);
                this.owner = context;
                return;
            default:
                this.mode = 0;
                this.owner = context != null ? context.getApplicationContext() : null;
                this.holder = PreferenceManager.getDefaultSharedPreferences(context);
                this.registered = true;
                this.state = null;
                return;
        }
    }

    /**
     * Role 0 with z as the auto-commit flag; a null sharedPreferences falls back to the default
     * preferences of context.
     */
    public TextRecognizerDelegate(Context context, SharedPreferences sharedPreferences, boolean z) {
        this.mode = 0;
        this.owner = context != null ? context.getApplicationContext() : null;
        if (sharedPreferences == null) {
            this.holder = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            this.holder = sharedPreferences;
        }
        this.registered = z;
        this.state = null;
    }

    /**
     * Runs runnable on executor, wrapped in a task built with this instance. If the executor
     * refuses it, release is called at once, so the next queued task is dispatched instead of the
     * queue staying stuck with registered set.
     */
    public void dispatch(final Runnable runnable, Executor executor) {
        try {
            v1_2 task = new v1_2(18, this, runnable);
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            release();
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it: the cast to the type
     * variable is unchecked, so the caller's throw statement is never reached.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Creates the remote recognizer once: while state is null it loads the vision dynamite module,
     * instantiates the creator class and asks it for a recognizer. RemoteException and module
     * loading failures become MlKitException.
     */
    @Override
    public void loadRecognizer() throws MlKitException {
        Context context = (Context) this.owner;
        if (((RemoteServiceBinder) this.state) == null) {
            try {
                IBinder binder = moduleloading.RemoteModule.load(context, moduleloading.RemoteModule.DEFAULT_POLICY, "com.google.android.gms.vision.dynamite").instantiate("com.google.android.gms.vision.text.ChimeraNativeTextRecognizerCreator");
                int stubValue = CreatorConstants.DEFAULT_VALUE;
                TextRecognizerCreator creator = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.vision.text.internal.client.INativeTextRecognizerCreator");
                    // A binder that lives in this process is used directly through its local
                    // interface; a remote one is wrapped in a proxy.
                    creator = localInterface instanceof TextRecognizerCreator ? (TextRecognizerCreator) localInterface : new TextRecognizerCreatorProxy(binder, "com.google.android.gms.vision.text.internal.client.INativeTextRecognizerCreator", 3);
                }
                this.state = ((TextRecognizerCreatorProxy) creator).newTextRecognizer(new wrappers.BinderWrapper(context), (TextResult) this.holder);
                // Returns once a recognizer exists; when none was created and no download was
                // requested yet, it requests the ocr module below.
                if (this.state != null || this.registered) {
                    return;
                }
                Log.d("LegacyTextDelegate", "Request OCR optional module download.");
                moduleinfo.Feature[] requiredFeatures = modules.ModuleInstaller.FEATURES;
                collections.ImmutableSeq emptySeq = collections.SeqConstants.EMPTY;
                Object[] moduleNames = {"ocr"};
                ArrayChecks.checkNotNullElements(1, moduleNames);
                modules.ModuleInstaller.requestDownload(context, new collections.ArraySeq(1, moduleNames));
                // Set after the request, so a later call that still gets no recognizer does not
                // request the download again.
                this.registered = true;
            } catch (RemoteException e) {
                throw new MlKitException("Failed to create legacy text recognizer.", e);
            } catch (DynamiteModule.LoadingException e2) {
                throw new MlKitException("Failed to load deprecated vision dynamite module.", e2);
            }
        }
    }

    @Override
    public void release() {
        // Role 1 frees the remote recognizer; every other mode treats holder as the role 5 queue.
        switch (this.mode) {
            case 1:
                ipc.BaseProxy proxy = (RemoteServiceBinder) this.state;
                if (proxy != null) {
                    try {
                        // One-way transaction 2 on the recognizer; state is cleared even when it
                        // fails, so a later recognize loads a new one.
                        proxy.transactOneway(proxy.obtainParcel(), 2);
                    } catch (RemoteException e) {
                        Log.e("LegacyTextDelegate", "Failed to release legacy text recognizer.", e);
                    }
                    this.state = null;
                    return;
                }
                return;
            default:
                modules.QueuedTask next;
                synchronized (this.owner) {
                    // With no waiting task the queue goes idle by clearing registered, so the next
                    // enqueue dispatches directly.
                    if (((ArrayDeque) this.holder).isEmpty()) {
                        this.registered = false;
                        return;
                    }
                    next = (modules.QueuedTask) ((ArrayDeque) this.holder).remove();
                }
                // The next task is dispatched outside the lock, so enqueue callers are not held
                // while the executor accepts it.
                Executor executor = next.executor;
                dispatch(next.runnable, executor);
        }
    }

    @Override
    public textresult.RecognizedText recognize(inputimage.ImageFrame imageFrame) {
        try {
            LineParcel[] lineParcels;
            if (((RemoteServiceBinder) this.state) == null) {
                loadRecognizer();
            }
            if (((RemoteServiceBinder) this.state) == null) {
                // A recognizer still null after loading means the module download is pending; the
                // exception carries code 14.
                throw new MlKitException("Waiting for the text recognition module to be downloaded. Please wait.", 14);
            }
            int format = imageFrame.format;
            Bitmap bitmap;
            if (format == -1) {
                bitmap = imageFrame.bitmap;
            } else {
                // Formats other than bitmap end in a failed null check.
                if (format != -1) {
                    if (format == 17) {
                        common.ImageChecks.checkNotNull(null);
                        throw null;
                    }
                    if (format == 35) {
                        common.ImageChecks.checkNotNull(null);
                        throw null;
                    }
                    if (format != 842094169) {
                        throw new MlKitException("Unsupported image format", 13);
                    }
                    common.ImageChecks.checkNotNull(null);
                    throw null;
                }
                Bitmap source = imageFrame.bitmap;
                common.ImageChecks.checkNotNull(source);
                bitmap = Bitmap.createBitmap(source, 0, 0, imageFrame.width, imageFrame.height);
            }
            wrappers.BinderWrapper objectWrapper = new wrappers.BinderWrapper(bitmap);
            int width = imageFrame.width;
            int height = imageFrame.height;
            try {
                ipc.BaseProxy proxy = (RemoteServiceBinder) this.state;
                common.ImageChecks.checkNotNull(proxy);
                // Request layout: the bitmap as a strong binder, the int 1 that precedes a
                // non-null parcelable, then an object whose fields 2 to 6 hold width, height, 0,
                // 0L and 0. Transaction 1 returns a typed LineParcel array.
                Parcel data = proxy.obtainParcel();
                int loaderValue = LoaderConstants.DEFAULT_VALUE;
                data.writeStrongBinder(objectWrapper);
                int transactionCode = 1;
                data.writeInt(1);
                int headerPosition = ParcelWriter.beginObject(data, 20293);
                ParcelWriter.writeHeader(data, 2, 4);
                data.writeInt(width);
                ParcelWriter.writeHeader(data, 3, 4);
                data.writeInt(height);
                ParcelWriter.writeHeader(data, 4, 4);
                data.writeInt(0);
                ParcelWriter.writeHeader(data, 5, 8);
                data.writeLong(0L);
                ParcelWriter.writeHeader(data, 6, 4);
                data.writeInt(0);
                ParcelWriter.finishObject(data, headerPosition);
                Parcel reply = proxy.transact(data, transactionCode);
                LineParcel[] result = (LineParcel[]) reply.createTypedArray(LineParcel.CREATOR);
                reply.recycle();
                lineParcels = result;
            } catch (RemoteException e) {
                throw new MlKitException("Failed to run legacy text recognizer.", e);
            }
            // Group the recognized lines by block id, ordered by line id.
            SparseArray<SparseArray<LineParcel>> blocks = new SparseArray<>();
            int length = lineParcels.length;
            int index = 0;
            while (index < length) {
                LineParcel line = lineParcels[index];
                // SparseArray keeps keys in ascending order, so blocks come out by block id and
                // lines by line id; a repeated line id within a block replaces the earlier line.
                SparseArray<LineParcel> blockLines = blocks.get(line.blockId);
                if (blockLines == null) {
                    blockLines = new SparseArray<>();
                    blocks.append(line.blockId, blockLines);
                }
                blockLines.append(line.lineId, line);
                index++;
            }
            Object[] textBlocks = new Object[4];
            int blockCount = 0;
            for (int blockIndex = 0; blockIndex < blocks.size(); blockIndex++) {
                SparseArray<LineParcel> blockLines = blocks.valueAt(blockIndex);
                Object[] lineArray = new Object[4];
                int lineCount = 0;
                for (int lineIndex = 0; lineIndex < blockLines.size(); lineIndex++) {
                    LineParcel line = blockLines.valueAt(lineIndex);
                    line.getClass();
                    // The array grows by half plus one: a fifth line with capacity 4 gives 4 + 2 +
                    // 1 = 7 slots, and a negative result from overflow is capped at
                    // Integer.MAX_VALUE.
                    int newLineCount = lineCount + 1;
                    int capacity = lineArray.length;
                    if (capacity < newLineCount) {
                        int newCapacity = capacity + (capacity >> 1) + 1;
                        if (newCapacity < newLineCount) {
                            int highestOneBit = Integer.highestOneBit(lineCount);
                            newCapacity = highestOneBit + highestOneBit;
                        }
                        if (newCapacity < 0) {
                            newCapacity = Integer.MAX_VALUE;
                        }
                        lineArray = Arrays.copyOf(lineArray, newCapacity);
                    }
                    lineArray[lineCount] = line;
                    lineCount = newLineCount;
                }
                ImmutableArrayList lineParcelList = ConfigValue.fromArray(lineCount, lineArray);
                AbstractList lines = ListTransforms.transform(lineParcelList, new recognition.TextFunction(4));
                // The first line's box supplies the reference point (left, top) and an angle in
                // degrees, read from its confidence field.
                ScoredBox bounds0 = ((LineParcel) lineParcelList.get(0)).box;
                int minX = Integer.MAX_VALUE;
                int minY = Integer.MAX_VALUE;
                int maxX = Integer.MIN_VALUE;
                int maxY = Integer.MIN_VALUE;
                ListCursor it = lineParcelList.listIterator(0);
                // Rotate each line box into the first line's frame and collect the extent.
                while (it.hasNext()) {
                    ScoredBox bounds = ((LineParcel) it.next()).box;
                    int offsetX = -bounds0.left;
                    int offsetY = -bounds0.top;
                    double degree = bounds0.confidence;
                    double dSin = Math.sin(Math.toRadians(degree));
                    double dCos = Math.cos(Math.toRadians(degree));
                    Point[] pointArr = new Point[4];
                    int left = bounds.left;
                    int top = bounds.top;
                    Point point0 = new Point(left, top);
                    pointArr[0] = point0;
                    point0.offset(offsetX, offsetY);
                    Point point1 = pointArr[0];
                    int x = point1.x;
                    double d = x;
                    double d2 = point1.y;
                    // Rotates the shifted top-left by the angle; x holds the value from before
                    // point1.x is overwritten, so rotatedY is computed from the unrotated
                    // coordinate.
                    int rotatedX = (int) ((d * dCos) + (d2 * dSin));
                    point1.x = rotatedX;
                    int rotatedY = (int) (((-x) * dSin) + (d2 * dCos));
                    point1.y = rotatedY;
                    // The other corners add right as a width and bottom as a height to the rotated
                    // corner, so each box is axis-aligned in the rotated frame.
                    pointArr[1] = new Point(bounds.right + rotatedX, rotatedY);
                    pointArr[2] = new Point(pointArr[1].x, pointArr[0].y + bounds.bottom);
                    pointArr[3] = new Point(pointArr[0].x, pointArr[2].y);
                    for (int corner = 0; corner < 4; corner++) {
                        Point point = pointArr[corner];
                        minX = Math.min(minX, point.x);
                        maxX = Math.max(maxX, point.x);
                        minY = Math.min(minY, point.y);
                        maxY = Math.max(maxY, point.y);
                    }
                }
                int originX = bounds0.left;
                int originY = bounds0.top;
                double degree2 = bounds0.confidence;
                double dSin2 = Math.sin(Math.toRadians(degree2));
                double dCos2 = Math.cos(Math.toRadians(degree2));
                Point[] pointArr2 = {new Point(minX, minY), new Point(maxX, minY), new Point(maxX, maxY), new Point(minX, maxY)};
                // Rotate the extent back into image coordinates.
                for (int corner = 0; corner < 4; corner++) {
                    Point point2 = pointArr2[corner];
                    double d3 = point2.x;
                    double d4 = point2.y;
                    // Applies the rotation opposite to the forward one, then adds the reference
                    // point back; with an angle of 0 the extent is only shifted by (left, top).
                    int resultX = (int) ((d3 * dCos2) - (d4 * dSin2));
                    point2.x = resultX;
                    int resultY = (int) ((d3 * dSin2) + (d4 * dCos2));
                    point2.y = resultY;
                    point2.offset(originX, originY);
                }
                List corners = Arrays.asList(pointArr2);
                // The block text is built by LineJoiner from the text of each line, in line order.
                String blockText = LineJoiner.joinLines(ListTransforms.transform(lines, recognition.TextFunction.LINE_TEXT));
                Rect rect = BoundingRects.fromPoints(corners);
                HashMap map = new HashMap();
                Iterator iterator = lines.iterator();
                while (iterator.hasNext()) {
                    String str = (String) ((textresult.TextLine) iterator.next()).language;
                    // Counts lines per language; the winner is the entry BY_COUNT ranks highest,
                    // and "und" is kept when that language is empty per StringChecks.
                    map.put(str, (map.containsKey(str) ? ((Integer) map.get(str)).intValue() : 0) + 1);
                }
                Set entries = map.entrySet();
                String language = "und";
                if (!entries.isEmpty()) {
                    String mostCommon = (String) ((Map.Entry) Collections.max(entries, recognition.EntryOrder.BY_COUNT)).getKey();
                    if (!StringChecks.isEmpty(mostCommon)) {
                        language = mostCommon;
                    }
                }
                textresult.TextBlock block = new textresult.TextBlock(blockText, rect, corners, language, lines);
                blockCount++;
                int blockCapacity = textBlocks.length;
                if (blockCapacity < blockCount) {
                    // The same growth rule as for lines: a fifth block with capacity 4 enlarges
                    // the array to 7.
                    int newBlockCapacity = blockCapacity + (blockCapacity >> 1) + 1;
                    if (newBlockCapacity < blockCount) {
                        int highestOneBit = Integer.highestOneBit(blockCount - 1);
                        newBlockCapacity = highestOneBit + highestOneBit;
                    }
                    if (newBlockCapacity < 0) {
                        newBlockCapacity = Integer.MAX_VALUE;
                    }
                    textBlocks = Arrays.copyOf(textBlocks, newBlockCapacity);
                }
                textBlocks[blockCount - 1] = block;
            }
            ImmutableArrayList blockList = ConfigValue.fromArray(blockCount, textBlocks);
            LineJoiner.joinLines(ListTransforms.transform(blockList, recognition.TextFunction.BLOCK_TEXT));
            return new textresult.RecognizedText(blockList);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Role 3: cancels the pending inactivity task with interruption and forgets it; does nothing
     * when none is pending.
     */
    public synchronized void cancelInactivityTask() {
        StatesTask task = (StatesTask) this.state;
        if (task != null) {
            task.cancel(true);
            this.state = null;
        }
    }

    /**
     * Appends one matrix bit to the accumulator i3 by shifting left and setting the low bit when
     * get returns true, e.g. 0b101 with a set bit becomes 0b1011. registered swaps the coordinates
     * passed to get.
     */
    public int readBit(int i, int i2, int i3) {
        boolean transposed = this.registered;
        BitMatrix bitMatrix = (BitMatrix) this.owner;
        return (transposed ? bitMatrix.get(i2, i) : bitMatrix.get(i, i2)) ? (i3 << 1) | 1 : i3 << 1;
    }

    /**
     * With auto-commit off, edits stay on the pending editor and true is returned. With it on, the
     * pending editor is committed and dropped, returning commit's result, or false when there is
     * no editor.
     */
    public boolean commitPending() {
        if (!this.registered) {
            return true;
        }
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.state;
        boolean committed = false;
        if (editor != null) {
            committed = editor.commit();
            this.state = null;
        }
        return committed;
    }

    /**
     * Creates the editor lazily and keeps returning the same one until commitPending commits and
     * drops it.
     */
    public SharedPreferences.Editor getEditor() {
        if (((SharedPreferences.Editor) this.state) == null) {
            this.state = ((SharedPreferences) this.holder).edit();
        }
        return (SharedPreferences.Editor) this.state;
    }

    /**
     * Cancelling first keeps at most one inactivity task alive; a rejected execution is only
     * logged, leaving state pointing at the unstarted task.
     */
    public synchronized void scheduleInactivity() {
        cancelInactivityTask();
        StatesTask statesTask = new StatesTask(2, this);
        this.state = statesTask;
        try {
            statesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            Log.w("x", "Couldn't schedule inactivity task; ignoring");
        }
    }

    /**
     * Cancels the timer before unregistering; a second unregister only logs a warning, so
     * unregisterReceiver is never called for a receiver that is not registered.
     */
    public synchronized void unregisterPowerReceiver() {
        cancelInactivityTask();
        if (this.registered) {
            ((Activity) this.owner).unregisterReceiver((EventBroadcastReceiver) this.holder);
            this.registered = false;
        } else {
            Log.w("x", "PowerStatusReceiver was never registered?");
        }
    }

    /**
     * Registers for battery change broadcasts at most once, and restarts the inactivity timer on
     * every call, whether registered already or not.
     */
    public synchronized void registerPowerReceiver() {
        if (this.registered) {
            Log.w("x", "PowerStatusReceiver was already registered?");
        } else {
            ((Activity) this.owner).registerReceiver((EventBroadcastReceiver) this.holder, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            this.registered = true;
        }
        scheduleInactivity();
    }

    /**
     * Reads the two 15-bit copies of the format information and decodes them, caching the result
     * in state; later calls return the cache.
     */
    public qrdecoder.FormatInformation readFormatInfo() {
        try {
            qrdecoder.FormatInformation cached = (qrdecoder.FormatInformation) this.state;
            if (cached != null) {
                return cached;
            }
            int secondCopy = 0;
            int firstPart = 0;
            for (int i = 0; i < 6; i++) {
                firstPart = readBit(i, 8, firstPart);
            }
            // The first copy is 6 bits from (i, 8) for i 0 to 5, then (7, 8), (8, 8) and (8, 7),
            // then 6 bits from (8, i) for i 5 down to 0: 15 bits in all.
            int firstCopy = readBit(8, 7, readBit(8, 8, readBit(7, 8, firstPart)));
            for (int i2 = 5; i2 >= 0; i2--) {
                firstCopy = readBit(8, i2, firstCopy);
            }
            BitMatrix bitMatrix = (BitMatrix) this.owner;
            int dimension = bitMatrix.dimension;
            int end = dimension - 7;
            // The second copy takes 7 bits and then 8 bits near the far end, again 15 in all; with
            // dimension 21 these are (8, 20) down to (8, 14), then (13, 8) up to (20, 8).
            for (int i5 = dimension - 1; i5 >= end; i5--) {
                secondCopy = readBit(8, i5, secondCopy);
            }
            for (int i6 = dimension - 8; i6 < dimension; i6++) {
                secondCopy = readBit(i6, 8, secondCopy);
            }
            qrdecoder.FormatInformation formatInfo = qrdecoder.FormatInformation.decode(firstCopy, secondCopy);
            // If the pair fails to decode, both copies are retried XORed with the same constant.
            if (formatInfo == null) {
                formatInfo = qrdecoder.FormatInformation.decode(firstCopy ^ 21522, secondCopy ^ 21522);
            }
            // A failed decode stores null, so the next call reads the matrix again instead of
            // returning a cached failure.
            this.state = formatInfo;
            if (formatInfo != null) {
                return formatInfo;
            }
            throw FormatException.getFormatInstance();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the version cached in holder, or derives it from the dimension as (dimension - 17) /
     * 4, e.g. 45 gives 7.
     */
    public qrdecoder.Version readVersionInfo() {
        try {
            qrdecoder.Version version = (qrdecoder.Version) this.holder;
            if (version != null) {
                return version;
            }
            BitMatrix bitMatrix = (BitMatrix) this.owner;
            int dimension = bitMatrix.dimension;
            int provisionalVersion = (dimension - 17) / 4;
            // Up to 6 the number comes from the size alone, without reading any bits: dimension 41
            // gives 6.
            if (provisionalVersion <= 6) {
                return qrdecoder.Version.forNumber(provisionalVersion);
            }
            int start = dimension - 11;
            int versionBits2 = 0;
            int versionBits1 = 0;
            // Reads an 18-bit block: 6 outer steps over i4 times 3 inner steps from dimension - 9
            // down to dimension - 11.
            for (int i4 = 5; i4 >= 0; i4--) {
                for (int i5 = dimension - 9; i5 >= start; i5--) {
                    versionBits1 = readBit(i5, i4, versionBits1);
                }
            }
            qrdecoder.Version candidate = qrdecoder.Version.decodeVersionBits(versionBits1);
            // A candidate is accepted only if its number matches the size, e.g. 7 for dimension
            // 45, since 7 * 4 = 28 = 45 - 17.
            if (candidate != null && candidate.number * 4 == dimension - 17) {
                this.holder = candidate;
                return candidate;
            }
            // Otherwise the same block is read with the coordinates swapped, and a mismatch there
            // too raises FormatException.
            for (int i6 = 5; i6 >= 0; i6--) {
                for (int i7 = dimension - 9; i7 >= start; i7--) {
                    versionBits2 = readBit(i6, i7, versionBits2);
                }
            }
            qrdecoder.Version fallback = qrdecoder.Version.decodeVersionBits(versionBits2);
            if (fallback == null || fallback.number * 4 != dimension - 17) {
                throw FormatException.getFormatInstance();
            }
            this.holder = fallback;
            return fallback;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Does nothing until readFormatInfo has cached the format; then the mask picked by its
     * dataMask index flips every position it marks, with the coordinates passed to flip in swapped
     * order.
     */
    public void applyMask() {
        qrdecoder.FormatInformation formatInfo = (qrdecoder.FormatInformation) this.state;
        if (formatInfo == null) {
            return;
        }
        qrdecoder.DataMask mask = qrdecoder.DataMask.values()[formatInfo.dataMask];
        BitMatrix bitMatrix = (BitMatrix) this.owner;
        int dimension = bitMatrix.dimension;
        mask.getClass();
        for (int i2 = 0; i2 < dimension; i2++) {
            for (int i3 = 0; i3 < dimension; i3++) {
                if (mask.isMasked(i2, i3)) {
                    bitMatrix.flip(i3, i2);
                }
            }
        }
    }

    public void remove2(String str) {
        getEditor().remove(str);
        commitPending();
    }

    public boolean putBoolean2(String str, boolean z) {
        getEditor().putBoolean(str, z);
        return commitPending();
    }

    public boolean putValue(Object obj, String str) {
        getEditor().putString(str, obj == null ? null : obj.toString());
        return commitPending();
    }

    /**
     * Role 5: while a task is dispatched the new one waits in holder; otherwise it is marked as
     * dispatched and handed to dispatch at once, outside the lock.
     */
    public void enqueue(Runnable runnable, Executor executor) {
        synchronized (this.owner) {
            if (this.registered) {
                ((ArrayDeque) this.holder).add(new modules.QueuedTask(runnable, executor));
                return;
            }
            this.registered = true;
        }
        dispatch(runnable, executor);
    }
}
