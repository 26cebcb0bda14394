// The launcher's Mixin step: applies the mod file's mixin configs to the compiled classes with Mixin's own transformer, as the game's Mixin service does at class load.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Run after compiling, on the output folder that holds the mod file: boots Mixin on {@link Service}, adds each config the
 * mod file's {@code [[mixins]]} names, and passes every class outside the configs' mixin packages
 * through the transformer, writing back each class it changed. A class already woven (its merged
 * members carry {@code @MixinMerged}) is left as it is, so a build that compiled nothing weaves
 * nothing twice. A failed injection fails the build.
 */
public final class MixinWeaving {
    private static final String MOD_FILE = "META-INF/neoforge.mods.toml";
    private static final String MERGED = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;";

    private MixinWeaving() {
    }

    public static void main(String[] args) throws Exception {
        // The folder the mod was compiled into: the one holding the mod file.
        Path classes = Path.of(MixinWeaving.class.getClassLoader().getResource(MOD_FILE).toURI()).getParent().getParent();
        Config modFile = TomlFormat.instance().createParser().parse(classes.resolve(MOD_FILE), FileNotFoundAction.THROW_ERROR);
        List<Config> mixins = modFile.getOrElse("mixins", List.of());
        if (mixins.isEmpty()) {
            return;
        }
        System.setProperty("mixin.service", Service.class.getName());
        MixinBootstrap.init();
        List<String> mixinPackages = new ArrayList<>();
        for (Config entry : mixins) {
            String config = entry.get("config");
            Mixins.addConfiguration(config);
            try (InputStream json = Service.read(config)) {
                String mixinPackage = JsonParser.parseString(new String(json.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("package").getAsString();
                mixinPackages.add(mixinPackage.replace('.', '/') + "/");
            }
        }
        // Single player runs the client and the server in one process: client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Mixin steps through these phases as a game's launcher reaches each stage of start-up;
        // here both are entered at once, through Mixin's private method, before any class is
        // transformed.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((Service) MixinService.getService()).transformer();
        MixinExtrasBootstrap.init();

        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(file -> file.toString().endsWith(".class")).sorted().toList();
        }
        int woven = 0;
        for (Path file : files) {
            String path = classes.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
            String internalName = path.substring(0, path.length() - ".class".length());
            if (mixinPackages.stream().anyMatch(internalName::startsWith)) {
                continue;
            }
            byte[] original = Files.readAllBytes(file);
            if (alreadyWoven(original)) {
                continue;
            }
            String name = internalName.replace('/', '.');
            byte[] transformed = transformer.transformClassBytes(name, name, original);
            if (transformed != null && !Arrays.equals(original, transformed)) {
                Files.write(file, transformed);
                woven++;
            }
        }
        System.out.println("Mixin weaving: " + woven + " classes changed in " + classes);
    }

    /** Whether Mixin already merged members into the class. */
    private static boolean alreadyWoven(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        for (MethodNode method : node.methods) {
            for (List<AnnotationNode> annotations : Arrays.asList(method.visibleAnnotations, method.invisibleAnnotations)) {
                if (annotations != null && annotations.stream().anyMatch(annotation -> MERGED.equals(annotation.desc))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The Mixin service: classes and their bytes come from the class path, as compiled; nothing
     * else of a game's service (no launch agents, transformers or audit).
     */
    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
        private static final ClassLoader LOADER = MixinWeaving.class.getClassLoader();

        static InputStream read(String resource) throws IOException {
            InputStream stream = LOADER.getResourceAsStream(resource);
            if (stream == null) {
                throw new IOException("No " + resource + " on the class path");
            }
            return stream;
        }

        /** A transformer over the configs added so far. */
        IMixinTransformer transformer() {
            return getInternal(IMixinTransformerFactory.class).createTransformer();
        }

        @Override
        public String getName() {
            return "StandInGame";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public IClassProvider getClassProvider() {
            return this;
        }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() {
            return this;
        }

        @Override
        public ITransformerProvider getTransformerProvider() {
            return null;
        }

        @Override
        public IClassTracker getClassTracker() {
            return null;
        }

        @Override
        public IMixinAuditTrail getAuditTrail() {
            return null;
        }

        @Override
        public Collection<String> getPlatformAgents() {
            return List.of();
        }

        @Override
        public IContainerHandle getPrimaryContainer() {
            // A virtual container named after the service, with no jar or folder behind it, where
            // a game's service hands Mixin the container it was launched from.
            return new ContainerHandleVirtual(getName());
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            return LOADER.getResourceAsStream(name);
        }

        @Override
        public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() {
            return MixinEnvironment.CompatibilityLevel.JAVA_21;
        }

        @Override
        public URL[] getClassPath() {
            // No class path is listed, unlike a game's service; classes and their bytes are found
            // through LOADER alone.
            return new URL[0];
        }

        @Override
        public Class<?> findClass(String name) throws ClassNotFoundException {
            return Class.forName(name, true, LOADER);
        }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, LOADER);
        }

        @Override
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, LOADER);
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
            return getClassNode(name, true, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
            return getClassNode(name, runTransformers, 0);
        }

        /**
         * Unlike a game's service, runTransformers is ignored: the node always holds the class's
         * bytes as compiled, read with the given reader flags.
         */
        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
            InputStream stream = LOADER.getResourceAsStream(name.replace('.', '/') + ".class");
            if (stream == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            try (stream) {
                new ClassReader(stream.readAllBytes()).accept(node, readerFlags);
            }
            return node;
        }
    }

    /** Mixin's global properties, kept in a map. */
    public static final class Properties implements IGlobalPropertyService {
        private final Map<String, Object> values = new HashMap<>();

        private record Key(String name) implements IPropertyKey {
        }

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key) {
            return (T) values.get(((Key) key).name());
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            values.put(((Key) key).name(), value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) values.getOrDefault(((Key) key).name(), defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = values.get(((Key) key).name());
            return value == null ? defaultValue : value.toString();
        }
    }
}
