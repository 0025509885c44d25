// Stand-in for Mine Mine no Mi's AbilityType (xyz.pixelatedw.mineminenomi.api.abilities).
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityType {
    ACTION
}
