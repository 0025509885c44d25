// Stand-in for Minecraft's Pose (net.minecraft.entity): the posture an entity's size is worked out for.
package net.minecraft.entity;

public enum Pose {
    STANDING,
    CROUCHING,
    DYING
}
