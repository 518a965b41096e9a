/*
 * Links Java to a native void function of an int and three C doubles. The upcall half wraps a Java
 * Function as a native address via allocate. The downcall half calls such an address through
 * invoke, and DESC describes both.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

// glMultiTexCoord3dARB(target, s, t, r)
public class PFNGLMULTITEXCOORD3DARBPROC {

    public interface Function {
        void apply(int target, double s, double t, double r);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_DOUBLE,
        glext_h.C_DOUBLE,
        glext_h.C_DOUBLE
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, double s, double t, double r) {
        try {
            // invoke's double parameters let callers pass float or int values through Java
            // widening, while this invokeExact call always sees exactly doubles.
            DOWN_MH.invokeExact(funcPtr, target, s, t, r);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
