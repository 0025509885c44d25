// Stand-in for Mine Mine no Mi's SourceElement (xyz.pixelatedw.mineminenomi.api.damagesource).
package xyz.pixelatedw.mineminenomi.api.damagesource;

public enum SourceElement {
    NONE, FIRE, ICE, METAL, SMOKE, GRAVITY, SLIME, POISON, SHOCKWAVE, RUST
}
