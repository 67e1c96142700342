/*
 * Property reference owned by DataStoreKt with no bound receiver. Its reflected form is itself.
 * Subclasses supply get, and j forwards its single argument to get.
 */
package reflect.internal;

import datastore.DataStoreKt;

public abstract class JavaPropertyReference extends PropertyReference implements ud.c_2, pd.l_2
{
  public JavaPropertyReference( String name, String signature )
  {
    super( NoReceiver.INSTANCE, DataStoreKt.class, name, signature, 0 );
  }

  @Override
  public final ud.a_2 computeReflected()
  {
    ReflectionFactory factory = Reflection.factory;
    factory.getClass();
    return this;
  }

  @Override
  public final Object j( Object obj ) { return get( obj ); }

  public abstract Object get( Object obj );
}
