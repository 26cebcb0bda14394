// The launcher: does the host's part (what NeoForge and single-player Minecraft do) for Realms of Reverie.
package standin;

import com.alrex.parcool.ParCool;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import mezz.jei.library.runtime.JeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mod as NeoForge does, once a process, then runs client and server in one process as
 * single player does. {@link #main} is the console; tests drive the same object.
 */
public final class StandInGame {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInGame");
    private static final String MOD_FILE_MARKER = "META-INF/neoforge.mods.toml";
    /** The console's player is an operator. */
    private static final int OPERATOR = 4;
    /** The world's file that keeps the single-player player, its UUID included. */
    private static final String LEVEL_DAT = "level.dat";
    private static StandInGame loaded;

    private final IEventBus modBus;
    private final ModContainer container;
    private final List<Class<?>> modClasses;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new LinkedHashMap<>();
    private final Map<FluidType, IClientFluidTypeExtensions> fluidTypeExtensions = new LinkedHashMap<>();
    private final Map<Item, ItemColor> itemColors = new LinkedHashMap<>();
    private final Set<ModelResourceLocation> additionalModels = new LinkedHashSet<>();
    private JeiRuntime jei;
    private RegisterGuiLayersEvent guiLayers;
    private MinecraftServer server;
    private ServerPlayer player;
    private Path worldDir;

    private StandInGame() throws ReflectiveOperationException, IOException {
        List<Class<?>> classes = modFileClasses();
        modClasses = classes;
        Class<?> modClass = classes.stream()
                .filter(type -> type.isAnnotationPresent(Mod.class))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class in the mod file"));
        String modId = modClass.getAnnotation(Mod.class).value();
        container = ModList.get().getModContainerById(modId).orElseThrow();
        modBus = container.getEventBus();
        ParCool.init(ModList.get().getModContainerById("parcool").orElseThrow());
        LOGGER.info("Loading mod {} ({})", modId, modClass.getName());
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null) {
                registerSubscriber(type);
            }
        }
        try {
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (InvocationTargetException failure) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", failure.getCause());
        }
        ParCool.registerStaminaTypes();
        // Vanilla content is in place before the mods' entries, as the game bootstraps it first.
        MethodHandles.lookup().ensureInitialized(Blocks.class);
        MethodHandles.lookup().ensureInitialized(Items.class);
        MethodHandles.lookup().ensureInitialized(DataComponents.class);
        MethodHandles.lookup().ensureInitialized(Attributes.class);
        MethodHandles.lookup().ensureInitialized(MobEffects.class);
        MethodHandles.lookup().ensureInitialized(EnchantmentEffectComponents.class);
        MethodHandles.lookup().ensureInitialized(Fluids.class);
        MethodHandles.lookup().ensureInitialized(RecipeSerializer.class);
        MethodHandles.lookup().ensureInitialized(CreativeModeTabs.class);
        MethodHandles.lookup().ensureInitialized(NeoForgeRegistries.class);
        for (Registry<?> registry : BuiltInRegistries.registries()) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new EntityAttributeModificationEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
        fluidTypeExtensions.putAll(modBus.post(new RegisterClientExtensionsEvent()).fluidTypes());
        itemColors.putAll(modBus.post(new RegisterColorHandlersEvent.Item()).itemColors());
        additionalModels.addAll(modBus.post(new ModelEvent.RegisterAdditional()).models());
        Minecraft.getInstance().getModelManager().loadModels(additionalModels);
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        guiLayers = modBus.post(new RegisterGuiLayersEvent());
        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        renderers.blockEntityRenderers().forEach((type, provider) ->
                blockEntityRenderers.put(type, provider.create(new BlockEntityRendererProvider.Context())));
        renderers.entityRenderers().forEach((type, provider) ->
                entityRenderers.put(type, provider.create(new EntityRendererProvider.Context())));
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(),
                    output -> modBus.post(new BuildCreativeModeTabContentsEvent(key, output)));
        }
        LOGGER.info("Loaded mod {}", modId);
    }

    /** The game with the mod loaded; the first call loads it. */
    public static synchronized StandInGame load() {
        if (loaded == null) {
            try {
                loaded = new StandInGame();
            } catch (ReflectiveOperationException | IOException failure) {
                throw new IllegalStateException("Loading the mod failed", failure);
            }
        }
        return loaded;
    }

    /**
     * Starts a server on the world in {@code worldDir} (stopping one that runs), as opening a
     * single-player world does, and logs the player in: the one the world's {@code level.dat} keeps
     * (same UUID, tags and attachments), else a new one. The world's {@code datapacks/<pack>/data}
     * folders load after the class path's {@code data} folders and override them.
     */
    public MinecraftServer startServer(Path worldDir) {
        if (server != null) {
            stopServer();
        }
        this.worldDir = worldDir;
        server = new MinecraftServer(worldDir);
        loadServerConfigs(worldDir.resolve("serverconfig"));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher(),
                CommandBuildContext.simple(server.registryAccess())));
        loadData();
        NeoForge.EVENT_BUS.post(new ServerStartedEvent());
        CompoundTag playerData = savedPlayer(worldDir);
        player = new ServerPlayer(server.overworld(), new GameProfile(playerData.get("UUID") instanceof StringTag id
                ? UUID.fromString(id.value()) : UUID.randomUUID(), "Player"));
        player.load(playerData);
        server.getPlayers().add(player);
        connectClient(player);
        syncRecipesToClient();
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server, player));
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.CLIENT_PACKET_RECEIVED));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        LOGGER.info("Player joined the game");
        return server;
    }

    /**
     * Starts the client for {@code player}, as single player does: its level on the server's
     * clock, its own player with the same account, and the server's block and menu updates.
     */
    private void connectClient(ServerPlayer player) {
        Minecraft.getInstance().level = new ClientLevel(server.registryAccess(), new RecipeManager());
        attachClientPlayer(player);
    }

    /** Gives the client level a player for {@code player} and connects the two. */
    private static void attachClientPlayer(ServerPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(null);
        minecraft.level.players().clear();
        minecraft.player = new LocalPlayer(minecraft.level, player.getGameProfile());
        minecraft.level.players().add(minecraft.player);
        minecraft.gameMode = new MultiPlayerGameMode(player);
        ClientPacketListener connection = new ClientPacketListener(minecraft, player);
        minecraft.setConnection(connection);
        player.connection.setClient(connection);
    }

    /**
     * Sends every recipe to the client through its serializer's stream codec; JEI then loads its
     * plugins afresh on what the client holds.
     */
    private void syncRecipesToClient() {
        List<RecipeHolder<?>> received = new ArrayList<>();
        for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
            received.add(new RecipeHolder<>(holder.id(), sendThrough(holder.value())));
        }
        Minecraft.getInstance().level.getRecipeManager().replaceRecipes(received);
        jei = JeiRuntime.load(modClasses);
    }

    @SuppressWarnings("unchecked")
    private <T extends Recipe<?>> T sendThrough(T recipe) {
        StreamCodec<RegistryFriendlyByteBuf, T> codec = ((RecipeSerializer<T>) recipe.getSerializer()).streamCodec();
        RegistryFriendlyByteBuf wire = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        codec.encode(wire, recipe);
        return codec.decode(wire);
    }

    /**
     * Respawns the (dead) player as the server does, with a new client player in the same client
     * level; returns the new server player.
     */
    public ServerPlayer respawn() {
        player = server.respawn(player);
        attachClientPlayer(player);
        return player;
    }

    /**
     * Logs another player in, one without a client of its own (as on a server others joined),
     * standing beside the first.
     */
    public ServerPlayer joinPlayer(String name) {
        ServerPlayer joined = new ServerPlayer(server.overworld(), new GameProfile(UUID.randomUUID(), name));
        server.getPlayers().add(joined);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joined));
        return joined;
    }

    /** Logs a player {@link #joinPlayer} logged in out again: it leaves the server's player list. */
    public void leavePlayer(ServerPlayer leaving) {
        server.getPlayers().remove(leaving);
    }

    /** Reads the data packs again and sends the result to the players, as {@code /reload} does. */
    public void reloadData() {
        loadData();
        syncRecipesToClient();
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server, null));
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.CLIENT_PACKET_RECEIVED));
    }

    /**
     * Runs the mod's game tests, each in the server's level with a fresh helper; returns each
     * test's name and null when it passed, else why it failed.
     */
    public Map<String, String> runGameTests() {
        Map<String, String> results = new LinkedHashMap<>();
        for (Class<?> holder : modClasses) {
            GameTestHolder namespace = holder.getAnnotation(GameTestHolder.class);
            if (namespace == null) {
                continue;
            }
            PrefixGameTestTemplate prefix = holder.getAnnotation(PrefixGameTestTemplate.class);
            for (Method method : holder.getDeclaredMethods()) {
                GameTest test = method.getAnnotation(GameTest.class);
                if (test != null) {
                    String template = (prefix == null || prefix.value() ? holder.getSimpleName().toLowerCase() + "." : "")
                            + test.template();
                    results.put(holder.getSimpleName() + "." + method.getName(),
                            runGameTest(method, ResourceLocation.fromNamespaceAndPath(namespace.value(), template)));
                }
            }
        }
        results.forEach((name, failure) -> LOGGER.info("Game test {}: {}", name, failure == null ? "passed" : failure));
        return results;
    }

    private String runGameTest(Method method, ResourceLocation template) {
        ResourceLocation structure = ResourceLocation.fromNamespaceAndPath(template.getNamespace(),
                "structure/" + template.getPath() + ".nbt");
        if (server.getResourceManager().getResource(structure).isEmpty()) {
            return "Missing test structure " + template;
        }
        GameTestHelper helper = new GameTestHelper(server.overworld());
        try {
            method.invoke(null, helper);
        } catch (InvocationTargetException failure) {
            return String.valueOf(failure.getCause().getMessage());
        } catch (IllegalAccessException failure) {
            return failure.toString();
        }
        return helper.hasSucceeded() ? null : "The test ended without succeeding";
    }

    /**
     * A server data load: the game's recipes, then each listener the mods add; tags are bound
     * once every listener has applied.
     */
    private void loadData() {
        List<Path> packs = new ArrayList<>(dataFolders());
        Path datapacks = worldDir.resolve("datapacks");
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> worldPacks = Files.list(datapacks)) {
                worldPacks.map(pack -> pack.resolve("data")).filter(Files::isDirectory).sorted().forEach(packs::add);
            } catch (IOException failure) {
                throw new IllegalStateException("Cannot read " + datapacks, failure);
            }
        }
        ResourceManager resources = new MultiPackResourceManager(packs);
        loadEnchantments(resources);
        RecipeManager recipes = new RecipeManager();
        AddReloadListenerEvent listeners = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        recipes.reload(resources);
        for (PreparableReloadListener listener : listeners.getListeners()) {
            listener.reload(resources);
        }
        for (Registry<?> registry : BuiltInRegistries.registries()) {
            bindTags(registry, resources);
        }
        server.setResources(resources, recipes);
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
    }

    /** The data-defined enchantments, as the server loads its data registries before the reload listeners. */
    private static void loadEnchantments(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        SimpleJsonResourceReloadListener.scanDirectory(resources, "enchantment", new Gson(), files);
        Map<ResourceLocation, Enchantment> enchantments = new LinkedHashMap<>();
        files.forEach((id, json) -> enchantments.put(id, Enchantment.fromJson(json.getAsJsonObject())));
        BuiltInRegistries.ENCHANTMENT.reload(enchantments);
    }

    private static <T> void bindTags(Registry<T> registry, ResourceManager resources) {
        registry.bindTags(TagLoader.load(registry, resources));
    }

    /** The {@code data} folders on the class path, in class path order. */
    private static List<Path> dataFolders() {
        List<Path> folders = new ArrayList<>();
        try {
            for (URL folder : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data"))) {
                if ("file".equals(folder.getProtocol())) {
                    folders.add(Path.of(folder.toURI()));
                }
            }
        } catch (IOException | URISyntaxException failure) {
            throw new IllegalStateException("Cannot list the data packs", failure);
        }
        return folders;
    }

    public void stopServer() {
        LOGGER.info("Stopping server");
        server.getPlayers().forEach(leaving -> NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(leaving)));
        saveWorld();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        server = null;
        player = null;
    }

    /** The player's data as the world's level.dat keeps it; empty for a new world. */
    private static CompoundTag savedPlayer(Path worldDir) {
        Path levelDat = worldDir.resolve(LEVEL_DAT);
        if (!Files.isRegularFile(levelDat)) {
            return new CompoundTag();
        }
        try {
            return NbtIo.readCompressed(levelDat).getCompound("Player");
        } catch (IOException failure) {
            throw new UncheckedIOException("Cannot read " + levelDat, failure);
        }
    }

    /** Saves the world as a stopping server does: the overworld's saved data, and the player in level.dat. */
    private void saveWorld() {
        server.overworld().getDataStorage().save();
        CompoundTag playerData = player.saveWithoutId(new CompoundTag());
        playerData.put("UUID", new StringTag(player.getUUID().toString()));
        CompoundTag levelData = new CompoundTag();
        levelData.put("Player", playerData);
        try {
            Files.createDirectories(worldDir);
            NbtIo.writeCompressed(levelData, worldDir.resolve(LEVEL_DAT));
        } catch (IOException failure) {
            throw new UncheckedIOException("Cannot write " + worldDir.resolve(LEVEL_DAT), failure);
        }
    }

    /** The running server, or null. */
    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level() {
        return server.overworld();
    }

    public ServerPlayer player() {
        return player;
    }

    /** The GUI's layers, bottom first, as the game and the mods registered them. */
    public List<ResourceLocation> guiLayers() {
        return guiLayers.order();
    }

    /** JEI as last loaded on the client's recipes: what the mods' plugins registered. */
    public JeiRuntime jei() {
        return jei;
    }

    /** The client's renderer for a block entity type, made from what the mods registered, or null. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityRenderer<T> blockEntityRenderer(BlockEntityType<T> type) {
        return (BlockEntityRenderer<T>) blockEntityRenderers.get(type);
    }

    /** The client's renderer for an entity type, made from what the mods registered, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> entityRenderer(EntityType<T> type) {
        return (EntityRenderer<T>) entityRenderers.get(type);
    }

    /** How the client draws a fluid type, as the mods registered it, or null. */
    public IClientFluidTypeExtensions fluidTypeExtensions(FluidType type) {
        return fluidTypeExtensions.get(type);
    }

    /** The client's tint for an item's model layers, as the mods registered it, or null. */
    public ItemColor itemColor(Item item) {
        return itemColors.get(item);
    }

    /** The models the mods asked the client to load beyond block states and items. */
    public Set<ModelResourceLocation> additionalModels() {
        return additionalModels;
    }

    /** Runs the server for {@code ticks} ticks; the client ticks after each, on the server's time. */
    public void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            server.tickServer();
            Minecraft.getInstance().level.setGameTime(server.overworld().getGameTime());
            Minecraft.getInstance().tick();
        }
    }

    /** Runs one chat line as the operator player and returns the replies. */
    public List<String> runCommand(String line) {
        return runCommand(line, OPERATOR);
    }

    /** Runs one chat line as the player at {@code permissionLevel} and returns the replies. */
    public List<String> runCommand(String line, int permissionLevel) {
        List<Component> chat = player.receivedMessages();
        int before = chat.size();
        server.getCommands().performPrefixedCommand(new CommandSourceStack(player, permissionLevel), line);
        return chat.subList(before, chat.size()).stream().map(Component::getString).toList();
    }

    /** The console: starts the world in the folder given (default {@code run}), then runs a command a line. */
    public static void main(String[] args) throws IOException {
        StandInGame game = load();
        game.startServer(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println("Done! Type a command a line (the leading / is optional); end of input stops the server.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            if (!line.isBlank()) {
                game.runCommand(line.strip()).forEach(System.out::println);
            }
            game.tick(1);
        }
        game.stopServer();
    }

    /** Reads every loaded mod's server configs. */
    private static void loadServerConfigs(Path configDir) {
        List<ModConfig> configs = new ArrayList<>();
        ModList.get().forEachModContainer((modId, modContainer) -> configs.addAll(modContainer.getConfigs()));
        for (ModConfig config : configs) {
            Path file = configDir.resolve(config.getFileName());
            if (Files.isRegularFile(file)) {
                config.getSpec().acceptConfig(TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR));
                LOGGER.info("Loaded server config {}", file);
            } else {
                config.getSpec().acceptConfig(null);
                LOGGER.info("No {} in {}; using defaults", config.getFileName(), configDir);
            }
        }
    }

    /** Registers each static {@code @SubscribeEvent} method (of this mod or a library mod loaded beside it) on the bus its event type belongs to. */
    private void registerSubscriber(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscription = method.getAnnotation(SubscribeEvent.class);
            if (subscription == null || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<? extends Event> eventType = method.getParameterTypes()[0].asSubclass(Event.class);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            addListener(bus, subscription, eventType, event -> invoke(method, event));
        }
    }

    private static <T extends Event> void addListener(IEventBus bus, SubscribeEvent subscription, Class<T> eventType,
                                                      Consumer<Event> listener) {
        bus.addListener(subscription.priority(), subscription.receiveCanceled(), eventType, listener::accept);
    }

    private static void invoke(Method method, Event event) {
        try {
            method.setAccessible(true);
            method.invoke(null, event);
        } catch (InvocationTargetException failure) {
            if (failure.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException(failure.getCause());
        } catch (IllegalAccessException failure) {
            throw new IllegalStateException(failure);
        }
    }

    /** Every class in the folders that carry a mod file marker, loaded without initialising. */
    private static List<Class<?>> modFileClasses() throws IOException, ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL marker : Collections.list(loader.getResources(MOD_FILE_MARKER))) {
            Path root;
            try {
                root = Path.of(marker.toURI()).getParent().getParent();
            } catch (URISyntaxException | IllegalArgumentException notAFolder) {
                continue;
            }
            List<String> names;
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(root::relativize).map(Path::toString)
                        .filter(name -> name.endsWith(".class") && !name.contains("-"))
                        .map(name -> name.substring(0, name.length() - ".class".length()).replace(root.getFileSystem().getSeparator(), "."))
                        .sorted()
                        .toList();
            }
            for (String name : names) {
                classes.add(Class.forName(name, false, loader));
            }
        }
        return classes;
    }
}
