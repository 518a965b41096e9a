/*
 * Wraps a native void function of one C int, callable from Java through invoke or implemented in
 * Java and exposed to native code through allocate.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLCALLCOMMANDLISTNVPROC {

    public interface Function {
        void apply(int list);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int list) {
        try {
            // invokeExact with (MemorySegment, int) matches DOWN_MH's type exactly; passing list
            // as, say, a long would fail at run time with WrongMethodTypeException, rethrown as
            // AssertionError.
            DOWN_MH.invokeExact(funcPtr, list);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
