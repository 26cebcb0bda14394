// Stand-in for Project MMO's Experience: only the members Realms of Reverie calls.
package harmonised.pmmo.storage;

/** A player's standing in one skill: the level reached and the XP earned toward the next. */
public final class Experience {
    private final Level level;
    private final long xp;

    public Experience(Level level, long xp) {
        this.level = level;
        this.xp = xp;
    }

    public Level getLevel() {
        return level;
    }

    /** The XP earned since the level was reached. */
    public long getXp() {
        return xp;
    }

    /** A level and the XP it takes, all told, to go from it to the next. */
    public static final class Level {
        private final long level;
        private final long xpToNext;

        public Level(long level, long xpToNext) {
            this.level = level;
            this.xpToNext = xpToNext;
        }

        public long getLevel() {
            return level;
        }

        public long getXpToNext() {
            return xpToNext;
        }
    }
}
