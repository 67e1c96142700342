package app.keysim;

import java.io.Serializable;

/**
 * Base interface for all sequence entries.
 */
public interface SimEntry extends Serializable
{
}
