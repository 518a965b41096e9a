/*
 * Pairs a Java Function with a native void function of (int, long, pointer, int) through one
 * descriptor: invoke calls native code at funcPtr, and allocate exposes a Function as a native
 * pointer.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERDATAARBPROC {

    public interface Function {
        void apply(int target, long size, MemorySegment data, int usage);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT, glext_h.C_LONG, glext_h.C_POINTER, glext_h.C_INT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, long size, MemorySegment data, int usage) {
        try {
            // For data only the segment's address reaches native code; any Throwable from the
            // call, including a WrongMethodTypeException if argument types drift from DESC,
            // surfaces as an AssertionError carrying the cause.
            DOWN_MH.invokeExact(funcPtr, target, size, data, usage);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
