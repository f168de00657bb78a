/*
 * Checks how BarConfig reacts to bad settings by writing a config file with InGame.config and
 * reading back placementFor, directionFor, hidden and diagnostics. Log checks count only lines
 * added after a mark taken from logSize, so output from earlier tests does not count. The
 * @AfterEach in InGame reloads the game's own config file, so the edited settings never reach the
 * next test.
 */
package com.veldemex.inventorybuttonbar.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The settings: unknown values and files that cannot be read.
 */
class BarConfigTest extends InGame {

    @Test
    void anUnknownValueIsWarnedAboutAndGivesItsDefault() throws Exception {
        // The mark is taken before the load, because the warnings come from loading the file.
        int mark = logSize();
        // Lower-case "top" is accepted, while "LEFT" is not a placement and falls back to TOP.
        config("S:survivalPlacement=LEFT", "S:creativePlacement=top",
                "S:creativeDirection=sideways");
        assertEquals(BarPlacement.TOP, BarConfig.placementFor(false));
        assertEquals(BarPlacement.TOP, BarConfig.placementFor(true));
        assertEquals(FillDirection.FORWARD, BarConfig.directionFor(true));
        assertEquals(1, logged(mark,
                "WARN Unknown survival placement \"LEFT\" in the config; using TOP"));
        assertEquals(1, logged(mark,
                "WARN Unknown creative direction \"sideways\" in the config; using FORWARD"));
        // Exactly two warnings: the accepted "top" and the settings left out of the file add none.
        assertEquals(2, logged(mark, "WARN Unknown"));
    }

    @Test
    void aFileThatCannotBeReadLeavesEverySettingOnItsDefault() throws Exception {
        // A valid file with diagnostics on comes first, so the checks below prove a bad file
        // resets the settings rather than keeping the previous ones.
        config("S:survivalPlacement=RIGHT", "S:creativeDirection=REVERSE",
                "S:hidden <", "a:b", ">", "B:diagnostics=true");
        assertTrue(BarConfig.diagnostics());
        int mark = logSize();
        // The same lines plus "not a setting" make the whole file unreadable.
        config("S:survivalPlacement=RIGHT", "S:creativeDirection=REVERSE",
                "S:hidden <", "a:b", ">", "B:diagnostics=true", "not a setting");
        assertEquals(BarPlacement.TOP, BarConfig.placementFor(false));
        assertEquals(FillDirection.FORWARD, BarConfig.directionFor(true));
        assertEquals(Collections.emptyList(), BarConfig.hidden());
        assertFalse(BarConfig.diagnostics());
        // The error names the file that failed, edited.cfg.
        assertEquals(1, logged(mark,
                "ERROR Could not read edited.cfg. Using default settings for this session."));
    }
}
