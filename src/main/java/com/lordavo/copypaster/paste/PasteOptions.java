package com.lordavo.copypaster.paste;

/** A paste waiting for overwrite confirmation: what {@code /paste confirm} places. */
public record PasteOptions(String structureName, PlacementState placement) {
}
