/*
 * Holds one rule's name, application, autoscan flag and default flag as public fields set once by
 * the constructor.
 */
package app.ixsator;

public final class RuleEntry
{
    public String application;
    public String name;
    public boolean autoScan;
    public boolean defaultRule;
    
    public RuleEntry(String name, String application, boolean autoScan, boolean defaultRule)
    {
        this.application = application;
        this.name = name;
        this.autoScan = autoScan;
        this.defaultRule = defaultRule;
    }
}
