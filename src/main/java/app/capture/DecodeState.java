package app.capture;

/** Enumeration for the detection state. */
public enum DecodeState {
    /** Indication for "just waiting". */
    WAITING,
    /** Indication for "running object detection". */
    RUNNING,
    /** Indication for "result available". */
    DONE,
    /** Indication that the handler is stopped. */
    STOPPED;
}
