/*
 * Wraps ValueEmitter.emit as a three-argument function object: transform takes the emitter, the
 * value and the continuation in that order, casts the first and the last, and returns whatever
 * emit returns. EMIT_REFERENCE is the shared instance.
 */
package coroutine;

import app.callbacks.Transformer;

import coroutine.context.ContinuationContext;

import reflect.internal.FunctionReference;

/**
 * ValueEmitter.emit 函数的引用。
 */
public final class EmitFunctionReference extends FunctionReference implements Transformer {
    public static final EmitFunctionReference EMIT_REFERENCE = new EmitFunctionReference(3, flow.ValueEmitter.class, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object transform(Object p1, Object p2, Object p3) {
        return ((flow.ValueEmitter) p1).emit(p2, (ContinuationContext) p3);
    }
}
