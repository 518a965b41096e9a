/*
 * Wraps a native void function of six arguments, (int, long, long, int, long, char), so Java can
 * call it through a pointer with invoke or pass native code a pointer to a Function made by
 * allocate.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERPAGECOMMITMENTMEMNVPROC {

    public interface Function {
        void apply(int target, long offset, long size, int memory, long memOffset, byte commit);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT, glext_h.C_LONG, glext_h.C_LONG, glext_h.C_INT, glext_h.C_LONG, glext_h.C_CHAR
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, long offset, long size, int memory, long memOffset, byte commit) {
        try {
            // The six arguments go out in declaration order after funcPtr; swapping two of the
            // same type, such as offset and memOffset, still type-checks, so the order must follow
            // DESC by hand.
            DOWN_MH.invokeExact(funcPtr, target, offset, size, memory, memOffset, commit);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
