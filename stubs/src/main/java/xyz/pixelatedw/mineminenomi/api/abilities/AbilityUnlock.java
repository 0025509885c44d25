// Stand-in for Mine Mine no Mi's AbilityUnlock (xyz.pixelatedw.mineminenomi.api.abilities): how an ability was unlocked.
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityUnlock {
    PROGRESSION
}
