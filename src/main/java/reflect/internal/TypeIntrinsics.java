/*
 * Checks whether an object is a function with a given number of parameters. checkFunctionCast
 * throws ClassCastException, naming the Function type of that arity, when the object is not null
 * and the check fails. isFunctionOfArity takes the arity from getArity, or from which interface
 * the object implements.
 */
package reflect.internal;

public abstract class TypeIntrinsics
{
  public static void checkFunctionCast( int arity, Object obj )
  { if( obj!=null && !isFunctionOfArity( arity, obj ) )
    { String functionName = f3.c_2.d( arity, "kotlin.jvm.functions.Function" );
      ClassCastException exception = new ClassCastException( androidx.camera.core.impl.e_2.w(
          obj.getClass().getName(),
          " cannot be cast to ",
          functionName ) );
      Intrinsics.sanitizeStackTrace( exception, TypeIntrinsics.class.getName() );
      throw exception; } }

  public static boolean isFunctionOfArity( int arity, Object obj )
  { boolean isArity = false;
    if( obj instanceof ed.a_2 )
    { int objectArity;
      // For example, a Lambda built with arity 2 is an ed.a_2 through FunctionWithArity, so it
      // matches 2 and nothing else.
      if( obj instanceof FunctionWithArity )
      { objectArity = ((FunctionWithArity)obj).getArity();
      }
      else if( obj instanceof pd.a_2 )
      { objectArity = 0; }
      else if( obj instanceof pd.l_2 )
      { objectArity = 1; }
      else if( obj instanceof pd.p_2 )
      { objectArity = 2; }
      else if( obj instanceof pd.q_2 )
      { objectArity = 3; }
      else
      { objectArity = -1; }
      isArity = objectArity==arity;
    } return isArity; }
}
