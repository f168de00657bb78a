package com.veldemex.inventorybuttonbar.client;

import com.veldemex.inventorybuttonbar.api.ButtonSpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * One icon button on the bar.
 *
 * A vanilla {@link GuiButton} with the icon drawn on top. There is no label,
 * so the display string stays empty.
 */
@SideOnly(Side.CLIENT)
public final class BarButton extends GuiButton {
    /** The icon is drawn 1:1; the standard icon size is 16x16. */
    private static final int ICON_SIZE = 16;

    /** Padding between the button edge and the icon. */
    private static final int ICON_MARGIN = 2;

    /**
     * Keeps the spec so clicks and tooltips reach the registering mod's callbacks.
     */
    private final ButtonSpec spec;

    /**
     * Set when the button draws and cleared by the owner before every draw
     * pass, so after a pass it says whether this button was drawn.
     */
    private boolean drewThisFrame;

    BarButton(int id, ButtonSpec spec) {
        // 20x20 is a vanilla button's size; there is no label.
        super(id, 0, 0, BarLayout.BUTTON_SIZE, BarLayout.BUTTON_SIZE, "");
        this.spec = spec;
    }

    public ButtonSpec spec() {
        return spec;
    }

    /** Positions the painted area on screen and makes the button clickable. */
    void placeAt(int newX, int newY) {
        this.field_146128_h = newX;
        this.field_146129_i = newY;
        // The visible flag also gates clicks in GuiButton.
        this.field_146125_m = true;
    }

    /** Takes the button off screen and out of the click handling. */
    void withdraw() {
        // Position is kept; only the visible flag is cleared.
        this.field_146125_m = false;
    }

    /** Readied before each draw pass of the owner. */
    void clearDrewThisFrame() {
        drewThisFrame = false;
    }

    /** True when the button was drawn in the most recent pass. */
    public boolean drewThisFrame() {
        return drewThisFrame;
    }

    /**
     * Only a button drawn in the most recent pass can be under the cursor.
     */
    boolean covers(int mouseX, int mouseY) {
        // The right and bottom edges are exclusive: a 20-wide button at x=10 covers 10 to 29.
        return drewThisFrame
                && mouseX >= field_146128_h && mouseX < field_146128_h + field_146120_f
                && mouseY >= field_146129_i && mouseY < field_146129_i + field_146121_g;
    }

    @Override
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        // A withdrawn button returns before setting the flag, so it stays false for this pass.
        if (!field_146125_m) {
            return;
        }
        // Draws the vanilla button background and updates the hover state.
        super.func_191745_a(mc, mouseX, mouseY, partialTicks);
        drawIcon(mc, spec.icon());
        // Set last, so the flag is only raised once both the background and the icon were drawn.
        drewThisFrame = true;
    }

    /**
     * Draws the icon inset by the margin. The icon is sampled across its full
     * 16x16 texture, which stretches or shrinks it out of proportion if it was
     * authored at another size.
     */
    private void drawIcon(Minecraft mc, ResourceLocation icon) {
        // Opaque white, so the icon keeps its own colours.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        mc.func_110434_K().func_110577_a(icon);
        // With a margin of 2, the 16x16 icon sits centred in the 20x20 button, at x+2 to x+17.
        func_146110_a(field_146128_h + ICON_MARGIN, field_146129_i + ICON_MARGIN, 0.0F, 0.0F,
                ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
    }
}
