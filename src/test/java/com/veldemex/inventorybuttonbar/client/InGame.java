package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.InventoryButtonBarMod;
import com.veldemex.inventorybuttonbar.api.ButtonSpec;
import com.veldemex.inventorybuttonbar.api.InventoryButtonBar;
import com.veldemex.inventorybuttonbar.example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.AfterEach;

/**
 * The one game of a test run, as Forge starts it, for the tests that extend this class: a small
 * other mod that registers before the bar is ready, then the bar, loaded once, since the mod, its
 * registry and the event bus are one per game. The mod's log is kept, and the player opens the
 * inventory once.
 */
abstract class InGame {
    /** Every line the mod logged, as its level and message. */
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

    /** The buttons made by {@link #button} that are visible now; the rest say they do not apply. */
    private static final Set<String> SHOWN = new HashSet<String>();

    /**
     * A fresh temporary folder, so the mod writes its default config file there.
     */
    static final File CONFIG_DIR;

    /** What the log got when the player first opened the inventory. */
    static final List<String> FIRST_OPEN_LOG;

    /** A small other mod whose requests reach the bar before it is ready. */
    @Mod(modid = "earlymod")
    public static final class EarlyMod {
        @Mod.EventHandler
        public void preInit(FMLPreInitializationEvent event) {
            // The second registration of this id is refused as a duplicate.
            InventoryButtonBar.register(button("early:first").build());
            InventoryButtonBar.register(button("early:first").build());
            // Upper case, as with jobs:Register in JobsTest, is refused as a malformed id.
            InventoryButtonBar.register(button("Early Second").build());
        }
    }

    static {
        // getContext(false) takes the context already in use, so the appender lands on the loggers
        // the mod writes to.
        LoggerConfig root = ((LoggerContext) LogManager.getContext(false)).getConfiguration()
                .getRootLogger();
        AbstractAppender keeper = new AbstractAppender("kept", null, null, true,
                Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // Appends can come from any thread, which is why LOG is a synchronized list.
                LOG.add(event.getLevel() + " " + event.getMessage().getFormattedMessage());
            }
        };
        // Log4j hands events only to started appenders, so it is started before being attached.
        keeper.start();
        // The kept log replaces the console, so the tests' output stays readable.
        for (String name : new ArrayList<String>(root.getAppenders().keySet())) {
            root.removeAppender(name);
        }
        root.addAppender(keeper, Level.INFO, null);
        root.setLevel(Level.INFO);
        ((LoggerContext) LogManager.getContext(false)).updateLoggers();
        try {
            CONFIG_DIR = Files.createTempDirectory("ibb-config").toFile();
            // EarlyMod comes first so that its registrations arrive before the bar's preInit.
            Loader.instance().loadMods(Side.CLIENT, CONFIG_DIR, EarlyMod.class,
                    InventoryButtonBarMod.class);
        } catch (IOException | ReflectiveOperationException failure) {
            // A static initialiser cannot throw checked exceptions, so they are wrapped.
            throw new ExceptionInInitializerError(failure);
        }
        // FIRST_OPEN_LOG keeps only what the very first open logged, which later opens do not
        // repeat.
        int mark = LOG.size();
        ExampleHost.open(new GuiInventory());
        FIRST_OPEN_LOG = logSince(mark);
    }

    /** Each test starts on the game's own settings. */
    @AfterEach
    void restoreConfig() {
        // Reloads the game's own file, because config() swaps in another one.
        BarConfig.load(new File(CONFIG_DIR, "inventorybuttonbar.cfg"));
    }

    /** A button with an icon, visible only while {@link #show} names it. */
    static ButtonSpec.Builder button(final String id) {
        // The rule reads SHOWN at every check, so show() changes visibility without registering
        // again.
        return ButtonSpec.builder(id).icon(new ResourceLocation(id))
                .visibleWhen(() -> SHOWN.contains(id));
    }

    /** Makes these buttons, and no other made by {@link #button}, visible. */
    static void show(String... ids) {
        // Clears first, so buttons from earlier tests become invisible.
        SHOWN.clear();
        SHOWN.addAll(Arrays.asList(ids));
    }

    static int logSize() {
        return LOG.size();
    }

    static List<String> logSince(int mark) {
        // A synchronized list must be locked by hand while subList is copied.
        synchronized (LOG) {
            return new ArrayList<String>(LOG.subList(mark, LOG.size()));
        }
    }

    /** How many log lines since the mark contain the text. */
    static int logged(int mark, String text) {
        List<String> lines = logSince(mark);
        int count = 0;
        for (int i = 0; i < lines.size(); i++) {
            count += lines.get(i).contains(text) ? 1 : 0;
        }
        return count;
    }

    /**
     * Registers the button, shows it alone, opens a survival inventory on the screen and draws it
     * once; returns its button list.
     */
    static List<GuiButton> openWith(GuiInventory screen, ButtonSpec.Builder button) {
        ButtonSpec spec = button.build();
        InventoryButtonBar.register(spec);
        show(spec.id());
        List<GuiButton> buttons = ExampleHost.open(screen);
        // Drawn at 0,0, away from the bar at 129,13, so nothing is hovered.
        ExampleHost.drawFrame(screen, buttons, 0, 0);
        return buttons;
    }

    /** The bar button with this id in a screen's button list, or {@code null}. */
    static BarButton bar(List<GuiButton> buttons, String id) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i) instanceof BarButton
                    && ((BarButton) buttons.get(i)).spec().id().equals(id)) {
                return (BarButton) buttons.get(i);
            }
        }
        return null;
    }

    /** What the body wrote to standard output. */
    static String stdout(Runnable body) {
        PrintStream original = System.out;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Autoflush is on, so println output reaches the buffer right away.
        System.setOut(new PrintStream(written, true));
        try {
            body.run();
        } finally {
            // Restored even when the body throws, so later output still reaches the console
            // stream.
            System.setOut(original);
        }
        return new String(written.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Starts the bar's settings anew from a config file of these lines in the general category.
     */
    static void config(String... lines) throws IOException {
        // A new folder on every call, so earlier edited files are never reused.
        File file = new File(Files.createTempDirectory("ibb-edited").toFile(), "edited.cfg");
        List<String> text = new ArrayList<String>();
        // Wraps the lines in the general category, as Forge config files are laid out.
        text.add("general {");
        text.addAll(Arrays.asList(lines));
        text.add("}");
        Files.write(file.toPath(), text, StandardCharsets.UTF_8);
        BarConfig.load(file);
    }
}
