package settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * One group of a preference file: flat settings (name to text value) and named sub groups. The
 * root group of a product block has no name.
 */
public final class PreferenceGroup2 {

    public static final Logger2 LOG = LoggerFactory2.getLogger("PreferenceGroup");

    public String name;

    public final Properties properties = new Properties();

    public final List<PreferenceGroup2> groups = new ArrayList<>();

    /**
     * Removes the name, all settings and all sub groups.
     */
    public void clear() {
        name = null;
        properties.clear();
        groups.clear();
    }

    public PreferenceGroup2 getGroup(int index) {
        return groups.get(index);
    }

    /**
     * A group is empty when it holds neither settings nor sub groups.
     */
    public boolean isEmpty() {
        return properties.isEmpty() && groups.isEmpty();
    }

    /**
     * Deep comparison: same name, same settings and equal sub groups in the same order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreferenceGroup2)) {
            return false;
        }
        PreferenceGroup2 other = (PreferenceGroup2) obj;
        return (name == null ? other.name == null : name.equals(other.name))
                && properties.equals(other.properties)
                && groups.equals(other.groups);
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + properties.hashCode();
    }

    /**
     * Writes the group, its settings sorted by name, and its sub groups to the debug log, indented
     * by level.
     */
    public static void dump(PreferenceGroup2 group, int level) {
        char[] pad = new char[level * 2];
        Arrays.fill(pad, ' ');
        String indent = new String(pad);
        LOG.debug("%sgroup '%s'", indent, group.name);
        String[] keys = group.properties.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        for (String key : keys) {
            LOG.debug("%s  %s=%s", indent, key, group.properties.getProperty(key));
        }
        for (PreferenceGroup2 child : group.groups) {
            dump(child, level + 1);
        }
    }
}
