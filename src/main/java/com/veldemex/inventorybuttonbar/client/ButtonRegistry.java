package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.api.ButtonSpec;
import com.veldemex.inventorybuttonbar.api.internal.RegistrationSink;
import com.veldemex.inventorybuttonbar.api.internal.Submission;

import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The client's table of registered buttons: the receiving end of {@link RegistrationSink}. Access is
 * synchronized on this registry.
 */
@SideOnly(Side.CLIENT)
public final class ButtonRegistry {

    /**
     * There is one registry per client; the sink feeds this instance.
     */
    private static final ButtonRegistry INSTANCE = new ButtonRegistry();

    private final RegistrationLedger ledger = new RegistrationLedger();

    private ButtonRegistry() {
    }

    public static ButtonRegistry instance() {
        return INSTANCE;
    }

    /**
     * Wires the sink to this registry.
     */
    public static void installReceiver() {
        // Every submission passed to the sink reaches the ledger through offer, under this
        // registry's lock.
        RegistrationSink.install(new Consumer<Submission>() {
            @Override
            public void accept(Submission submission) {
                INSTANCE.offer(submission);
            }
        });
    }

    /**
     * Synchronized so a submission cannot interleave with reads of accepted buttons or refusals.
     */
    synchronized void offer(Submission submission) {
        ledger.offer(submission);
    }

    /**
     * Every accepted button, as the ledger reports it.
     */
    public synchronized List<ButtonSpec> registered() {
        // Reads hold the same lock as offer, so they never see a half-applied submission.
        return ledger.accepted();
    }

    /**
     * Every refused button and why, as the ledger reports it.
     */
    public synchronized List<Refusal> refusals() {
        return ledger.refusals();
    }
}
