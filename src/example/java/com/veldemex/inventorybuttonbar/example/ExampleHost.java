package com.veldemex.inventorybuttonbar.example;

import com.veldemex.inventorybuttonbar.InventoryButtonBarMod;
import com.veldemex.inventorybuttonbar.api.ButtonSpec;
import com.veldemex.inventorybuttonbar.api.InventoryButtonBar;
import com.veldemex.inventorybuttonbar.client.BarButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiContainerCreative;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Mouse;

/**
 * Plays the game's part through the stand-in in {@code stubs/}: loads a small other mod and the
 * bar, opens the survival and the creative inventory, hovers and clicks the first shown bar button
 * on each, and runs the command. Not part of the mod's jar.
 */
public final class ExampleHost {
    /** The display is 854 x 480 pixels at GUI scale 2, so a screen is 427 x 240. */
    private static final int GUI_SCALE = 2;

    /**
     * Only static members, so no instance is made.
     */
    private ExampleHost() {
    }

    /** A small other mod that asks the bar for three buttons. */
    @Mod(modid = "examplebuttons")
    public static final class ExampleButtons {
        /** Registers before the bar's own preInit, so the requests wait in its buffer. */
        @Mod.EventHandler
        public void preInit(FMLPreInitializationEvent event) {
            // The request comes before the bar's own preInit, so it waits in the bar's buffer. The
            // buttons sort by hint, then id, into backpack (hint -1), compass and home.
            register("examplebuttons:home", 0, "Home");
            register("examplebuttons:backpack", -1, "Backpack", "Opens the backpack");
            register("examplebuttons:compass", 0);
        }

        /**
         * The icon path comes from the id, so "examplebuttons:home" gives
         * "examplebuttons:textures/gui/home.png". With no tooltip text, the tooltip is an empty
         * list.
         */
        private static void register(final String id, int sortHint, String... tooltip) {
            InventoryButtonBar.register(ButtonSpec.builder(id)
                    .icon(new ResourceLocation(id.replace(":", ":textures/gui/") + ".png"))
                    .sortHint(sortHint)
                    .tooltip(() -> Arrays.asList(tooltip))
                    .onClick(() -> System.out.println("clicked " + id))
                    .build());
        }
    }

    /** Takes the config folder as its first argument, {@code run/config} when there is none. */
    public static void main(String[] args) throws ReflectiveOperationException {
        File configDir = new File(args.length > 0 ? args[0] : "run/config");
        // ExampleButtons is listed before the bar's mod class so that its preInit runs first.
        Loader.instance().loadMods(Side.CLIENT, configDir, ExampleButtons.class,
                InventoryButtonBarMod.class);
        show("survival", new GuiInventory());
        show("creative", new GuiContainerCreative());
        // Chat lines go to standard output.
        ICommandSender chat = message -> System.out.println("chat: " + message.func_150260_c());
        // Both aliases run the same command.
        ClientCommandHandler.instance.func_71556_a(chat, "/ibb ids");
        ClientCommandHandler.instance.func_71556_a(chat, "/inventorybuttonbar");
    }

    /** Opens a screen, prints its bar, then hovers and clicks the first shown bar button. */
    private static void show(String name, GuiContainer screen) {
        List<GuiButton> buttons = open(screen);
        BarButton first = null;
        for (int i = 0; i < buttons.size(); i++) {
            if (!(buttons.get(i) instanceof BarButton)) {
                continue;
            }
            BarButton button = (BarButton) buttons.get(i);
            String id = button.spec().id();
            // A button that is not shown still counts in the list but can never be the first one
            // clicked.
            if (!button.field_146125_m) {
                System.out.println(name + ": " + id + " is not shown");
                continue;
            }
            System.out.println(name + ": " + id + " at "
                    + button.field_146128_h + "," + button.field_146129_i);
            // Keeps the earliest shown button and ignores the ones after it.
            first = first == null ? button : first;
        }
        if (first == null) {
            return;
        }
        // Aims at the button's centre. A button at 129,13 sized 20 x 20 gives 139,23.
        int mouseX = first.field_146128_h + first.field_146120_f / 2;
        int mouseY = first.field_146129_i + first.field_146121_g / 2;
        drawFrame(screen, buttons, mouseX, mouseY);
        // Press, then release, of button 0. Each returns true when the bar kept it from the
        // screen.
        boolean press = mouse(screen, 0, true, mouseX, mouseY);
        boolean release = mouse(screen, 0, false, mouseX, mouseY);
        System.out.println(name + ": press taken " + press + ", release taken " + release);
    }

    /** Sizes the screen as the game does at GUI scale 2, initialises it, returns its buttons. */
    public static List<GuiButton> open(GuiScreen screen) {
        Minecraft minecraft = Minecraft.func_71410_x();
        // The display size divided by the scale, so 854 x 480 gives 427 x 240.
        screen.field_146294_l = minecraft.field_71443_c / GUI_SCALE;
        screen.field_146295_m = minecraft.field_71440_d / GUI_SCALE;
        List<GuiButton> buttons = new ArrayList<GuiButton>();
        // Both phases get the same list. The bar adds its buttons during these events, so a
        // cancelled Pre leaves the list empty.
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Pre(screen, buttons));
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(screen, buttons));
        return buttons;
    }

    /** Draws one frame as the screen does, with the mouse at a point in GUI pixels. */
    public static void drawFrame(GuiScreen screen, List<GuiButton> buttons, int mouseX,
                                 int mouseY) {
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Pre(screen, mouseX,
                mouseY));
        for (int i = 0; i < buttons.size(); i++) {
            // Every button draws before DrawScreenEvent.Post, where the bar draws its tooltip.
            buttons.get(i).func_191745_a(Minecraft.func_71410_x(), mouseX, mouseY, 0.0F);
        }
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(screen, mouseX,
                mouseY));
    }

    /**
     * Presses or releases a mouse button at a point in GUI pixels, as display pixels with Y from
     * the bottom, and returns whether the screen was kept from the event.
     */
    public static boolean mouse(GuiScreen screen, int button, boolean pressed, int mouseX,
                                int mouseY) {
        // Flips Y, because the display counts it from the bottom. mouseY 20 on a 240-high screen
        // gives (240 - 1 - 20) * 2 = 438.
        Mouse.setEvent(button, pressed, mouseX * GUI_SCALE,
                (screen.field_146295_m - 1 - mouseY) * GUI_SCALE);
        // The post returns true when a handler cancelled the event, meaning the screen never sees
        // it.
        return MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.MouseInputEvent.Pre(screen));
    }
}
