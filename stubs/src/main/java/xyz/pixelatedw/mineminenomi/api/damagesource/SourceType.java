// Stand-in for Mine Mine no Mi's SourceType (xyz.pixelatedw.mineminenomi.api.damagesource).
package xyz.pixelatedw.mineminenomi.api.damagesource;

public enum SourceType {
    PHYSICAL, FIST, SLASH, BLUNT, PROJECTILE, INDIRECT
}
