// Stand-in for Project MMO's ReqType: only the members Realms of Reverie calls.
package harmonised.pmmo.api.enums;

/** What a player may be kept from doing until their skills reach the levels required. */
public enum ReqType {
    /** Killing an entity of the type. */
    KILL
}
