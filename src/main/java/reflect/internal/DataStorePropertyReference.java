/*
 * Reference to the dataStore property, whose getter takes a Context and returns a DataStore, with
 * no bound receiver. computeReflected returns the object itself. So unless reflected has been set
 * to something else, checkReflection throws, and so does i.
 */
package reflect.internal;

public final class DataStorePropertyReference extends PropertyReference implements ud.c_2, pd.p_2
{
  public DataStorePropertyReference( Class owner )
  {
    // Flags 0 leaves bit 0 clear, so isTopLevel is false.
    super( NoReceiver.INSTANCE, owner, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0 );
  }

  @Override
  public final ud.a_2 computeReflected()
  {
    ReflectionFactory factory = Reflection.factory;
    factory.getClass();
    return this;
  }

  public final void checkReflection()
  {
    if( syntheticJavaProperty )
    { throw new UnsupportedOperationException( "Kotlin reflection is not yet supported for synthetic Java properties" ); }
    ud.a_2 res = getReflected();
    // Getting itself back means no separate reflected form was found.
    if( res == this )
    { throw new od.a_2( "Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath" ); }
    ((DataStorePropertyReference)(ud.c_2)res).checkReflection();
  }

  // Always fails: without reflection support there is no value to return
  @Override
  public final Object i( Object object1, Object object2 ) { checkReflection(); throw null; }
}
