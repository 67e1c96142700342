package app.iab;

/**
 * State of a license request.
 */
public enum RequestState {
    /**
     * No request state available.
     */
    Unavailable,
    /**
     * The request has been sent.
     */
    RequestSent,
    /**
     * A response has been received.
     */
    ResponseReceived
}
