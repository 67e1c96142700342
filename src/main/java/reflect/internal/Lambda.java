/*
 * Base for lambdas that stores a fixed arity. toString renders the lambda through
 * ReflectionFactory.renderLambdaToString and checks that the result is not null.
 */
package reflect.internal;

import java.io.Serializable;

public abstract class Lambda implements FunctionWithArity, Serializable
{
  public final int arity;

  public Lambda( int arity )
  { this.arity = arity; }

  @Override
  public final int getArity()
  { return arity; }

  @Override
  public final String toString()
  { ReflectionFactory factory = Reflection.factory;
    factory.getClass();
    String renderedString = ReflectionFactory.renderLambdaToString( this );
    Intrinsics.checkNotNullExpressionValue( renderedString, "renderLambdaToString(...)" );
    return renderedString; }
}
