/*
 * Adapts a native void function of three C ints for Java: invoke calls one at a given address, and
 * allocate makes a native-callable address for a Function; both use DESC.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERPARAMETERIAPPLEPROC {

    public interface Function {
        void apply(int target, int pname, int param);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT, glext_h.C_INT, glext_h.C_INT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, int pname, int param) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, pname, param);
        } catch (Throwable ex$) {
            // Any failure on the native call path, whether a mismatched argument type or an
            // address the linker rejects, reaches the caller as an AssertionError wrapping the
            // original cause.
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
