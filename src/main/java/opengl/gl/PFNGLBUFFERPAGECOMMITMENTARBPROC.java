/*
 * Bridges a native void function of (int, long, long, char) to Java in both directions, with DESC
 * shared by the invoke downcall and the allocate upcall stub.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERPAGECOMMITMENTARBPROC {

    public interface Function {
        /**
         * commit is a Java byte because DESC gives the last parameter as C_CHAR; this signature,
         * DESC and invoke must change together or the calls fail at run time.
         */
        void apply(int target, long offset, long size, byte commit);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT, glext_h.C_LONG, glext_h.C_LONG, glext_h.C_CHAR
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, long offset, long size, byte commit) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, offset, size, commit);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
