package com.veldemex.inventorybuttonbar.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The bar as it stands on one open screen: its buttons, and how they were last laid out. */
@SideOnly(Side.CLIENT)
final class ScreenButtons {

    private final List<BarButton> buttons = new ArrayList<BarButton>();

    /** Runs this screen's registrant callbacks, so a failing one costs only its button. */
    private final RegistrantGuard guard = new RegistrantGuard();

    /** Which buttons have already had their lack of room reported, by id. */
    private final Set<String> noRoomReported = new HashSet<String>();

    /** The most recent layout, kept for the diagnostic report. */
    private BarLayout.Result lastResult;

    /**
     * Notes that a button had no room on screen.
     *
     * @return {@code true} the first time for {@code buttonId}, so the caller logs exactly once.
     */
    boolean noteNoRoom(String buttonId) {
        // Set.add returns false once the id is present, which keeps the warning to once per button
        // per screen.
        return noRoomReported.add(buttonId);
    }

    void add(BarButton button) {
        buttons.add(button);
    }

    /** Releases the widgets this bar was given, for when the panel is rebuilt and they are discarded. */
    void forgetButtons() {
        // The guard and the no-room record survive, so failures and warnings are not repeated
        // after re-init.
        buttons.clear();
    }

    List<BarButton> buttons() {
        // A read-only view, not a copy, so it reflects later add and forgetButtons calls.
        return Collections.unmodifiableList(buttons);
    }

    RegistrantGuard guard() {
        return guard;
    }

    /** The first button covering the point, or {@code null} if none does. */
    BarButton find(int mouseX, int mouseY) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).covers(mouseX, mouseY)) {
                return buttons.get(i);
            }
        }
        return null;
    }

    void rememberResult(BarLayout.Result result) {
        lastResult = result;
    }

    BarLayout.Result lastResult() {
        return lastResult;
    }

    /** The ids of the buttons whose draw actually completed since the frame was cleared. */
    Set<String> idsDrawnThisFrame() {
        // Ids are collected from drawn buttons only; a withdrawn or undrawn button is absent.
        Set<String> drawn = new HashSet<String>();
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).drewThisFrame()) {
                drawn.add(buttons.get(i).spec().id());
            }
        }
        return drawn;
    }

    boolean isEmpty() {
        return buttons.isEmpty();
    }
}
