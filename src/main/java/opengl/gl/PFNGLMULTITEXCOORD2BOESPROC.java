/*
 * Bridges Java and a native void function of an int and two C chars, which map to Java byte. The
 * static handles are built once at class load. allocate wraps a Function for native callers, and
 * invoke calls a native pointer with the same layout.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

// glMultiTexCoord2bOES(target, s, t)
public class PFNGLMULTITEXCOORD2BOESPROC {

    public interface Function {
        void apply(int target, byte s, byte t);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_CHAR,
        glext_h.C_CHAR
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, byte s, byte t) {
        try {
            // invokeExact declares Throwable, so any failure is rethrown as an unchecked
            // AssertionError that carries the cause.
            DOWN_MH.invokeExact(funcPtr, target, s, t);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
