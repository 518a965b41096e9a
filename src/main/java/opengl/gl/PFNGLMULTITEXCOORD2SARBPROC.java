/*
 * Wraps a native void function that takes an int and two shorts. A Java Function can be handed to
 * native code through allocate, and any native pointer of this shape can be called through invoke.
 * Both use DESC.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

// glMultiTexCoord2sARB(target, s, t)
public class PFNGLMULTITEXCOORD2SARBPROC {

    public interface Function {
        void apply(int target, short s, short t);
    }

    /**
     * The parameter order here (int, short, short) must match both Function.apply and invoke,
     * since both handles are built from this descriptor.
     */
    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_SHORT,
        glext_h.C_SHORT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, short s, short t) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, s, t);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
