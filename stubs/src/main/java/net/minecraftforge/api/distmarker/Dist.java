// Stand-in for Forge's Dist (net.minecraftforge.api.distmarker): which side a JVM is.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
