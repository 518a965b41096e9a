/*
 * Connects Java to a native void function of (int, long, long, pointer, int): invoke calls it
 * through funcPtr via DOWN_MH, and allocate binds a Function into an upcall stub so native code
 * can call back into Java.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERSTORAGEEXTERNALEXTPROC {

    public interface Function {
        void apply(int target, long offset, long size, MemorySegment clientBuffer, int flags);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT, glext_h.C_LONG, glext_h.C_LONG, glext_h.C_POINTER, glext_h.C_INT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    /**
     * The returned segment is the native function pointer; it is freed when arena closes, after
     * which native code must not call it.
     */
    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, long offset, long size, MemorySegment clientBuffer, int flags) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, offset, size, clientBuffer, flags);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
