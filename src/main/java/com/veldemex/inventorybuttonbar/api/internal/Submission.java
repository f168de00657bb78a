package com.veldemex.inventorybuttonbar.api.internal;

import com.veldemex.inventorybuttonbar.api.ButtonSpec;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * One registration request, carrying who made it.
 *
 * <p>The submitter is captured at {@link RegistrationSink#submit} rather than
 * when the request is delivered. Null means the mod id could not be
 * determined.</p>
 */
@SideOnly(Side.CLIENT)
public final class Submission {
    private final ButtonSpec spec;
    private final String modId;

    /**
     * Package-private so that only RegistrationSink creates submissions.
     */
    Submission(ButtonSpec spec, String modId) {
        this.spec = spec;
        this.modId = modId;
    }

    /**
     * The request itself.
     */
    public ButtonSpec spec() {
        return spec;
    }

    /**
     * The id of the mod that submitted it, or {@code null} if it could not be
     * determined.
     */
    public String modId() {
        return modId;
    }
}
