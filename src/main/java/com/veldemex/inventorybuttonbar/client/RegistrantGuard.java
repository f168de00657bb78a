package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.InventoryButtonBarMod;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Runs callbacks supplied by mods that registered buttons, catching and reporting whatever they
 * throw, so a defective mod costs its own button rather than the frame.
 */
@SideOnly(Side.CLIENT)
final class RegistrantGuard {

    /** The kinds of registrant callback that are guarded. */
    enum Operation {

        /** A button's click action. */
        CLICK,
        /** A button's tooltip supplier. */
        TOOLTIP,
        /** A button's visibility predicate. */
        VISIBILITY
    }

    /**
     * Keys of operation name and button id, each logged once; repeats still update lastFailures.
     */
    private final Set<String> reported = new HashSet<String>();

    /**
     * The last fault recorded against each button, by id. Kept rather than only logged once, so a
     * defective mod still shows up in the diagnostic report after its first failure.
     */
    private final Map<String, String> lastFailures = new LinkedHashMap<String, String>();

    /** Runs {@code body}; anything it throws is reported instead of propagated. */
    void run(String buttonId, Operation operation, Runnable body) {
        // Throwable, not Exception, is caught, so even an error from a registrant callback is kept
        // off the frame.
        try {
            body.run();
        } catch (Throwable failure) {
            report(buttonId, operation, failure);
        }
    }

    /** Like {@link #run}, for a callback that returns, substituting {@code fallback} if it fails. */
    <T> T call(String buttonId, Operation operation, Supplier<T> body, T fallback) {
        try {
            return body.get();
        } catch (Throwable failure) {
            report(buttonId, operation, failure);
            return fallback;
        }
    }

    /**
     * The answer to a visibility question, distinguishing a deliberate {@code false} from a
     * predicate that could not answer at all.
     */
    enum Answer {YES, NO, FAILED}

    /**
     * Asks a predicate whether its button should be drawn, treating a failure as something other
     * than "no". See {@link Answer}.
     */
    Answer ask(String buttonId, Operation operation, BooleanSupplier body) {
        try {
            return body.getAsBoolean() ? Answer.YES : Answer.NO;
        } catch (Throwable failure) {
            report(buttonId, operation, failure);
            return Answer.FAILED;
        }
    }

    private void report(String buttonId, Operation operation, Throwable failure) {
        // Overwritten on each failure, so only the newest fault per button is kept; insertion
        // order follows first failure.
        lastFailures.put(buttonId, operation + " threw " + describe(failure));
        // A button failing in both CLICK and TOOLTIP is logged once for each.
        if (reported.add(operation.name() + " " + buttonId)) {
            InventoryButtonBarMod.LOGGER.error(
                    "Button {} threw during {}. Further failures of this button and operation are not reported for this screen.",
                    buttonId, operation, failure);
        }
    }

    /** The type and message of a failure. */
    private static String describe(Throwable failure) {
        String message = failure.getMessage();
        String type = failure.getClass().getName();
        // A null message leaves just the class name, with no trailing colon.
        return message == null ? type : type + ": " + message;
    }

    /** A defensive copy of the last failures, by button id. */
    Map<String, String> lastFailures() {
        return Collections.unmodifiableMap(new LinkedHashMap<String, String>(lastFailures));
    }

    int reportedCount() {
        return reported.size();
    }
}
