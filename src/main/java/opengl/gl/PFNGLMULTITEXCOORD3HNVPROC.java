/*
 * Adapts a native void function that takes an int and three C shorts. DESC defines the layout.
 * UP_MH, bound to a Function, yields a native stub through allocate, and DOWN_MH calls native code
 * at the address given to invoke.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

// glMultiTexCoord3hNV(target, s, t, r)
public class PFNGLMULTITEXCOORD3HNVPROC {

    public interface Function {
        void apply(int target, short s, short t, short r);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_SHORT,
        glext_h.C_SHORT,
        glext_h.C_SHORT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        // Closing arena releases the stub, so native code must stop calling the address before
        // that happens.
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, short s, short t, short r) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, s, t, r);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
