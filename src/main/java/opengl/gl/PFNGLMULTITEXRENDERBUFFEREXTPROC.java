/*
 * Connects Java to a native void function of three C ints: allocate builds a native stub that
 * calls a Java Function, and invoke calls a native pointer with texunit, target and renderbuffer.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLMULTITEXRENDERBUFFEREXTPROC {

    public interface Function {
        void apply(int texunit, int target, int renderbuffer);
    }

    /**
     * Three C ints and no return value; Function.apply and invoke mirror it with three Java ints.
     */
    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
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
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int texunit, int target, int renderbuffer) {
        try {
            // invokeExact needs the static types to match DESC exactly; failures become the
            // AssertionError below.
            DOWN_MH.invokeExact(funcPtr, texunit, target, renderbuffer);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
