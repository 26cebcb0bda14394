// Stand-in for Project MMO's SkillData: only the members Realms of Reverie calls.
package harmonised.pmmo.config.codecs;

import java.util.Map;

/** One skill's settings: the member skills and weights when it is a group, and its max level. */
public final class SkillData {
    private final Map<String, Double> group;
    private final long maxLevel;

    public SkillData(Map<String, Double> group, long maxLevel) {
        this.group = Map.copyOf(group);
        this.maxLevel = maxLevel;
    }

    /** Whether the skill names members (its {@code groupFor} map); XP paid to it goes to them. */
    public boolean isSkillGroup() {
        return !group.isEmpty();
    }

    /** The members and their weights; empty for a plain skill. */
    public Map<String, Double> getGroup() {
        return group;
    }

    public long getMaxLevel() {
        return maxLevel;
    }
}
