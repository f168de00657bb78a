/*
 * Exercises BarLayout directly: a request gets specs, the panel rectangle, the screen size,
 * placement, direction and a RegistrantGuard, and resolve returns positions and exclusions. The
 * outcome method turns a result into one string, so a whole layout is checked with one assertion.
 * The numbers follow from a panel at x 125, 176 wide (right edge 301), on a 427 x 240 screen.
 * Buttons sit 4 pixels in from the panel corner and step 24 pixels. A top bar sits 24 above the
 * panel top, so a panel at 37 gives y 13.
 */
package com.veldemex.inventorybuttonbar.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldemex.inventorybuttonbar.api.ButtonSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Test;

/**
 * The layout: anchors, order, exclusions, lines and room.
 */
class BarLayoutTest {

    /**
     * A visibility rule that always throws, to drive PREDICATE_FAILED and to show when a rule is
     * never called.
     */
    private static final BooleanSupplier THROWS = () -> {
        throw new IllegalStateException("broken");
    };

    /**
     * A null visibility rule leaves the button shown, as rule:yes shows below.
     */
    private static ButtonSpec spec(String id, int sortHint, BooleanSupplier visibility) {
        return ButtonSpec.builder(id).icon(new ResourceLocation(id)).sortHint(sortHint)
                .visibleWhen(visibility).build();
    }

    /**
     * Ids run layout:ba, layout:bb and on; all share hint 0, so sorting by id keeps the order they
     * were made in, and fifteen ends at layout:bo.
     */
    private static List<ButtonSpec> specs(int count) {
        List<ButtonSpec> specs = new ArrayList<ButtonSpec>();
        for (int i = 0; i < count; i++) {
            specs.add(spec("layout:b" + (char) ('a' + i), 0, null));
        }
        return specs;
    }

    /** The survival panel, 176 x 166, with its top at panelTop, on a screen of 427 x 240. */
    private static BarLayout.Request request(int panelTop, BarPlacement placement,
                                             FillDirection direction, List<ButtonSpec> specs) {
        // The panel x of 125 is (427 - 176) / 2 rounded down; each request gets a fresh guard.
        return BarLayout.request().buttons(specs).panel(125, panelTop, 176, 166)
                .screen(427, 240).placement(placement, direction).guard(new RegistrantGuard());
    }

    /** Each placed button as id@x,y, and each left out as id:reason. */
    private static String outcome(BarLayout.Result result) {
        // Positions are written first, then exclusions, each in the order the result lists them.
        StringBuilder text = new StringBuilder();
        for (BarLayout.Position position : result.positions()) {
            text.append(position.spec().id()).append('@').append(position.x()).append(',')
                    .append(position.y()).append(' ');
        }
        for (BarLayout.Exclusion exclusion : result.exclusions()) {
            text.append(exclusion.spec().id()).append(':').append(exclusion.reason()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    void eachEdgeAndDirectionHasItsAnchorAndStep() {
        List<ButtonSpec> two = specs(2);
        // TOP FORWARD starts at 125 + 4 = 129; REVERSE starts at 301 - 24 = 277 and steps left;
        // RIGHT puts x at 301 + 4 = 305, and y at 37 + 4 = 41 going down or 37 + 166 - 24 = 179
        // going up.
        assertEquals("layout:ba@129,13 layout:bb@153,13",
                outcome(request(37, BarPlacement.TOP, FillDirection.FORWARD, two).resolve()));
        assertEquals("layout:ba@277,13 layout:bb@253,13",
                outcome(request(37, BarPlacement.TOP, FillDirection.REVERSE, two).resolve()));
        assertEquals("layout:ba@305,41 layout:bb@305,65",
                outcome(request(37, BarPlacement.RIGHT, FillDirection.FORWARD, two).resolve()));
        assertEquals("layout:ba@305,179 layout:bb@305,155",
                outcome(request(37, BarPlacement.RIGHT, FillDirection.REVERSE, two).resolve()));
    }

    @Test
    void sortsByHintThenIdAndTheConfiguredOrderLeads() {
        List<ButtonSpec> specs = Arrays.asList(spec("order:b", 0, null), spec("order:a", 0, null),
                spec("order:c", -1, null));
        // Hint -1 puts order:c ahead of the hint-0 buttons, which then follow by id, a before b.
        assertEquals("order:c@129,13 order:a@153,13 order:b@177,13",
                outcome(request(37, BarPlacement.TOP, FillDirection.FORWARD, specs).resolve()));
        // The configured order puts order:b first; the unknown id is skipped and the repeated
        // order:b takes no second slot, and the rest keep hint-then-id order.
        assertEquals("order:b@129,13 order:c@153,13 order:a@177,13",
                outcome(request(37, BarPlacement.TOP, FillDirection.FORWARD, specs)
                        .order(Arrays.asList("order:b", "order:unknown", "order:b")).resolve()));
    }

    @Test
    void hiddenComesBeforeTheVisibilityRuleAndALeftOutButtonTakesNoSlot() {
        RegistrantGuard guard = new RegistrantGuard();
        // rule:hidden carries the throwing rule yet is reported as HIDDEN_BY_CONFIG, so the hidden
        // list is checked before any rule runs.
        List<ButtonSpec> specs = Arrays.asList(spec("rule:hidden", 0, THROWS),
                spec("rule:no", 0, () -> false), spec("rule:throws", 0, THROWS),
                spec("rule:yes", 0, null));
        BarLayout.Result result = request(37, BarPlacement.TOP, FillDirection.FORWARD, specs)
                .hidden(Collections.singletonList("rule:hidden")).guard(guard).resolve();
        // rule:yes lands at 129, the first slot, so the three left-out buttons take no room.
        assertEquals("rule:yes@129,13 rule:hidden:HIDDEN_BY_CONFIG rule:no:NOT_VISIBLE"
                + " rule:throws:PREDICATE_FAILED", outcome(result));
        // Only rule:throws is recorded as failing, which confirms rule:hidden's rule was never
        // called.
        assertEquals(Collections.singleton("rule:throws"), guard.lastFailures().keySet());
    }

    @Test
    void fullLinesWrapAwayFromThePanelUntilNoRoomIsLeft() {
        // Above a panel at 60 there is room for two lines of seven.
        BarLayout.Result result = request(60, BarPlacement.TOP, FillDirection.FORWARD, specs(15))
                .resolve();
        // Lines sit at 60 - 24 = 36 and 36 - 24 = 12; a third would start at -12, off screen, so
        // the fifteenth button, layout:bo, is left out.
        assertEquals(14, result.positions().size());
        BarLayout.Position eighth = result.positions().get(7);
        assertEquals(129, eighth.x());
        assertEquals(12, eighth.y());
        assertEquals("layout:bo", result.exclusions().get(0).spec().id());
        assertEquals(BarLayout.Reason.NO_ROOM_ON_SCREEN, result.exclusions().get(0).reason());
        // Above a panel at 10 not even the first button fits.
        assertEquals("layout:ba:NO_ROOM_ON_SCREEN", outcome(
                request(10, BarPlacement.TOP, FillDirection.FORWARD, specs(1)).resolve()));
    }

    @Test
    void theCreativeBarClearsTheTabRowOrThePageArrows() {
        // Each case pairs the first argument of clearanceAbovePanel with the expected y: 12 gives
        // 44 and 13 gives 26 above a panel at 100, eighteen pixels higher.
        int[][] cases = {{12, 44}, {13, 26}};
        for (int i = 0; i < cases.length; i++) {
            BarLayout.Result result = request(100, BarPlacement.TOP, FillDirection.FORWARD,
                    specs(1)).clearanceAbovePanel(
                            InventoryScreenHandler.clearanceAbovePanel(true, cases[i][0]))
                    .resolve();
            assertEquals(cases[i][1], result.positions().get(0).y());
        }
        // The survival inventory asks for no clearance.
        assertEquals(0, InventoryScreenHandler.clearanceAbovePanel(false, 13));
    }
}
