/*
 * Stand-in for the host: Forge 1.12.2's mod loader. It loads the mod classes the host names the
 * way Forge does: reads @Mod, creates the mod, fills its @SidedProxy fields and calls its
 * pre-initialisation handlers while that mod is the active one.
 */
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Loads mods and knows which one is being loaded.
 */
public final class Loader {
    private static final Loader INSTANCE = new Loader();

    private ModContainer active;

    private Loader() {
    }

    public static Loader instance() {
        return INSTANCE;
    }

    /** The mod being loaded, or {@code null} outside loading. */
    public ModContainer activeModContainer() {
        return active;
    }

    /** For the host: makes a mod the active one, or none with {@code null}. */
    public void setActiveModContainer(ModContainer container) {
        active = container;
    }

    /**
     * For the host: loads the mods in the order given, each with {@code configDir/<modid>.cfg} as
     * its suggested config file. None is active afterwards.
     */
    public void loadMods(Side side, File configDir, Class<?>... modClasses)
            throws ReflectiveOperationException {
        try {
            for (int i = 0; i < modClasses.length; i++) {
                load(side, configDir, modClasses[i]);
            }
        } finally {
            active = null;
        }
    }

    private void load(Side side, File configDir, Class<?> modClass)
            throws ReflectiveOperationException {
        final Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass + " has no @Mod");
        }
        Object instance = modClass.getConstructor().newInstance();
        Field[] fields = modClass.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            SidedProxy proxy = fields[i].getAnnotation(SidedProxy.class);
            if (proxy != null && Modifier.isStatic(fields[i].getModifiers())) {
                String name = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                fields[i].setAccessible(true);
                fields[i].set(null, Class.forName(name).getConstructor().newInstance());
            }
        }
        active = mod::modid;
        FMLPreInitializationEvent event =
                new FMLPreInitializationEvent(new File(configDir, mod.modid() + ".cfg"));
        // Only pre-initialisation handlers run here; Forge goes on to init and post-init.
        Method[] methods = modClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class<?>[] parameters = methods[i].getParameterTypes();
            if (methods[i].isAnnotationPresent(Mod.EventHandler.class) && parameters.length == 1
                    && parameters[0] == FMLPreInitializationEvent.class) {
                methods[i].invoke(instance, event);
            }
        }
    }
}
