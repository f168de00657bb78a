package com.veldemex.inventorybuttonbar.client;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A registration that was turned away, kept so it can be diagnosed later.
 */
@SideOnly(Side.CLIENT)
public final class Refusal {

    /** Why a submission was turned away. */
    @SideOnly(Side.CLIENT)
    public enum Reason {
        /** The spec had no id, or one that is not of the form {@code namespace:path}. */
        MALFORMED_ID,
        /** The id is already held by an accepted button. */
        DUPLICATE_ID
    }

    private final String id;
    private final String modId;
    private final Reason reason;

    Refusal(String id, String modId, Reason reason) {
        this.id = id;
        this.modId = modId;
        this.reason = reason;
    }

    /** The id that was named, or {@code null} if the spec carried none. */
    public String id() {
        return id;
    }

    /** The mod that submitted it, or {@code null} if unknown. */
    public String modId() {
        return modId;
    }

    public Reason reason() {
        return reason;
    }

    public String describe() {
        StringBuilder line = new StringBuilder();
        // Any reason other than MALFORMED_ID is described as a duplicate.
        line.append(reason == Reason.MALFORMED_ID ? "malformed id " : "duplicate id ");
        line.append(id == null ? "<none>" : "\"" + id + "\"");
        if (modId != null) {
            line.append(", registered by ").append(modId);
        }
        return line.toString();
    }
}
