// Stand-in for Minecraft's client, Minecraft: only the members Realms of Reverie and the launcher call.
package net.minecraft.client;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The game client: its level, its player, the screen shown. One a process. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The window's size in GUI pixels. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;
    private static final float MILLIS_PER_TICK = 50F;

    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    private ClientPacketListener connection;

    /** The connection to the server, or null before one is made. */
    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }
    public final Font font = new Font();
    public final Options options = new Options();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    /** When the last client tick ran, on {@link Util#getMillis}'s clock. */
    private long lastTickMillis = Util.getMillis();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Shows a screen (null for none), closing the one shown. */
    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** One client tick: the level's block entities tick, then the player, then the screen; then the tick's end is posted. */
    public void tick() {
        lastTickMillis = Util.getMillis();
        if (level != null) {
            level.tickBlockEntities();
        }
        if (player != null) {
            player.tick();
        }
        if (screen != null) {
            screen.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** The frame's place between ticks: the time since the last tick over a tick's 50 ms, at most 1. */
    public DeltaTracker getTimer() {
        return runsNormally -> Math.min(1F, (Util.getMillis() - lastTickMillis) / MILLIS_PER_TICK);
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    /** The sprites of the atlas {@code atlasLocation}, by name. */
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlasLocation) {
        return name -> new TextureAtlasSprite(atlasLocation, name);
    }
}
