package com.belnovio.abilities;

import java.util.List;
import java.util.stream.Collectors;

import com.belnovio.entities.PieceVisualEntity;

import net.minecraft.client.main.Main;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.monster.ZombieEntity;

/** What the ability tests spawn and look for in the world. */
final class Spawned {
    private Spawned() {
    }

    /** A zombie with the given health, so exact damage above 20 shows. */
    static ZombieEntity toughZombie(Main game, double x, double y, double z, float health) {
        ZombieEntity zombie = game.spawnZombie(x, y, z);
        zombie.func_110148_a(Attributes.field_233818_a_).func_111128_a(health);
        zombie.func_70606_j(health);
        return zombie;
    }

    static List<PieceVisualEntity> visuals(Main game, int kind) {
        return game.world.getEntities().stream().filter(e -> e instanceof PieceVisualEntity && e.func_70089_S())
                .map(e -> (PieceVisualEntity) e).filter(v -> v.getKind() == kind).collect(Collectors.toList());
    }
}
