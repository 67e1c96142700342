/*
 * Defers a dispatchScan call: it holds the engine, prompt, autoscan flag and scanner id, and run
 * forwards them unchanged. This lets launchWithRating post the dispatch 100 ms after its
 * broadcast.
 */
package app.keyboard;

public final class ScanDispatch implements Runnable
{
    public final ScanDeviceWrapper wrapper;
    public final ScanEngine        se;
    public final PromptType        pt;
    public final boolean           as;
    public final String            id;

    public ScanDispatch(final ScanDeviceWrapper wrapper, final ScanEngine se, final PromptType pt, final boolean as, final String id)
    {
        this.wrapper = wrapper;
        this.se = se;
        this.pt = pt;
        this.as = as;
        this.id = id;
    }

    @Override
    public final void run()
    {
        wrapper.dispatchScan(se, pt, as, id);
    }
}
