package app.barcode;

/**
 * Stateless encoder for values with field number 1. Callers share INSTANCE.
 */
public final class SingleLevelRegistrar implements encoding.ValueEncoder {

  public static final SingleLevelRegistrar INSTANCE = new SingleLevelRegistrar();

  // Builds the key annotation for field number 1; the result is not kept.
  static {
    Class<RegistryKey> keyType = RegistryKey.class;
    RegistryScope scope = RegistryScope.DEFAULT;
    androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(keyType, new RegistryKeyLiteral(1, scope)));
  }

  @Override
  public final void encode(Object value, Object target) {
    common.Casts.check(value);
    // A target that is not an EncodingContext fails here with ClassCastException, before the throw
    // below.
    encoding.EncodingContext context = (encoding.EncodingContext) target;
    // Encoding always fails with a NullPointerException.
    throw null;
  }
}
