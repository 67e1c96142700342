package app.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.view.View;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Progress dialog that counts its progress from the initial to the maximum value
 * on a background thread and enables its OK button when done.
 */
public final class ProgressTaskDialog  extends ProgressDialog implements Runnable 
{
    /** logger */
    public static final Logger2 LOG = LoggerFactory2.getLogger( "Acme ProgressTask");
    
    /** Handler that receives the result of the background run. */
    public final ProgressHandler resultHandler;
    
    /** the progress state */
    public ProgressState progressState;
    
    /** Whether the dialog is attached to its window; guarded by this. */
    public boolean attached;
    
    /** Handler used for progress updates of the dialog */
    public final ProgressHandler progressHandler;

    /** The counting state: the current value, the maximum, the pause (ms) and the dialog. */
    public static final class ProgressState
    {
        public int current;
        public int max;
        public long pauseMs;
        public Object dialog;
    }

    /** Constant for progress-finished event. */
    public static final int PROGRESS_FINISHED = 2;

    /** Constant for progress-set event. */
    public static final int PROGRESS_SET = 1;
    
    /** progress value */
    public int progressValue;

    /**
     * Creates a new state holder for progressBar tracking.
     * @param context
     * @param initialProgress
     * @param maxProgress
     */
    public ProgressTaskDialog (final Context context, final int initialProgress, final int maxProgress)
    {
        super(context);
        // Both handlers are bound to the Looper of the constructing thread. The dialog must
        // therefore be built on a thread with a Looper, normally the UI thread, for messages from
        // run() to reach it.
        this.resultHandler=new ProgressHandler();
        
        this.progressState = null;
        // ProgressHandler() leaves its dialog unset, so it must be filled in before run() posts
        // the result.
        this.resultHandler.dialog=this;
        this.attached=false;
        this.progressHandler = new ProgressHandler(this);
        
        // The pause is between steps. Example: initial 0 and max 10 send 11 updates (0 to 10)
        // with 10 pauses of 100 ms, about one second.
        final ProgressState state = new ProgressState();
        state.dialog = this;
        state.current = initialProgress;
        state.max = maxProgress;
        state.pauseMs = 100;
        
        this.progressState = state;
        
        setProgressStyle(STYLE_HORIZONTAL);
        setIndeterminate(false);
        setMax(maxProgress);
        setProgress(initialProgress);
        setProgressNumberFormat(null);
        setProgressPercentFormat(null);
        setCancelable(false);
    }

    /**
     * Uses super.show() because this class's show() calls this method.
     */
    public final void startProgressTask()
    {
        super.show();
        new Thread(this).start();
    }

    @Override
    public final synchronized int getProgress()
    {
        return progressValue;
    }
    
    @Override
    public final void onAttachedToWindow()
    {
        synchronized (this)
        {
            this.attached=true;
        }
        super.onAttachedToWindow();
    }
    
    @Override
    public final void onDetachedFromWindow()
    {
        synchronized (this)
        {
            this.attached=false;
        }
        super.onDetachedFromWindow();
    }
    
    @Override
    public final void run() 
    {
        Exception error=null;
        try
        {
            final ProgressState state = this.progressState;
            
            // Runs on the background thread and only posts messages; the handlers make the UI
            // changes. An initial value above the maximum sends no update.
            for (; state.current <= state.max; state.current++)
            {
                // Set progressbar value, which is sent as message to the UI thread
                ((ProgressTaskDialog) state.dialog).progressHandler.sendMessage(Message.obtain(null, PROGRESS_SET, state.current, 0));
                // Wait between steps, but not after the last one
                if (state.current < state.max)
                {
                    try
                    {
                        Thread.sleep(state.pauseMs);
                    }
                    catch (final InterruptedException e)
                    {
                        // An interrupt only shortens the current pause; counting continues.
                        e.printStackTrace();
                    }
                }
            }
        }
        catch(final Exception e)
        {
            // Any failure ends counting and is passed to the result handler, which shows it.
            error=e;
        }
        if ( this.resultHandler!= null )
        {
            final Message msg= this.resultHandler.obtainMessage();
            msg.obj=error;
            msg.sendToTarget();
        }
    }

    /**
     * setProgress and getProgress are synchronized, so progressValue is read and written under the
     * dialog's lock.
     */
    @Override
    public final synchronized void setProgress( final int value) {
        super.setProgress(value);
        progressValue = value;
    }

    @Override
    public final void show() {
        startProgressTask();

        final View b = this.getButton(BUTTON_POSITIVE);
        if (b != null)
            b.setEnabled(false);
    }
}
