/*
 * Kinds that NdefTag looks up in its settings to enable text or URI decoding.
 */
package cc.ndef;

public enum NdefRecordKind
{
  TEXT, URI;
}
