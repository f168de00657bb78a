/*
 * Registers the mod with Forge and passes pre-initialisation to a proxy Forge chooses per physical
 * side, keeping client-only setup off dedicated servers.
 */
package com.veldemex.inventorybuttonbar;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * "*" accepts any remote version, including none, so this client-only mod never blocks joining a
 * server.
 */
@Mod(modid = Tags.MOD_ID, name = Tags.MOD_NAME, version = Tags.VERSION,
        acceptableRemoteVersions = "*")
public class InventoryButtonBarMod {
    public static final Logger LOGGER = LogManager.getLogger(Tags.MOD_NAME);

    @SidedProxy(clientSide = "com.veldemex.inventorybuttonbar.ClientProxy",
                serverSide = "com.veldemex.inventorybuttonbar.ServerProxy")
    public static Proxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }
}
