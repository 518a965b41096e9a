/*
 * Adapts a native void function of (int, int, long) to Java: invoke forwards its arguments through
 * DOWN_MH to a given pointer, and allocate turns a Function into a pointer that native code can
 * call.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERATTACHMEMORYNVPROC {

    public interface Function {
        void apply(int target, int memory, long offset);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT, glext_h.C_INT, glext_h.C_LONG
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    /**
     * bindTo fixes fi as the receiver of apply, so each stub calls one Function; the stub stays
     * callable only while arena is open.
     */
    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, int memory, long offset) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, memory, offset);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
