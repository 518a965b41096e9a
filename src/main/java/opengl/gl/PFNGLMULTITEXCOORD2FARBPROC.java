/*
 * Adapts a native function of an int and two floats with no result for use from Java. DESC fixes
 * that layout. UP_MH and allocate wrap Java code as a native callback, and DOWN_MH with invoke
 * calls native code at a given address.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

// glMultiTexCoord2fARB(target, s, t)
public class PFNGLMULTITEXCOORD2FARBPROC {

    public interface Function {
        void apply(int target, float s, float t);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_FLOAT,
        glext_h.C_FLOAT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    /**
     * The downcall handle is not tied to one address: the first argument of each invokeExact call
     * supplies it, so one handle serves any pointer.
     */
    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, float s, float t) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, s, t);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
