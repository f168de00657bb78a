package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.InventoryButtonBarMod;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Loads the mod's own config.
 *
 * <p>Every setting takes effect on the next game start. Unknown values are
 * logged and replaced by the default for the session.</p>
 */
@SideOnly(Side.CLIENT)
public final class BarConfig {
    private static final String CATEGORY = Configuration.CATEGORY_GENERAL;
    /**
     * Not a BarPlacement constant; it is handled separately and read as a null placement.
     */
    private static final String HIDDEN = "HIDDEN";

    /**
     * Text the log line listing the registered ids starts with; the config
     * comments point users to it.
     */
    static final String REGISTERED_IDS_PREFIX = "Registered button ids:";

    private static final BarPlacement DEFAULT_SURVIVAL_PLACEMENT = BarPlacement.TOP;
    private static final BarPlacement DEFAULT_CREATIVE_PLACEMENT = BarPlacement.RIGHT;

    /**
     * Starts on the defaults, so the getters give usable values even if load is never called.
     */
    private static BarPlacement survivalPlacement = DEFAULT_SURVIVAL_PLACEMENT;
    private static FillDirection survivalDirection = FillDirection.FORWARD;
    private static FillDirection creativeDirection = FillDirection.FORWARD;
    private static BarPlacement creativePlacement = DEFAULT_CREATIVE_PLACEMENT;

    private BarConfig() {
    }

    /**
     * Creative has its own edge setting. Null means the bar is hidden on that
     * screen.
     */
    public static BarPlacement placementFor(boolean creativeScreen) {
        // Callers must handle null, which means hidden.
        return creativeScreen ? creativePlacement : survivalPlacement;
    }

    /**
     * Which way the bar fills on the survival or the creative screen.
     */
    public static FillDirection directionFor(boolean creativeScreen) {
        return creativeScreen ? creativeDirection : survivalDirection;
    }

    /** Button ids to place first, in this order. */
    public static List<String> order() {
        return order;
    }

    /** Button ids to leave out. */
    public static List<String> hidden() {
        return hidden;
    }

    /**
     * Off by default because diagnostics are for people writing buttons, not
     * for everyone's log.
     */
    public static boolean diagnostics() {
        return diagnostics;
    }

    // Empty until the config is read, then unmodifiable copies of the
    // configured lists.
    private static List<String> order = Collections.emptyList();
    private static List<String> hidden = Collections.emptyList();
    private static boolean diagnostics;

    /**
     * Reads the config without letting a problem in it reach the game: a
     * config that cannot be read leaves every option on its default.
     */
    public static void load(File configFile) {
        try {
            // The fields are assigned one by one, so a failure partway through could leave a mix;
            // applyDefaults resets them all.
            read(configFile);
        } catch (Throwable failure) {
            // Catches Throwable so that even an error while parsing never stops the game from
            // starting.
            applyDefaults();
            InventoryButtonBarMod.LOGGER.error(
                    "Could not read {}. Using default settings for this session.",
                    configFile.getName(), failure);
        }
    }

    private static List<String> copyOf(String[] values) {
        // The copy is taken first, so later changes to the array Forge returns cannot show
        // through.
        return Collections.unmodifiableList(new ArrayList<>(Arrays.asList(values)));
    }

    private static void applyDefaults() {
        survivalPlacement = DEFAULT_SURVIVAL_PLACEMENT;
        creativePlacement = DEFAULT_CREATIVE_PLACEMENT;
        survivalDirection = FillDirection.FORWARD;
        creativeDirection = FillDirection.FORWARD;
        order = Collections.emptyList();
        hidden = Collections.emptyList();
        diagnostics = false;
    }

    private static void read(File configFile) {
        // Forge's Configuration loads the file when it is created.
        Configuration configuration = new Configuration(configFile);
        String survivalValue = configuration.getString(
                "survivalPlacement", CATEGORY, DEFAULT_SURVIVAL_PLACEMENT.name(),
                "Which edge of the inventory panel the bar sits on in survival.\n"
                        + "HIDDEN shows no bar here. Creative has its own setting.\n"
                        + valuesLine(placementChoices())
                        + "Takes effect on the next game start.",
                placementChoices());
        String survivalDirectionValue = configuration.getString(
                "survivalDirection", CATEGORY, FillDirection.FORWARD.name(),
                "Which way the bar fills along its edge in survival.\n"
                        + "FORWARD starts nearest the panel's top-left corner.\n"
                        + "REVERSE starts from the opposite end.\n"
                        + valuesLine(names(FillDirection.values()))
                        + "Takes effect on the next game start.",
                names(FillDirection.values()));
        String creativeValue = configuration.getString(
                "creativePlacement", CATEGORY, DEFAULT_CREATIVE_PLACEMENT.name(),
                "Which edge the bar sits on in the creative inventory.\n"
                        + "TOP sits above the tab row and needs a tall enough window to fit.\n"
                        + "HIDDEN shows no bar here.\n"
                        + valuesLine(placementChoices())
                        + "Takes effect on the next game start.",
                placementChoices());
        String creativeDirectionValue = configuration.getString(
                "creativeDirection", CATEGORY, FillDirection.FORWARD.name(),
                "Which way the bar fills along its edge in the creative inventory.\n"
                        + "Same meaning as survivalDirection.\n"
                        + valuesLine(names(FillDirection.values()))
                        + "Takes effect on the next game start.",
                names(FillDirection.values()));
        // Both lists are kept as written; duplicate or unknown ids are not removed here.
        order = copyOf(configuration.getStringList(
                "order", CATEGORY, new String[0],
                "Button ids to put first, in this order. Anything else follows.\n"
                        + idsHelpLine()
                        + "Values: button ids, one per line.\n"
                        + "Takes effect on the next game start."));
        hidden = copyOf(configuration.getStringList(
                "hidden", CATEGORY, new String[0],
                "Button ids to leave out. A hidden button takes up no space.\n"
                        + idsHelpLine()
                        + "Values: button ids, one per line.\n"
                        + "Takes effect on the next game start."));
        diagnostics = configuration.getBoolean(
                "diagnostics", CATEGORY, false,
                "Writes a report to the log explaining what the bar decided. "
                        + "For mod authors.\nValues: true, false.\n"
                        + "Takes effect on the next game start.");
        // Values are resolved only after every property is defined, so the save below writes every
        // entry with its comment.
        survivalPlacement = resolveSurvivalPlacement(survivalValue);
        survivalDirection = resolveDirection(survivalDirectionValue, "survival");
        creativePlacement = resolveCreativePlacement(creativeValue);
        creativeDirection = resolveDirection(creativeDirectionValue, "creative");

        // Saved so entries a user has never edited still appear in the file
        // the first time it is created, giving them something to change.
        configuration.save();
    }

    private static BarPlacement resolveSurvivalPlacement(String value) {
        return resolvePlacement(value, "survival", DEFAULT_SURVIVAL_PLACEMENT);
    }

    // Unknown values warn and fall back to FORWARD.
    private static FillDirection resolveDirection(String value, String screen) {
        // Null comes back for values FillDirection does not accept, and those fall back here.
        FillDirection parsed = FillDirection.parse(value);
        if (parsed == null) {
            InventoryButtonBarMod.LOGGER.warn(
                    "Unknown {} direction \"{}\" in the config; using {}",
                    screen, value, FillDirection.FORWARD);
            return FillDirection.FORWARD;
        }
        return parsed;
    }

    private static BarPlacement resolveCreativePlacement(String value) {
        return resolvePlacement(value, "creative", DEFAULT_CREATIVE_PLACEMENT);
    }

    // A null placement means drawn nowhere at all, so HIDDEN has to be
    // recognised here rather than returned by BarPlacement, which has no such
    // value. Unknown values warn and fall back instead, so an edit that does
    // nothing never fails silently.
    private static BarPlacement resolvePlacement(String value, String screen,
                                                 BarPlacement fallback) {
        // HIDDEN matches regardless of case and surrounding spaces; hidden, for example, gives a
        // null placement.
        String normalised = value == null ? "" : value.trim().toUpperCase(Locale.ROOT);
        if (HIDDEN.equals(normalised)) {
            return null;
        }
        // The raw value is passed on, so any case or space handling is up to BarPlacement.parse.
        BarPlacement parsed = BarPlacement.parse(value);
        if (parsed == null) {
            InventoryButtonBarMod.LOGGER.warn(
                    "Unknown {} placement \"{}\" in the config; using {}",
                    screen, value, fallback);
            return fallback;
        }
        return parsed;
    }

    /** The accepted placement values, with HIDDEN last. */
    private static String[] placementChoices() {
        BarPlacement[] edges = BarPlacement.values();
        // One more slot than there are edges; with two edges, HIDDEN goes at index 2.
        String[] choices = new String[edges.length + 1];
        for (int i = 0; i < edges.length; i++) {
            choices[i] = edges[i].name();
        }
        choices[edges.length] = HIDDEN;
        return choices;
    }

    private static String valuesLine(String[] choices) {
        StringBuilder line = new StringBuilder("Values: ");
        for (int i = 0; i < choices.length; i++) {
            if (i > 0) {
                line.append(", ");
            }
            line.append(choices[i]);
        }
        // With the choices A and B, this gives "Values: A, B." followed by a newline.
        return line.append(".\n").toString();
    }

    private static String idsHelpLine() {
        // Must match BarCommand's name and alias, or the advice points at commands that do not
        // exist.
        return "Run \"/inventorybuttonbar ids\" or \"/ibb ids\" for the list,\n"
                + "or find \"" + REGISTERED_IDS_PREFIX + "\" in the log.\n"
                + "Unknown ids are ignored.\n";
    }

    private static String[] names(Enum<?>[] values) {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].name();
        }
        return names;
    }
}
