// Stand-in for Puffish Skills' Skill: only the members Realms of Reverie calls.
package net.puffish.skillsmod.api;

/** One skill of a category, by its id within the category. */
public final class Skill {
    private final String id;

    Skill(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
