/*
 * Links a native void function of four C ints both ways, sharing one descriptor: allocate wraps a
 * Java Function as a native stub, and invoke calls a native function pointer with the same
 * signature.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLMULTITEXENVIEXTPROC {

    public interface Function {
        void apply(int texunit, int target, int pname, int param);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_INT,
        glext_h.C_INT,
        glext_h.C_INT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    /// Allocates a new upcall stub, whose implementation is defined by `fi`.
    /// The lifetime of the returned segment is managed by `arena`.
    public static MemorySegment allocate(Function fi, Arena arena) {
        // bindTo fixes fi as the receiver of apply, leaving a handle whose parameters match DESC,
        // as upcallStub requires.
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int texunit, int target, int pname, int param) {
        try {
            DOWN_MH.invokeExact(funcPtr, texunit, target, pname, param);
        } catch (Throwable ex) {
            // Any Throwable from the call, such as a WrongMethodTypeException on mismatched types,
            // ends here with the cause kept.
            throw new AssertionError("should not reach here", ex);
        }
    }
}
