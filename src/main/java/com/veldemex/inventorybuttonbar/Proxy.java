package com.veldemex.inventorybuttonbar;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Where the physical client and a dedicated server take different paths.
 */
public interface Proxy {
    /**
     * Called once, during Forge pre-initialisation.
     */
    void preInit(FMLPreInitializationEvent event);
}
