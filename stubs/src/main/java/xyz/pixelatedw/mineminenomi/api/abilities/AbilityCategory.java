// Stand-in for Mine Mine no Mi's AbilityCategory (xyz.pixelatedw.mineminenomi.api.abilities).
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityCategory {
    DEVIL_FRUITS
}
