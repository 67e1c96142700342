package state;

/**
 * Routing state of the demo screen's result broadcast; read when the result is sent.
 */
public final class RoutingState {
    public static int value;

    private RoutingState() {
    }
}
