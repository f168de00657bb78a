package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.api.ButtonSpec;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Placement diagnostics: one line per button saying whether it was painted, placed, left out (with
 * the reason) or refused at registration.
 */
@SideOnly(Side.CLIENT)
final class DiagnosticReporter {

    /** The last full report handed out, so an unchanged report is not repeated. */
    private String lastReport;

    /**
     * Builds this frame's full report and returns it if it differs from the last one handed out, or
     * {@code null} if it is unchanged.
     *
     * @param painted      ids the painter actually drew this frame
     * @param lastFailures predicate failure text by button id, appended to that button's line
     */
    String reportIfChanged(BarLayout.Result result, List<Refusal> refusals,
                           Map<String, String> lastFailures, Set<String> painted,
                           boolean creativeScreen) {
        // The whole text is built every frame and compared by value, so any change in position,
        // paint state, failure text or refusals produces a new report.
        String report = compose(result, refusals, lastFailures, painted, creativeScreen);
        // lastReport starts null, so the first report is always handed out.
        if (report.equals(lastReport)) {
            return null;
        }
        lastReport = report;
        return report;
    }

    private static String compose(BarLayout.Result result, List<Refusal> refusals,
                                  Map<String, String> lastFailures, Set<String> painted,
                                  boolean creativeScreen) {
        StringBuilder report = new StringBuilder("Inventory Button Bar diagnostics\n");
        report.append("  screen: ").append(creativeScreen ? "creative" : "survival")
                .append(", edge: ").append(result.placement())
                .append(", direction: ").append(result.direction()).append('\n');
        List<BarLayout.Position> positions = result.positions();
        List<BarLayout.Exclusion> exclusions = result.exclusions();
        // The "of" total is placed plus excluded, which equals the number of submitted buttons.
        report.append("  placed: ").append(positions.size())
                .append(" of ").append(positions.size() + exclusions.size())
                .append(", painted: ").append(painted.size()).append('\n');
        for (int i = 0; i < positions.size(); i++) {
            BarLayout.Position position = positions.get(i);
            ButtonSpec spec = position.spec();
            // A placed button is marked painted only if the painter drew its id this frame.
            report.append(painted.contains(spec.id()) ? "  painted    " : "  placed     ")
                    .append(spec.id()).append("  hint ").append(spec.sortHint())
                    .append("  at ").append(position.x()).append(',').append(position.y());
            // This flags buttons the layout placed that the painter did not draw this frame.
            if (!painted.contains(spec.id())) {
                report.append("  [placed but not painted this frame]");
            }
            appendFailure(report, lastFailures, spec.id());
            report.append('\n');
        }
        for (int i = 0; i < exclusions.size(); i++) {
            BarLayout.Exclusion exclusion = exclusions.get(i);
            ButtonSpec spec = exclusion.spec();
            report.append("  no place   ").append(spec.id()).append("  hint ")
                    .append(spec.sortHint()).append("  ").append(explain(exclusion.reason()));
            // Failure text is appended to excluded lines too, so a PREDICATE_FAILED line carries
            // what was thrown.
            appendFailure(report, lastFailures, spec.id());
            report.append('\n');
        }
        for (int i = 0; i < refusals.size(); i++) {
            // Refused buttons never reached the layout, so they appear only here and not in the
            // placed count.
            report.append("  refused    ").append(refusals.get(i).describe()).append('\n');
        }
        return report.toString();
    }

    private static void appendFailure(StringBuilder report, Map<String, String> lastFailures,
                                      String id) {
        // Buttons with no recorded failure get no bracketed suffix.
        String failure = lastFailures.get(id);
        if (failure != null) {
            report.append("  [").append(failure).append(']');
        }
    }

    /**
     * One sentence per reason saying why a button was left off.
     */
    private static String explain(BarLayout.Reason reason) {
        switch (reason) {
            case HIDDEN_BY_CONFIG:
                return "hidden by the hidden setting in the config";
            case NOT_VISIBLE:
                return "hidden by its own mod's visibility rule";
            case PREDICATE_FAILED:
                return "its own mod's visibility rule threw, so it is treated as hidden";
            case NO_ROOM_ON_SCREEN:
                return "no room left on screen";
            default:
                // This throws if a Reason is added without wording here.
                throw new IllegalStateException("no wording for exclusion reason " + reason);
        }
    }
}
