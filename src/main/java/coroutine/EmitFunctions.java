/*
 * Exposes the shared emit reference under the Transformer type for callers.
 */
package coroutine;

import app.callbacks.Transformer;

// emit 函数的引用
public abstract class EmitFunctions {
    public static final Transformer emit = EmitFunctionReference.EMIT_REFERENCE;

}
