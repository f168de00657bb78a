package com.veldemex.inventorybuttonbar.api.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Holds submissions until a receiver is installed, then forwards every
 * submission exactly once.
 */
@SideOnly(Side.CLIENT)
final class RegistrationBuffer {
    /**
     * Only filled until a receiver is installed; empty afterwards.
     */
    private final List<Submission> pending = new ArrayList<>();
    private Consumer<Submission> receiver;

    /**
     * Accepts a submission. It is passed straight to the receiver when one is
     * installed, and parked until then otherwise, so nothing is ever lost.
     */
    synchronized void submit(Submission submission) {
        // The receiver runs inside this lock, so it should not block on another thread that
        // submits.
        if (receiver != null) {
            receiver.accept(submission);
            return;
        }
        pending.add(submission);
    }

    /**
     * Installs the receiver and forwards everything parked so far, in the
     * order it arrived. Anything submitted afterwards reaches the receiver
     * immediately instead of being parked. The buffered list is released
     * because nothing will read it again.
     */
    synchronized void install(Consumer<Submission> newReceiver) {
        if (newReceiver == null) {
            throw new NullPointerException("receiver");
        }
        // The receiver is set before draining, so a submission the receiver makes during the drain
        // goes straight through rather than into the list being read.
        this.receiver = newReceiver;
        for (int i = 0; i < pending.size(); i++) {
            this.receiver.accept(pending.get(i));
        }
        // Calling install again replaces the receiver; earlier submissions are not replayed.
        pending.clear();
    }
}
