package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.InventoryButtonBarMod;
import com.veldemex.inventorybuttonbar.api.ButtonSpec;
import com.veldemex.inventorybuttonbar.api.internal.Submission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Records every submitted button as accepted or refused.
 */
@SideOnly(Side.CLIENT)
final class RegistrationLedger {

    /** The shape a button id is required to take before anything else is asked about it. */
    private static final Pattern WELL_FORMED = Pattern.compile("[a-z0-9_.-]+:[a-z0-9_.-]+");

    private final List<ButtonSpec> accepted = new ArrayList<ButtonSpec>();
    private final List<Refusal> refusals = new ArrayList<Refusal>();

    void offer(Submission submission) {
        ButtonSpec spec = submission.spec();
        // A null spec is treated as a missing id and refused as malformed.
        String id = spec == null ? null : spec.id();
        if (!isWellFormed(id)) {
            refuse(id, submission.modId(), Refusal.Reason.MALFORMED_ID);
            return;
        }
        // The first accepted button keeps its id.
        if (holds(id)) {
            refuse(id, submission.modId(), Refusal.Reason.DUPLICATE_ID);
            return;
        }
        accepted.add(spec);
    }

    /** Defensive copies, so callers cannot change the ledger. */
    List<ButtonSpec> accepted() {
        return Collections.unmodifiableList(new ArrayList<ButtonSpec>(accepted));
    }

    List<Refusal> refusals() {
        return Collections.unmodifiableList(new ArrayList<Refusal>(refusals));
    }

    private boolean holds(String id) {
        for (int i = 0; i < accepted.size(); i++) {
            // Safe to call id() here, since every accepted spec passed the well-formedness check
            // and so has a non-null id.
            if (accepted.get(i).id().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isWellFormed(String id) {
        return id != null && WELL_FORMED.matcher(id).matches();
    }

    /** Recorded and logged once, at the moment of refusal. */
    private void refuse(String id, String modId, Refusal.Reason reason) {
        Refusal refusal = new Refusal(id, modId, reason);
        refusals.add(refusal);
        InventoryButtonBarMod.LOGGER.warn("Refused a button registration: {}", refusal.describe());
    }
}
