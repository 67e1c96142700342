/*
 * Holds the one ReflectionFactory for the process, chosen when the class loads. When the named
 * implementation class cannot be loaded, the basic ReflectionFactory is used instead.
 * createClassReference wraps a class in a ClassReferenceImpl.
 */
package reflect.internal;

public abstract class Reflection
{
  public static final ReflectionFactory factory;

  // Prefers the full reflection implementation when it is on the classpath
  static
  { ReflectionFactory instance = null;
    // newInstance needs an accessible no-argument constructor. Each listed failure is swallowed,
    // so instance stays null and the fallback below applies.
    try{ instance = (ReflectionFactory)Class.forName( "kotlin.reflect.jvm.internal.ReflectionFactoryImpl" ).newInstance(); }
    catch( ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored ) {}
    if( instance == null )
    { instance = new ReflectionFactory(); }
    factory = instance; }

  public static ClassReferenceImpl createClassReference( Class jClass )
  { ReflectionFactory instance = factory;
    // Only checks that the factory is not null.
    instance.getClass();
    return new ClassReferenceImpl( jClass ); }
}
