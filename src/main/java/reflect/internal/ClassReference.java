/*
 * Wraps a Java Class as a KClass. Equality and hashing follow the wrapped class, and toString
 * states that reflection is not available.
 */
package reflect.internal;

public final class ClassReference implements KClass
{
  public final Class jClass;

  public ClassReference( Class jClass )
  { Intrinsics.checkNotNullParameter( jClass, "jClass" );
    this.jClass = jClass; }

  @Override
  public final Class getJClass()
  { return jClass; }

  @Override
  public final boolean equals( Object instance )
  { boolean isEqual = false;
    // Only another ClassReference can be equal, compared by the wrapped class.
    if( instance instanceof ClassReference )
    { isEqual = Intrinsics.areEqual( jClass, ((ClassReference)instance).getJClass() ); }
    return isEqual; }

  @Override
  public final int hashCode()
  { return jClass.hashCode(); }

  @Override
  public final String toString()
  { return jClass.toString() + " (Kotlin reflection is not available)"; }
}
