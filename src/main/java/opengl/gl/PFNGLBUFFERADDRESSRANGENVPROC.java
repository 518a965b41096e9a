/*
 * Lets Java call, or be called as, a native void function taking two C ints then two C longs; DESC
 * fixes that shape for both the downcall in invoke and the upcall stub made by allocate.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLBUFFERADDRESSRANGENVPROC {

    public interface Function {
        void apply(int pname, int index, long address, long length);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT, glext_h.C_INT, glext_h.C_LONG, glext_h.C_LONG
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    /**
     * Created with no target address, so the handle takes the function pointer as an extra leading
     * MemorySegment argument, which is why invoke passes funcPtr first.
     */
    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int pname, int index, long address, long length) {
        try {
            DOWN_MH.invokeExact(funcPtr, pname, index, address, length);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
