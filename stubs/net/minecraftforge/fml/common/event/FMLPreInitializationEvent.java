/*
 * Stand-in for the host: Forge 1.12.2's pre-initialisation event, holding the suggested config
 * file.
 */
package net.minecraftforge.fml.common.event;

import java.io.File;

/**
 * Handed to each mod before the game starts.
 */
public class FMLPreInitializationEvent {
    private final File configurationFile;

    public FMLPreInitializationEvent(File configurationFile) {
        this.configurationFile = configurationFile;
    }

    /** Where the mod's config file belongs. */
    public File getSuggestedConfigurationFile() {
        return configurationFile;
    }
}
