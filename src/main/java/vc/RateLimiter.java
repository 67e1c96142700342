package vc;

import java.util.Random;

/**
 * Scan budget of an unlicensed keyboard (ScanDeviceWrapper.checkRateLimit): remaining scans go
 * through, then the demo prompt is due and the budget is set again to 3 plus a random part below
 * range.
 */
public final class RateLimiter {
    public static final Random random = new Random();

    /** Milliseconds of unlimited use granted; none is granted, so the budget always applies. */
    public long elapsed;
    /** Scans left before the next demo prompt. */
    public int remaining;
    /** Bound of the random part added to the budget of 3. */
    public int range;

    public RateLimiter() {
        elapsed = 0L;
        range = 3;
        remaining = 3 + random.nextInt(range);
    }
}
