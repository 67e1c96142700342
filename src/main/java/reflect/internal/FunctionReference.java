/*
 * Base for function references. It adds an arity and flags on top of CallableReference. Equality
 * compares name, signature, flags, arity, bound receiver and owner. Any other ud.a_2 object is
 * compared against the lazily filled reflected field. computeReflected returns this, so reflected
 * ends up pointing at the object itself, and toString then falls back to a label built from the
 * name. A name of "<init>" gets a constructor label.
 */
package reflect.internal;

public abstract class FunctionReference extends CallableReference implements FunctionWithArity, ud.a_2, ed.a_2
{
  public final int arity;
  public final int flags;

  public FunctionReference( int arity, Object receiver, Class owner, String name, String signature, int flags )
  {
    // Bit 0 of flags is the top-level flag. For example, flags 3 gives top-level true, and flags 2
    // gives false.
    super( receiver, owner, name, signature, ( flags & 1 )==1 );
    this.arity = arity;
    this.flags = flags;
  }

  public FunctionReference( int arity, Class owner, String name, String signature, int flags )
  {
    // NoReceiver.INSTANCE stands in as the receiver for a reference that has no bound receiver.
    this( arity, NoReceiver.INSTANCE, owner, name, signature, flags );
  }

  @Override
  public final int getArity()
  { return arity; }

  @Override
  public final ud.a_2 computeReflected()
  {
    ReflectionFactory factory = Reflection.factory;
    factory.getClass();
    return this;
  }

  @Override
  public final boolean equals( Object obj )
  { boolean areEqual = false;
    if( obj==this )
    { areEqual = true;
    }
    else if( obj instanceof FunctionReference )
    { FunctionReference other = (FunctionReference)obj;
      areEqual = !name.equals( other.name ) || !signature.equals( other.signature ) || flags != other.flags || arity != other.arity || !Intrinsics.areEqual( boundReceiver, other.boundReceiver ) || !Intrinsics.areEqual( getOwner(), other.getOwner() ) ? false : true;
    }
    else if( obj instanceof ud.a_2 )
    { if( reflected == null )
      { computeReflected();
        // Caching this matches what computeReflected returns here.
        reflected = this; }
      // The comparison is delegated to the other object's equals.
      areEqual = obj.equals( reflected ); }
    return areEqual;
  }

  @Override
  public final int hashCode()
  { int ownerHash = getOwner() == null ? 0 : getOwner().hashCode() * 31;
    return signature.hashCode() + ((name.hashCode() + ownerHash) * 31); }

  @Override
  public final String toString()
  { ud.a_2 callable = this.reflected;
    if( callable==null )
    { computeReflected();
      this.reflected = callable = this; }
    String res;
    if( callable != this )
    { res = callable.toString(); }
    else if( "<init>".equals( name ) )
    { res = "constructor (Kotlin reflection is not available)"; }
    else
    { res = f3.c_2.h( "function ", name, " (Kotlin reflection is not available)" ); }
    return res;
  }
}
