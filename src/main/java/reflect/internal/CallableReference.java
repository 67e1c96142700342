/*
 * Base for callable references. It holds a name, a signature, the owning class, a top-level flag
 * and a bound receiver. It also has a transient cache of the reflected form, which subclasses fill
 * through computeReflected. getOwner chooses how the owner class is wrapped.
 */
package reflect.internal;

import java.io.Serializable;

public abstract class CallableReference implements ud.a_2, Serializable
{
  /**
   * Transient, so after deserialization it is null and gets filled again on first use.
   */
  public transient ud.a_2 reflected;

  public final String name;
  public final String signature;
  public final Class owner;
  public final boolean isTopLevel;
  public final Object boundReceiver;

  public CallableReference( Object receiver, Class owner, String name, String signature, boolean isTopLevel )
  {
      this.boundReceiver = receiver;
      this.owner = owner;
      this.name = name;
      this.signature = signature;
      this.isTopLevel = isTopLevel;
  }

  public abstract ud.a_2 computeReflected();

  public final KClass getOwner()
  { KClass owner;
    // A null owner gives null. A top-level owner gets a plain ClassReference, and any other owner
    // goes through Reflection.createClassReference.
    if( this.owner == null )
    { owner = null;
    }
    else if( isTopLevel )
    { ReflectionFactory factory = Reflection.factory;
      // The result is discarded; the call only fails if the factory is null.
      factory.getClass();
      owner = new ClassReference( this.owner );
    }
    else
    { owner = Reflection.createClassReference( this.owner );
    } return owner; }
}
