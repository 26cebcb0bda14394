// Stand-in for Simply Swords' Config: only the members Realms of Reverie calls.
package net.sweenus.simplyswords.config;

/** Simply Swords' settings. */
public final class Config {
    public static final General general = new General();

    private Config() {
    }

    /** The general section. */
    public static final class General {
        /** Whether held runic weapons give off particles. */
        public boolean enablePassiveParticles = true;
    }
}
