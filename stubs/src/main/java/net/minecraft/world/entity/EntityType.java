// Stand-in: not the real class.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
	public static final EntityType<Entity> PLAYER = new EntityType<>();
}
