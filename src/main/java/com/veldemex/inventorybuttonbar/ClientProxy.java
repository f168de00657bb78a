package com.veldemex.inventorybuttonbar;

import com.veldemex.inventorybuttonbar.client.BarCommand;
import com.veldemex.inventorybuttonbar.client.BarConfig;
import com.veldemex.inventorybuttonbar.client.ButtonRegistry;
import com.veldemex.inventorybuttonbar.client.InventoryScreenHandler;

import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Runs on the physical client only. Opening the buffer to other mods,
 * reading the config and wiring the inventory hooks all belong here, so a
 * dedicated server never loads any of it.
 */
public final class ClientProxy implements Proxy {
    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // The config is read first so its settings are in place before the buffered buttons from
        // other mods are forwarded by the next call.
        BarConfig.load(event.getSuggestedConfigurationFile());
        // Opening the buffer here forwards every request made so far and lets later ones through
        // at once.
        ButtonRegistry.installReceiver();
        MinecraftForge.EVENT_BUS.register(new InventoryScreenHandler());
        // Registered with the client command handler, so the command runs without a server.
        ClientCommandHandler.instance.func_71560_a(new BarCommand());
    }
}
