/*
 * Function type that reports how many parameters it takes through getArity.
 */
package reflect.internal;

public interface FunctionWithArity extends ed.a_2
{
  public int getArity();
}
