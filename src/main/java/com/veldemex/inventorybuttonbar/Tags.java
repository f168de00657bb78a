/*
 * Constants for the @Mod declaration; MOD_ID must equal RegistrationSink's own literal so the
 * mod's own registrations carry no submitter.
 */
package com.veldemex.inventorybuttonbar;

public class Tags {
    public static final String MOD_ID = "inventorybuttonbar";
    public static final String MOD_NAME = "Inventory Button Bar";
    public static final String VERSION = "1.0.0";

    private Tags() {
    }
}
