// Stand-in for Mine Mine no Mi's SourceHakiNature (xyz.pixelatedw.mineminenomi.api.damagesource).
package xyz.pixelatedw.mineminenomi.api.damagesource;

public enum SourceHakiNature {
    UNKNOWN, HARDENING, SPECIAL
}
