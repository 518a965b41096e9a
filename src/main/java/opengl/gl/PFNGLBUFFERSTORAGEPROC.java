/*
 * Lets Java call and supply a native void function of (int, long, pointer, int), using DESC for
 * both: invoke runs the function at funcPtr, allocate wraps a Function as a native pointer.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERSTORAGEPROC {

    public interface Function {
        void apply(int target, long size, MemorySegment data, int flags);
    }

    /**
     * C_POINTER maps to MemorySegment and C_LONG to long in both Function.apply and invoke, so the
     * Java signatures follow this list position by position.
     */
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

    public static void invoke(MemorySegment funcPtr, int target, long size, MemorySegment data, int flags) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, size, data, flags);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
