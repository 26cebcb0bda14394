/*
 * Checks that every mixin listed in the mod's mixin config has been applied to its target class as
 * that class is loaded during tests. The test reads the config JSON with Gson and turns each name
 * in the "mixins" and "client" arrays into an internal class name. It then reads both the mixin
 * and its first target with ASM, skipping method bodies. Each mixin method carrying an INJECTORS
 * annotation must reappear in the target as a method tagged MixinMerged for that mixin, with a
 * name ending in "$" plus the handler name. Interface mixins are instead checked by the target
 * implementing the interface.
 */
package net.solnomex.realmsofreverie.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

import standin.StandInGame;

/** The build wove the mod's mixin config into the classes the launcher loads. */
class MixinWeavingTest {
    /**
     * Annotation descriptors that mark a mixin method as a handler to look for in the target.
     * Accessor handlers sit on interface mixins and go through the interface branch of the test.
     */
    private static final List<String> INJECTORS = List.of(
            "Lorg/spongepowered/asm/mixin/injection/Inject;",
            "Lcom/llamalad7/mixinextras/injector/ModifyExpressionValue;",
            "Lorg/spongepowered/asm/mixin/gen/Accessor;");
    /**
     * Descriptor of the annotation the Mixin transformer puts on methods it copied into a target.
     * Its "mixin" value names the source mixin in dotted form.
     */
    private static final String MERGED = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;";

    /**
     * Reads compiled class bytes through the test class loader by internal name (slashes, no
     * ".class"). requireNonNull turns a missing class into a NullPointerException before
     * ClassReader runs. SKIP_CODE drops method bodies, because only annotations, interfaces and
     * method names are checked.
     */
    private static ClassNode read(String internalName) throws IOException {
        try (InputStream bytes = Objects.requireNonNull(MixinWeavingTest.class.getClassLoader().getResourceAsStream(internalName + ".class"))) {
            ClassNode node = new ClassNode();
            new ClassReader(bytes.readAllBytes()).accept(node, ClassReader.SKIP_CODE);
            return node;
        }
    }

    /**
     * Joins runtime-visible and class-retained annotations. ASM leaves either list null when it is
     * empty, so both are null-checked, and a method with none yields an empty list.
     */
    private static List<AnnotationNode> annotations(MethodNode method) {
        List<AnnotationNode> all = new ArrayList<>();
        for (List<AnnotationNode> some : Arrays.asList(method.visibleAnnotations, method.invisibleAnnotations)) {
            if (some != null) {
                all.addAll(some);
            }
        }
        return all;
    }

    @Test
    void everyHandlerOfEveryListedMixinIsMergedIntoItsTarget() throws IOException {
        StandInGame.load();
        JsonObject config;
        try (InputStream json = getClass().getClassLoader().getResourceAsStream("realmsofreverie.mixins.json")) {
            config = JsonParser.parseString(new String(json.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Standard Mixin config settings: "required" makes a failing config fatal, and a
        // defaultRequire of 1 makes each injector need at least one match.
        assertTrue(config.get("required").getAsBoolean());
        assertEquals(1, config.getAsJsonObject("injectors").get("defaultRequire").getAsInt());
        List<String> mixins = new ArrayList<>();
        // Each name is prefixed with "package" and then all dots become slashes; for example,
        // package "a.b" and entry "client.X" give "a/b/client/X".
        for (String side : List.of("mixins", "client")) {
            for (JsonElement name : config.getAsJsonArray(side)) {
                mixins.add((config.get("package").getAsString() + "." + name.getAsString()).replace('.', '/'));
            }
        }
        // The lower bound of seven stops a config read with empty arrays from passing the loop
        // vacuously.
        assertTrue(mixins.size() >= 7, mixins.toString());
        for (String mixin : mixins) {
            ClassNode mixinClass = read(mixin);
            // orElseThrow fails the test when the class carries no @Mixin annotation in either
            // retention list.
            AnnotationNode target = Stream.of(mixinClass.visibleAnnotations, mixinClass.invisibleAnnotations)
                    .filter(Objects::nonNull).flatMap(List::stream)
                    .filter(annotation -> annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")).findFirst().orElseThrow();
            // AnnotationNode.values is a flat list that alternates name and value, so the element
            // after "value" is the list of target Types. Only the first target is read and
            // checked.
            ClassNode woven = read(((List<?>) target.values.get(target.values.indexOf("value") + 1)).stream()
                    .map(type -> ((Type) type).getInternalName()).findFirst().orElseThrow());
            // Names of target methods that the transformer tagged as merged from this mixin; the
            // mixin's slashed name is turned back into dotted form to match the annotation's
            // value.
            List<String> merged = woven.methods.stream()
                    .filter(method -> annotations(method).stream().anyMatch(annotation -> annotation.desc.equals(MERGED)
                            && annotation.values.get(annotation.values.indexOf("mixin") + 1).equals(mixin.replace('/', '.'))))
                    .map(method -> method.name).toList();
            List<String> handlers = mixinClass.methods.stream()
                    .filter(method -> annotations(method).stream().anyMatch(annotation -> INJECTORS.contains(annotation.desc)))
                    .map(method -> method.name).toList();
            // A mixin with no recognised handler fails here instead of passing with nothing to
            // check.
            assertFalse(handlers.isEmpty(), mixin);
            // Accessor methods are added to the target under their own names with no MixinMerged
            // tag. So merged is rebuilt from every target method name with "$" in front, letting
            // handler "getX" match "$getX" in the suffix check below.
            if ((mixinClass.access & Opcodes.ACC_INTERFACE) != 0) {
                // An accessor: the target takes the interface and its methods, under their own names.
                assertTrue(woven.interfaces.contains(mixin), mixin);
                merged = woven.methods.stream().map(method -> "$" + method.name).toList();
            }
            // A suffix match on "$" plus the handler name ties each handler to its renamed copy.
            // The failure message lists every merged name for comparison.
            for (String handler : handlers) {
                assertTrue(merged.stream().anyMatch(name -> name.endsWith("$" + handler)), mixin + " " + handler + " in " + merged);
            }
        }
    }
}
