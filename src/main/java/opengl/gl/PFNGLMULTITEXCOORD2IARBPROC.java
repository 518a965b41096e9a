/*
 * Connects Java to a native void function of three C ints, the first named target. allocate
 * produces a callable address from a Function, and invoke runs native code at funcPtr with the
 * three values.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

// glMultiTexCoord2iARB(target, s, t)
public class PFNGLMULTITEXCOORD2IARBPROC {

    public interface Function {
        void apply(int target, int s, int t);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_INT,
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

    /**
     * The static types here, a MemorySegment then three ints with a void result, match the handle
     * type exactly, as invokeExact requires; it performs no conversions.
     */
    public static void invoke(MemorySegment funcPtr, int target, int s, int t) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, s, t);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
