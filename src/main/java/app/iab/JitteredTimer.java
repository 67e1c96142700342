/*
 * Tells whether a periodic action is due: once the clock in milliseconds reaches lastFired plus
 * period plus a random offset below jitter; restart records a firing and draws a new offset.
 */
package app.iab;

import java.util.Random;

/**
 * A simple jittered timer.
 */
public final class JitteredTimer
{
	public static final Random random = new Random();

	public final long period;

	public final long jitter;

	public long offset;

	public long lastFired;

	public boolean initial;

	public JitteredTimer(final long period, final long jitter)
	{
		super();
		this.period = period;
		this.jitter = jitter;
		// With jitter 1000 the offset is 0 to 999; a jitter of 0 or less gives 0.
		this.offset = (jitter > 0) ? random.nextInt((int) jitter) : 0;
		this.lastFired = 0;
		this.initial = true;
	}

	public final boolean isDue()
	{
		return System.currentTimeMillis() >= (this.lastFired + this.period + this.offset);
	}

	public final void restart(final long lastFired)
	{
		this.lastFired = lastFired;
		this.initial = false;
		this.offset = (this.jitter > 0) ? random.nextInt((int) this.jitter) : 0;
	}
}
