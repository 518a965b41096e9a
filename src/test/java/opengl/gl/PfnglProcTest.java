/*
 * Finds every PFNGL...PROC class compiled beside glext_h and checks that its descriptor matches
 * its nested Function.apply. It also checks that a call through invoke on an allocated stub hands
 * each argument unchanged to a Java callback and returns that callback's int result. Two further
 * tests use concrete classes to show that a callback can read memory behind a pointer argument,
 * and that invoke fails with AssertionError on a NULL function pointer or a heap segment.
 */
package opengl.gl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

class PfnglProcTest {

    private static List<Class<?>> procClasses() throws Exception {
        // Path.of needs glext_h.class to sit in a file-system directory; a resource URI inside a
        // jar has no default provider.
        Path dir = Path.of(glext_h.class.getResource("glext_h.class").toURI()).getParent();
        try (Stream<Path> files = Files.list(dir)) {
            List<String> names = files.map(p -> p.getFileName().toString())
                .filter(n -> n.matches("PFNGL\\w+PROC\\.class")).sorted().toList();
            List<Class<?>> classes = new ArrayList<>();
            for (String n : names) {
                // Dropping the six characters of ".class" leaves the simple class name.
                classes.add(Class.forName("opengl.gl." + n.substring(0, n.length() - 6)));
            }
            return classes;
        }
    }

    /** A value for parameter k of the given type, distinct from the other parameters' values. */
    private static Object valueFor(Class<?> type, int k) {
        // Each type gets its own range shifted by k, so swapped or truncated arguments show up;
        // for k=2 the long is 0x1_0000_0002, whose upper half would be lost if passed as 32 bits.
        if (type == byte.class) return (byte) (k + 1);
        if (type == short.class) return (short) (1000 + k);
        if (type == int.class) return 100_000 + k;
        if (type == long.class) return 0x1_0000_0000L + k;
        if (type == float.class) return k + 0.25f;
        if (type == double.class) return k + 0.125;
        // Every other parameter type is taken as a pointer; k=0 gives address 0x1000, so no
        // pointer argument is ever NULL.
        return MemorySegment.ofAddress(0x1000L * (k + 1));
    }

    private static Object normalize(Object v) {
        // Segments are compared by address alone, since the callback receives a segment of a
        // different size than the one passed.
        return v instanceof MemorySegment s ? s.address() : v;
    }

    @Test
    void everyClassPassesItsArgumentsThroughInvokeToItsCallback() throws Throwable {
        List<Class<?>> classes = procClasses();
        // 80 is the expected number of matching classes; adding or removing one means updating it.
        assertEquals(80, classes.size());
        for (Class<?> proc : classes) {
            Class<?> fn = Class.forName(proc.getName() + "$Function");
            Method apply = Arrays.stream(fn.getMethods()).filter(m -> m.getName().equals("apply")).findFirst().orElseThrow();
            Class<?>[] types = apply.getParameterTypes();
            FunctionDescriptor desc = (FunctionDescriptor) proc.getMethod("descriptor").invoke(null);
            // Comparing the descriptor with apply's signature first gives a per-class message
            // instead of a lookup failure when the stub is allocated.
            assertEquals(apply.getReturnType(), desc.toMethodType().returnType(), proc.getName());
            assertArrayEquals(types, desc.toMethodType().parameterArray(), proc.getName());

            // Slot 0 is left for the function pointer, which invoke takes before the callback's
            // arguments and which only exists once the arena is open.
            Object[] args = new Object[types.length + 1];
            Object[] expected = new Object[types.length];
            for (int k = 0; k < types.length; k++) {
                args[k + 1] = valueFor(types[k], k);
                expected[k] = normalize(args[k + 1]);
            }
            Object[] received = new Object[types.length];
            // A dynamic proxy implements any Function interface; its handler records what the
            // native side passed back and returns 0x0CDD for int-returning callbacks, or null for
            // void ones.
            Object callback = Proxy.newProxyInstance(fn.getClassLoader(), new Class<?>[] {fn}, (p, m, a) -> {
                for (int k = 0; k < types.length; k++) {
                    received[k] = normalize(a[k]);
                }
                return apply.getReturnType() == int.class ? 0x0CDD : null;
            });
            try (Arena arena = Arena.ofConfined()) {
                args[0] = proc.getMethod("allocate", fn, Arena.class).invoke(null, callback, arena);
                Method invoke = Arrays.stream(proc.getMethods()).filter(m -> m.getName().equals("invoke")).findFirst().orElseThrow();
                // Method.invoke unboxes each argument against invoke's parameter types, so
                // valueFor must produce exactly the boxed type of each parameter.
                Object result = invoke.invoke(null, args);
                assertArrayEquals(expected, received, proc.getName());
                if (apply.getReturnType() == int.class) {
                    assertEquals(0x0CDD, result, proc.getName());
                }
            }
        }
    }

    @Test
    void callbackReadsTheMemoryBehindAPointerArgument() {
        // The callback copies the ints out, so read can be checked after the arena has freed the
        // buffer.
        int[] read = new int[3];
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment stub = PFNGLREQUESTRESIDENTPROGRAMSNVPROC.allocate((n, programs) -> {
                for (int i = 0; i < n; i++) {
                    // Indexing past zero only works because the pointer argument arrives with an
                    // unbounded target; a zero-length segment would throw here.
                    read[i] = programs.getAtIndex(ValueLayout.JAVA_INT, i);
                }
            }, arena);
            MemorySegment programs = arena.allocateFrom(ValueLayout.JAVA_INT, 7, 11, 13);
            PFNGLREQUESTRESIDENTPROGRAMSNVPROC.invoke(stub, 3, programs);
        }
        assertArrayEquals(new int[] {7, 11, 13}, read);
    }

    @Test
    void invokeFailsWithAssertionErrorOnANullFunctionPointerOrAHeapPointerArgument() {
        assertThrows(AssertionError.class, () -> PFNGLRESETHISTOGRAMEXTPROC.invoke(MemorySegment.NULL, 1));
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment stub = PFNGLREPLACEMENTCODEUIVSUNPROC.allocate(code -> { }, arena);
            // A heap segment has no native address for the linker to pass, and invoke is expected
            // to report that failure as AssertionError.
            MemorySegment heap = MemorySegment.ofArray(new int[] {1});
            assertThrows(AssertionError.class, () -> PFNGLREPLACEMENTCODEUIVSUNPROC.invoke(stub, heap));
        }
    }
}
