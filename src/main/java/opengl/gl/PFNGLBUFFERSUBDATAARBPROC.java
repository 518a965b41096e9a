/*
 * Wraps a native void function of (int, long, long, pointer) for two-way use: invoke forwards
 * arguments to the function at funcPtr, and allocate gives native code a pointer into a Java
 * Function.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERSUBDATAARBPROC {

    public interface Function {
        void apply(int target, long offset, long size, MemorySegment data);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT, glext_h.C_LONG, glext_h.C_LONG, glext_h.C_POINTER
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    /**
     * The linker handle carries no address of its own, so one DOWN_MH serves every funcPtr passed
     * to invoke; a NULL funcPtr is rejected by the linker and surfaces as AssertionError.
     */
    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, long offset, long size, MemorySegment data) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, offset, size, data);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
