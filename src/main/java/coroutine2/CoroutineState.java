/*
 * Lists three coroutine states; $ENTRIES wraps values() in an entry list.
 */
package coroutine2;

public enum CoroutineState {
    COROUTINE_SUSPENDED,

    UNDECIDED,

    RESUMED;

    private static final enums.EntryList $ENTRIES = new enums.ArrayEntryList(values());
}
