/*
 * Exposes a native void function of (int, long, pointer, int) both ways: invoke calls the function
 * at a given pointer, and allocate builds a pointer that routes native calls into a Java Function.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERDATAPROC {

    public interface Function {
        void apply(int target, long size, MemorySegment data, int usage);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT, glext_h.C_LONG, glext_h.C_POINTER, glext_h.C_INT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    /**
     * Shared by every stub, since allocate specialises it per Function by binding the receiver;
     * being static final, the glext_h.upcallHandle lookup runs once for the class.
     */
    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, long size, MemorySegment data, int usage) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, size, data, usage);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
