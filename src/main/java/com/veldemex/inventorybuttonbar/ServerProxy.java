package com.veldemex.inventorybuttonbar;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Does nothing. The mod has no server side.
 */
public final class ServerProxy implements Proxy {
    /**
     * Kept empty so a dedicated server loads none of the client classes.
     */
    @Override
    public void preInit(FMLPreInitializationEvent event) {
    }
}
