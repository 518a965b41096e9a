/*
 * Bridges a native void function of two C ints in both directions: invoke calls a native pointer
 * through DOWN_MH, while allocate wraps a Function as a native-callable pointer through UP_MH,
 * both built from DESC.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBLENDPARAMETERINVPROC {

    public interface Function {
        void apply(int pname, int value);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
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

    public static void invoke(MemorySegment funcPtr, int pname, int value) {
        try {
            // invokeExact needs the call-site types to match exactly (MemorySegment, int, int), so
            // changing a parameter type here without changing DESC breaks the call at run time.
            DOWN_MH.invokeExact(funcPtr, pname, value);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
