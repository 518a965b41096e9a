/*
 * Models a native void(int, pointer) function. invoke forwards target and the coords address to
 * funcPtr. allocate builds a native entry point for a Java Function, and its lifetime is bound to
 * the given arena.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

// glMultiTexCoord3bvOES(target, MemorySegment)
public class PFNGLMULTITEXCOORD3BVOESPROC {

    public interface Function {
        void apply(int target, MemorySegment coords);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_POINTER
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, MemorySegment coords) {
        try {
            // Because invokeExact declares Throwable, the catch turns it into an unchecked
            // AssertionError, so the method needs no throws clause.
            DOWN_MH.invokeExact(funcPtr, target, coords);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
