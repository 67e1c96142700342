/*
 * Base for property references that adds cached reflection and equality. getReflected returns this
 * when syntheticJavaProperty is set; otherwise it calls computeReflected once and stores the
 * result. Two property references are equal when their owner, name, signature and bound receiver
 * all match. Any other ud.c_2 object is compared with the reflected form.
 */
package reflect.internal;

public abstract class PropertyReference extends CallableReference implements ud.c_2
{
  public final boolean syntheticJavaProperty;

  public PropertyReference( Object receiver, Class owner, String name, String signature, int flags )
  {
    super( receiver, owner, name, signature, ( flags & 1 )==1 );
    // Always false when set by this constructor.
    this.syntheticJavaProperty = false;
  }

  public final ud.a_2 getReflected()
  { ud.a_2 retVal;
    if( syntheticJavaProperty )
    { retVal = this;
    }
    else
    {
      retVal = reflected;
      if( reflected == null )
      { retVal = computeReflected();
        this.reflected = retVal; }
    } return retVal; }

  @Override
  public final boolean equals( Object obj )
  { boolean isEqual;
    if( obj==this )
    { isEqual = true;
    }
    else if( obj instanceof PropertyReference )
    { PropertyReference other = (PropertyReference)obj;
      // true ^ x is the same as !x, so the result is equal only when none of the four checks
      // differ.
      isEqual = true ^ ( !getOwner().equals( other.getOwner() ) || !name.equals( other.name ) || !signature.equals( other.signature ) || !Intrinsics.areEqual( boundReceiver, other.boundReceiver ) ); }
    else if( obj instanceof ud.c_2 )
    { isEqual = obj.equals( getReflected() ); }
    else isEqual = false;
    return isEqual;
  }

  @Override
  public final int hashCode()
  { return signature.hashCode() + ((name.hashCode() + getOwner().hashCode() * 31) * 31); }

  @Override
  public final String toString()
  { ud.a_2 reflected = getReflected();
    String instance;
    // A separate reflected form provides the text. Otherwise a property label is built from the
    // name.
    if( reflected != this )
    { instance = reflected.toString(); }
    else
    { instance = androidx.camera.core.impl.e_2.y( new StringBuilder( "property " ), name, " (Kotlin reflection is not available)" ); }
    return instance; }
}
