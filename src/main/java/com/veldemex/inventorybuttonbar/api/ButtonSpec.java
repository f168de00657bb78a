package com.veldemex.inventorybuttonbar.api;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Everything needed to put one button on the inventory button bar.
 *
 * <p>Build one and hand it to {@link InventoryButtonBar#register(ButtonSpec)}.</p>
 *
 * <p>The class is immutable.</p>
 */
@SideOnly(Side.CLIENT)
public final class ButtonSpec {
    /**
     * The defaults are shared by every spec, so none of them may hold state.
     */
    private static final Supplier<List<String>> NO_TOOLTIP =
            Collections::emptyList;
    private static final Runnable NO_ACTION = () -> {};
    private static final BooleanSupplier ALWAYS_VISIBLE = () -> true;

    private final String id;
    private final ResourceLocation icon;
    private final Supplier<List<String>> tooltip;
    private final Runnable action;
    private final int sortHint;
    private final BooleanSupplier visibility;

    /**
     * Copies the builder's fields, so later builder calls do not change a built spec.
     */
    private ButtonSpec(Builder builder) {
        this.id = builder.id;
        this.icon = builder.icon;
        this.tooltip = builder.tooltip;
        this.action = builder.action;
        this.sortHint = builder.sortHint;
        this.visibility = builder.visibility;
    }

    /** Starts a builder for a button that other mods can name in the bar config. */
    public static Builder builder(String id) {
        return new Builder(id);
    }

    /**
     * Never null; the builder rejects a null id.
     */
    public String id() {
        return id;
    }

    /** The 16x16 texture drawn on the button. */
    public ResourceLocation icon() {
        return icon;
    }

    /** Supplies the tooltip lines. */
    public Supplier<List<String>> tooltip() {
        return tooltip;
    }

    /** What a click does. */
    public Runnable action() {
        return action;
    }

    /** Ordering hint for the bar. */
    public int sortHint() {
        return sortHint;
    }

    /** Decides whether the button is shown. */
    public BooleanSupplier visibility() {
        return visibility;
    }

    @Override
    public String toString() {
        return "ButtonSpec[" + id + ", sortHint=" + sortHint + "]";
    }

    /** Assembles a {@link ButtonSpec}. Only {@link #icon(ResourceLocation)} is required. */
    @SideOnly(Side.CLIENT)
    public static final class Builder {
        private final String id;
        private ResourceLocation icon;
        private Supplier<List<String>> tooltip = NO_TOOLTIP;
        private Runnable action = NO_ACTION;
        private int sortHint;
        private BooleanSupplier visibility = ALWAYS_VISIBLE;

        /**
         * A null id fails here at once, not at build time.
         */
        private Builder(String id) {
            if (id == null) {
                throw new NullPointerException("button id");
            }
            this.id = id;
        }

        public Builder icon(ResourceLocation icon) {
            this.icon = icon;
            return this;
        }

        public Builder tooltip(Supplier<List<String>> tooltip) {
            // Null restores the default rather than storing null, so readers never have to check.
            this.tooltip = tooltip == null ? NO_TOOLTIP : tooltip;
            return this;
        }

        public Builder onClick(Runnable action) {
            this.action = action == null ? NO_ACTION : action;
            return this;
        }

        /**
         * Defaults to 0 when never set.
         */
        public Builder sortHint(int sortHint) {
            this.sortHint = sortHint;
            return this;
        }

        public Builder visibleWhen(BooleanSupplier visibility) {
            this.visibility = visibility == null ? ALWAYS_VISIBLE : visibility;
            return this;
        }

        /**
         * Throws when no icon was set, so every built spec has one.
         */
        public ButtonSpec build() {
            if (icon == null) {
                throw new NullPointerException("icon for button " + id);
            }
            return new ButtonSpec(this);
        }
    }
}
