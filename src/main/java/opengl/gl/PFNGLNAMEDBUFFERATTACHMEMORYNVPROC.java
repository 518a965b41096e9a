/*
 * Bridges a native void function taking two C ints and a glext_h.C_LONG: allocate turns a Java
 * Function into a native stub, and invoke calls a native pointer with buffer, memory and offset.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLNAMEDBUFFERATTACHMEMORYNVPROC {

    public interface Function {
        void apply(int buffer, int memory, long offset);
    }

    /**
     * offset is typed long in apply and invoke and mapped to C_LONG here; the Java types must
     * match this layout's carrier for the handles to link.
     */
    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_INT,
        glext_h.C_LONG
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    /// Allocates a new upcall stub, whose implementation is defined by `fi`.
    /// The lifetime of the returned segment is managed by `arena`.
    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int buffer, int memory, long offset) {
        try {
            // Any Throwable from the call becomes an AssertionError with the original as its
            // cause.
            DOWN_MH.invokeExact(funcPtr, buffer, memory, offset);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
