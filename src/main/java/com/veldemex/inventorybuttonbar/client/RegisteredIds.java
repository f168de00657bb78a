/*
 * Builds one log line naming each spec's id in ascending string order; for example, ids "b:x" and
 * "a:y" give "Registered button ids: a:y, b:x".
 */
package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.api.ButtonSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Formats the log line listing the registered button ids, sorted.
 */
@SideOnly(Side.CLIENT)
final class RegisteredIds {

    private RegisteredIds() {
    }

    static String line(List<ButtonSpec> specs) {
        List<String> ids = new ArrayList<String>(specs.size());
        for (int i = 0; i < specs.size(); i++) {
            ids.add(specs.get(i).id());
        }
        // Only the copied ids are sorted, so the caller's spec list keeps its order.
        Collections.sort(ids);
        StringBuilder line = new StringBuilder("Registered button ids:");
        for (int i = 0; i < ids.size(); i++) {
            // With no specs, the line is the bare heading.
            line.append(i > 0 ? ", " : " ").append(ids.get(i));
        }
        return line.toString();
    }
}
