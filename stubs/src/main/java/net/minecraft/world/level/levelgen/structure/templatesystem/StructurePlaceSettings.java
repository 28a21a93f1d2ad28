// Stand-in: not the real class. The launcher has no entities, so ignoreEntities changes nothing.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

/**
 * Lacks the pivot, bounding box and other settings of the game's class.
 */
public class StructurePlaceSettings {
	private final List<StructureProcessor> processors = new ArrayList<>();
	private Rotation rotation = Rotation.NONE;
	private Mirror mirror = Mirror.NONE;

	public StructurePlaceSettings setRotation(Rotation rotation) {
		this.rotation = rotation;
		return this;
	}

	public StructurePlaceSettings setMirror(Mirror mirror) {
		this.mirror = mirror;
		return this;
	}

	public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) {
		return this;
	}

	public StructurePlaceSettings addProcessor(StructureProcessor processor) {
		processors.add(processor);
		return this;
	}

	public Rotation getRotation() {
		return rotation;
	}

	public Mirror getMirror() {
		return mirror;
	}

	public List<StructureProcessor> getProcessors() {
		return processors;
	}
}
