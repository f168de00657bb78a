package com.veldemex.inventorybuttonbar.api.internal;

import com.veldemex.inventorybuttonbar.api.ButtonSpec;

import java.util.function.Consumer;

import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The single internal entry point behind
 * {@link com.veldemex.inventorybuttonbar.api.InventoryButtonBar#register};
 * it owns the one buffer the whole mod shares.
 *
 * <p>Nothing in this package is API. The supported way to register a button
 * is {@link com.veldemex.inventorybuttonbar.api.InventoryButtonBar#register}.</p>
 */
@SideOnly(Side.CLIENT)
public final class RegistrationSink {
    /**
     * One buffer for the whole mod, so every submission meets the same receiver.
     */
    private static final RegistrationBuffer BUFFER = new RegistrationBuffer();

    /** Our own mod id; our own registrations carry no submitter. */
    private static final String OWN_MOD_ID = "inventorybuttonbar";

    private RegistrationSink() {
    }

    /**
     * Hands a submission to the buffer. The submitting mod is read at this
     * moment and travels with the spec.
     */
    public static void submit(ButtonSpec spec) {
        // The submitter has to be read now, because by delivery time another mod or none may be
        // active.
        BUFFER.submit(new Submission(spec, submittingModId()));
    }

    /** Opens the buffer. */
    public static void install(Consumer<Submission> receiver) {
        BUFFER.install(receiver);
    }

    /**
     * The mod currently active in the loader, or {@code null} when there is
     * none, it is this mod, or the loader cannot be asked.
     */
    private static String submittingModId() {
        // Catches Throwable so that any loader failure gives an unknown submitter instead of
        // breaking the caller.
        try {
            ModContainer container = Loader.instance().activeModContainer();
            if (container == null) {
                return null;
            }
            String modId = container.getModId();
            // Our own id is mapped to null, so our own buttons look the same as ones from an
            // unknown source.
            return OWN_MOD_ID.equals(modId) ? null : modId;
        } catch (Throwable unavailable) {
            // An unknown submitter is acceptable; a crash during registration is not.
            return null;
        }
    }
}
