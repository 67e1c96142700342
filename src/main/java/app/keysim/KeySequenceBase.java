package app.keysim;

import java.io.Serializable;

/**
 * Base of KeySequence, so that a parsed sequence can be stored and passed on as Serializable.
 */
public abstract class KeySequenceBase implements Serializable {
}
