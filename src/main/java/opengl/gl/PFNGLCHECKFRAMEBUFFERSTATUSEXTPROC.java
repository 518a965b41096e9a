/*
 * Maps a native function taking one C int and returning a C int: invoke returns the result of
 * calling it at funcPtr, and allocate exposes a Function whose apply result goes back to native
 * callers.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLCHECKFRAMEBUFFERSTATUSEXTPROC {

    public interface Function {
        int apply(int target);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.of(
        glext_h.C_INT, glext_h.C_INT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static int invoke(MemorySegment funcPtr, int target) {
        try {
            // The (int) cast sets the call site's return type; without it invokeExact expects
            // Object and throws WrongMethodTypeException.
            return (int) DOWN_MH.invokeExact(funcPtr, target);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
