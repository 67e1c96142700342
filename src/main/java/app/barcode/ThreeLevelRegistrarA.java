/*
 * Value encoder reached through its single INSTANCE. Class loading runs the static block once, and
 * encode takes a value and an EncodingContext target.
 */
package app.barcode;

public final class ThreeLevelRegistrarA implements encoding.ValueEncoder {

  public static final ThreeLevelRegistrarA INSTANCE = new ThreeLevelRegistrarA();

  // Builds the key annotations for field numbers 1 to 3; the results are not kept.
  static {
    // The three groups each pair the RegistryKey type with a RegistryKeyLiteral of DEFAULT scope,
    // numbered 1, 2 and 3.
    Class<RegistryKey> keyType = RegistryKey.class;
    RegistryScope scope = RegistryScope.DEFAULT;
    androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(keyType, new RegistryKeyLiteral(1, scope)));

    Class<RegistryKey> keyType2 = RegistryKey.class;
    RegistryScope scope2 = RegistryScope.DEFAULT;
    androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(keyType2, new RegistryKeyLiteral(2, scope2)));

    Class<RegistryKey> keyType3 = RegistryKey.class;
    RegistryScope scope3 = RegistryScope.DEFAULT;
    androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(keyType3, new RegistryKeyLiteral(3, scope3)));
  }

  @Override
  public final void encode(Object value, Object target) {
    common.Casts.check(value);
    // Targets that are not an EncodingContext throw ClassCastException on this cast, while null
    // passes through.
    encoding.EncodingContext context = (encoding.EncodingContext) target;
    // Encoding always fails with a NullPointerException.
    throw null;
  }
}
