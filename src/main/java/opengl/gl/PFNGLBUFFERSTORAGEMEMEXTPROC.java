/*
 * Bridges a native void function of (int, long, int, long) in both directions; DESC defines the
 * shape once and feeds both the upcall handle for allocate and the downcall handle for invoke.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERSTORAGEMEMEXTPROC {

    public interface Function {
        void apply(int target, long size, int memory, long offset);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT, glext_h.C_LONG, glext_h.C_INT, glext_h.C_LONG
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    /**
     * Example: invoke(ptr, 1, 4096L, 2, 0L) makes the native call ptr(1, 4096, 2, 0); int and long
     * arguments map to C_INT and C_LONG in the same positions.
     */
    public static void invoke(MemorySegment funcPtr, int target, long size, int memory, long offset) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, size, memory, offset);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
