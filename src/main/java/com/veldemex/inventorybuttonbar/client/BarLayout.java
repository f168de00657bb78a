package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.api.ButtonSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Placement math: the declared buttons in, their on-screen positions and the buttons left out come
 * back. Everything the layout needs arrives through one {@link Request}.
 */
@SideOnly(Side.CLIENT)
public final class BarLayout {

    /** Pixel edge of every button the bar draws. */
    public static final int BUTTON_SIZE = 20;

    private static final int GAP = 4;

    /** Distance between consecutive button origins along the reading direction. */
    private static final int PITCH = BUTTON_SIZE + GAP;

    private BarLayout() {
    }

    /**
     * One button's resolved location: the button's identity and its top-left corner.
     */
    @SideOnly(Side.CLIENT)
    public static final class Position {

        private final ButtonSpec spec;
        private final int x;
        private final int y;

        Position(ButtonSpec spec, int x, int y) {
            this.spec = spec;
            this.x = x;
            this.y = y;
        }

        public ButtonSpec spec() {
            return spec;
        }

        public int x() {
            return x;
        }

        public int y() {
            return y;
        }
    }

    /**
     * Why a declared button was not placed.
     */
    @SideOnly(Side.CLIENT)
    public enum Reason {
        /** The player turned it off with the hidden setting. Checked before the predicate. */
        HIDDEN_BY_CONFIG,
        /** Its predicate returned false: the button does not apply to what is open. */
        NOT_VISIBLE,
        /** Its predicate threw; the button is left out. */
        PREDICATE_FAILED,
        /** The button passed every check but no slot was left on screen for it. */
        NO_ROOM_ON_SCREEN
    }

    /**
     * A button that was declared but not placed, and why.
     */
    @SideOnly(Side.CLIENT)
    public static final class Exclusion {

        private final ButtonSpec spec;
        private final Reason reason;

        Exclusion(ButtonSpec spec, Reason reason) {
            this.spec = spec;
            this.reason = reason;
        }

        public ButtonSpec spec() {
            return spec;
        }

        public Reason reason() {
            return reason;
        }
    }

    /**
     * The outcome of one layout pass: where every placed button goes and which declared buttons were
     * left out. {@code positions().size() + exclusions().size()} equals the number of submitted
     * buttons.
     */
    @SideOnly(Side.CLIENT)
    public static final class Result {

        private final List<Position> positions;
        private final List<Exclusion> exclusions;
        private final BarPlacement placement;
        private final FillDirection direction;

        Result(List<Position> positions, List<Exclusion> exclusions,
               BarPlacement placement, FillDirection direction) {
            this.positions = positions;
            this.exclusions = exclusions;
            this.placement = placement;
            this.direction = direction;
        }

        public List<Exclusion> exclusions() {
            return exclusions;
        }

        public List<Position> positions() {
            return positions;
        }

        /** The edge this layout was resolved for. */
        public BarPlacement placement() {
            return placement;
        }

        /** The fill direction this layout was resolved for. */
        public FillDirection direction() {
            return direction;
        }
    }

    /**
     * Starts a layout request.
     */
    public static Request request() {
        return new Request();
    }

    /**
     * The inputs to one layout pass. Panel, screen, placement and guard must be given before
     * {@link #resolve()}.
     */
    @SideOnly(Side.CLIENT)
    public static final class Request {

        private List<ButtonSpec> specs = Collections.emptyList();
        private int panelLeft;
        private int panelTop;
        private int panelWidth;
        private int panelHeight;
        private boolean panelGiven;
        private int clearanceAbovePanel;
        private int screenWidth;
        private int screenHeight;
        private boolean screenGiven;
        private BarPlacement placement;
        private FillDirection direction;
        private List<String> order = Collections.emptyList();
        private List<String> hidden = Collections.emptyList();
        private RegistrantGuard guard;

        Request() {
        }

        /** The declared buttons. */
        public Request buttons(List<ButtonSpec> specs) {
            this.specs = specs;
            return this;
        }

        /** The panel rectangle the bar orients itself against. */
        public Request panel(int left, int top, int width, int height) {
            this.panelLeft = left;
            this.panelTop = top;
            this.panelWidth = width;
            this.panelHeight = height;
            this.panelGiven = true;
            return this;
        }

        /** The screen size the layout measures room against. */
        public Request screen(int width, int height) {
            this.screenWidth = width;
            this.screenHeight = height;
            this.screenGiven = true;
            return this;
        }

        /** How far above the panel's top the bar must sit. */
        public Request clearanceAbovePanel(int pixels) {
            this.clearanceAbovePanel = pixels;
            return this;
        }

        /** The edge and fill direction the configuration asks for. */
        public Request placement(BarPlacement placement, FillDirection direction) {
            this.placement = placement;
            this.direction = direction;
            return this;
        }

        /** The player's configured order of button ids. Listed buttons lead, unlisted ones follow. */
        public Request order(List<String> ids) {
            this.order = ids;
            return this;
        }

        /** The button ids the player turned off. Checked before any registrant's predicate runs. */
        public Request hidden(List<String> ids) {
            this.hidden = ids;
            return this;
        }

        /** The guard that asks registrants questions on the layout's behalf, and contains their answers. */
        public Request guard(RegistrantGuard guard) {
            this.guard = guard;
            return this;
        }

        /** Runs the layout over everything this request carries. */
        public Result resolve() {
            require(panelGiven, "panel");
            require(screenGiven, "screen");
            require(placement != null, "placement");
            require(direction != null, "direction");
            require(guard != null, "guard");
            require(specs != null, "buttons");
            require(order != null, "order");
            require(hidden != null, "hidden");
            return BarLayout.resolve(this);
        }

        private static void require(boolean given, String what) {
            if (!given) {
                throw new IllegalStateException("layout request is missing " + what);
            }
        }
    }

    /**
     * Resolves placements for every button that survives exclusion. Exclusion and screen fit are two
     * separate steps, and the {@link Exclusion} names which one left a button out.
     */
    private static Result resolve(Request request) {
        // Exclusion runs first and fit second, so a button that fails a check is never counted
        // against screen room.
        BarPlacement placement = request.placement;
        FillDirection direction = request.direction;
        List<ButtonSpec> specs = request.specs;
        // REVERSE walks toward smaller coordinates: leftward on TOP, upward on RIGHT.
        int step = direction == FillDirection.REVERSE ? -PITCH : PITCH;
        int originX = anchorX(request.panelLeft, request.panelWidth, placement, direction);
        int originY = anchorY(request.panelTop, request.panelHeight, request.clearanceAbovePanel,
                placement, direction);

        List<Exclusion> exclusions = new ArrayList<Exclusion>();
        List<ButtonSpec> visible = new ArrayList<ButtonSpec>(specs.size());
        for (ButtonSpec spec : specs) {
            // A hidden button is excluded before the guard is asked, so its predicate never runs.
            if (request.hidden.contains(spec.id())) {
                exclusions.add(new Exclusion(spec, Reason.HIDDEN_BY_CONFIG));
                continue;
            }
            switch (request.guard.ask(spec.id(), RegistrantGuard.Operation.VISIBILITY,
                    spec.visibility())) {
                case YES:
                    visible.add(spec);
                    break;
                case NO:
                    // The registrant's own mod decided the button does not apply here.
                    exclusions.add(new Exclusion(spec, Reason.NOT_VISIBLE));
                    break;
                case FAILED:
                    // The registrant threw; the guard contained it.
                    exclusions.add(new Exclusion(spec, Reason.PREDICATE_FAILED));
                    break;
                // Reached only if the guard returns an answer this switch does not list.
                default:
                    throw new IllegalStateException("unhandled predicate answer");
            }
        }

        // Hint sorting comes first and the configured order second, so unlisted buttons keep a
        // stable hint-then-id order behind the listed ones.
        List<ButtonSpec> ordered = applyConfiguredOrder(inBarOrder(visible), request.order);

        // A line must fit both on screen and alongside the panel.
        int barExtent = placement.isHorizontal() ? request.screenWidth : request.screenHeight;
        int acrossExtent = placement.isHorizontal() ? request.screenHeight : request.screenWidth;
        int rowReading = placement.isHorizontal() ? originX : originY;
        int rowCross = placement.isHorizontal() ? originY : originX;
        // Further lines stack away from the panel: upward above it, rightward beside it.
        int wrapStep = growsAwayFromPanelNegatively(placement) ? -PITCH : PITCH;
        int panelReading = placement.isHorizontal() ? request.panelLeft : request.panelTop;
        int panelSpan = placement.isHorizontal() ? request.panelWidth : request.panelHeight;
        // The per-line count is the smaller of the screen fit and the fit within the panel's own
        // span, measured from the panel's edge. For example, a panel 176 wide and a TOP anchor 4
        // in give 176 - 20 - 4 = 152, 152 / 24 = 6, so 7 buttons.
        int perRow = Math.min(fitCount(rowReading, step, barExtent),
                             fitCount(rowReading - panelReading, step, panelSpan));
        // This counts how many lines fit before the stacked lines leave the screen.
        int rows = fitCount(rowCross, wrapStep, acrossExtent);
        // The capacity is perRow * rows. When either is zero, every button is excluded below.
        List<Position> positions = new ArrayList<Position>(Math.min(ordered.size(), perRow * rows));
        for (int i = 0; i < ordered.size(); i++) {
            // This test runs before the modulo, so a zero perRow never reaches the division.
            if (i >= perRow * rows) {
                exclusions.add(new Exclusion(ordered.get(i), Reason.NO_ROOM_ON_SCREEN));
                continue;
            }
            // Buttons fill a line before wrapping. With perRow 3, index 4 is the second slot of
            // the second line.
            int reading = rowReading + (i % perRow) * step;
            int cross = rowCross + (i / perRow) * wrapStep;
            int x = placement.isHorizontal() ? reading : cross;
            int y = placement.isHorizontal() ? cross : reading;
            positions.add(new Position(ordered.get(i), x, y));
        }
        return new Result(positions, exclusions, placement, direction);
    }

    /**
     * Whether further lines stack toward smaller coordinates: upward for TOP, rightward (positive)
     * for RIGHT.
     */
    private static boolean growsAwayFromPanelNegatively(BarPlacement placement) {
        // Only TOP and RIGHT are handled; any other edge throws here and in both anchor methods.
        switch (placement) {
            case TOP:
                return true;
            case RIGHT:
                return false;
            default:
                throw new IllegalStateException("no wrap direction for " + placement);
        }
    }

    /**
     * How many buttons fit from the anchor toward the limit (positive step) or toward zero (negative
     * step); zero when the anchor's own button does not fit.
     */
    private static int fitCount(int anchor, int step, int limit) {
        // Zero means not even the anchor's own button fits, either because it starts off screen or
        // because it would cross the limit.
        if (anchor < 0 || anchor + BUTTON_SIZE > limit) {
            return 0;
        }
        // A positive step counts the space left toward the limit; a negative step counts the
        // distance back to zero. For example, anchor 10, step 24, limit 100 gives room 70,
        // 70 / 24 = 2, plus 1, so 3 buttons at 10, 34 and 58. Anchor 50 with step -24 also gives 3
        // buttons, at 50, 26 and 2.
        int room = step > 0 ? limit - BUTTON_SIZE - anchor : anchor;
        return room / Math.abs(step) + 1;
    }

    /**
     * Applies the player's configured order: listed buttons that are present lead, in their listed
     * order; every other button follows in its natural bar order.
     */
    private static List<ButtonSpec> applyConfiguredOrder(List<ButtonSpec> sorted,
                                                         List<String> configuredOrder) {
        // With no configured order, the sorted list is returned as it is.
        if (configuredOrder.isEmpty()) {
            return sorted;
        }
        List<ButtonSpec> ordered = new ArrayList<ButtonSpec>(sorted.size());
        for (int i = 0; i < configuredOrder.size(); i++) {
            // Ids that match no surviving button are skipped, and a repeated id adds its button
            // only once.
            ButtonSpec spec = withId(sorted, configuredOrder.get(i));
            if (spec != null && !ordered.contains(spec)) {
                ordered.add(spec);
            }
        }
        // Unlisted buttons follow in the sorted order they arrived in.
        for (int i = 0; i < sorted.size(); i++) {
            if (!ordered.contains(sorted.get(i))) {
                ordered.add(sorted.get(i));
            }
        }
        return ordered;
    }

    /**
     * This returns the first button whose id matches, or null if none does.
     */
    private static ButtonSpec withId(List<ButtonSpec> specs, String id) {
        for (int i = 0; i < specs.size(); i++) {
            if (specs.get(i).id().equals(id)) {
                return specs.get(i);
            }
        }
        return null;
    }

    /**
     * Sorts by hint; equal hints fall back to the id, so the order does not depend on registration
     * order.
     */
    private static List<ButtonSpec> inBarOrder(List<ButtonSpec> specs) {
        // The sort works on a copy, so the caller's list keeps its order.
        List<ButtonSpec> ordered = new ArrayList<ButtonSpec>(specs);
        Collections.sort(ordered, BAR_ORDER);
        return ordered;
    }

    private static final Comparator<ButtonSpec> BAR_ORDER = new Comparator<ButtonSpec>() {
        @Override
        public int compare(ButtonSpec left, ButtonSpec right) {
            int byHint = Integer.compare(left.sortHint(), right.sortHint());
            // The id tie-break makes equal hints sort the same way on every pass.
            return byHint != 0 ? byHint : left.id().compareTo(right.id());
        }
    };

    // ---- anchors: the position of the first button ----

    private static int anchorX(int panelLeft, int panelWidth, BarPlacement placement, FillDirection direction) {
        switch (placement) {
            case TOP:
                // Anchored at the panel's left edge for a FORWARD run, and at its right edge for a
                // REVERSE run.
                if (direction == FillDirection.REVERSE) {
                    // For example, panelLeft 50 and width 176 put the first REVERSE button at 50 +
                    // 176 - 4 - 20 = 202, so its right edge sits one gap inside the panel.
                    return panelLeft + panelWidth - GAP - BUTTON_SIZE;
                }
                return panelLeft + GAP;
            case RIGHT:
                // A RIGHT bar starts one gap past the panel's right edge, whatever the direction.
                return panelLeft + panelWidth + GAP;
            default:
                throw new IllegalStateException("no horizontal anchor for " + placement);
        }
    }

    private static int anchorY(int panelTop, int panelHeight, int clearance, BarPlacement placement,
                               FillDirection direction) {
        switch (placement) {
            case TOP:
                // The bar sits one gap plus one button above the clearance line. For example,
                // panelTop 100 and clearance 10 give 100 - 10 - 4 - 20 = 66.
                return panelTop - clearance - GAP - BUTTON_SIZE;
            case RIGHT:
                if (direction == FillDirection.REVERSE) {
                    // A REVERSE RIGHT bar starts with its bottom edge one gap above the panel's
                    // bottom and reads upward.
                    return panelTop + panelHeight - GAP - BUTTON_SIZE;
                }
                return panelTop + GAP;
            default:
                throw new IllegalStateException("no vertical anchor for " + placement);
        }
    }

}
