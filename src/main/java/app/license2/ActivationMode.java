/*
 * Selects which search ActivationState.readElement runs: the activation key lookup or the product
 * match.
 */
package app.license2;

public enum ActivationMode
{
    MODE_INVALID,
    MODE_GETACTIVATIONCODE,
    MODE_FINDPRODUCT
}
