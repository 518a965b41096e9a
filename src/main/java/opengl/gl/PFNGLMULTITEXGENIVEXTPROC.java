/*
 * Links a native void function of three C ints and a pointer both ways: allocate wraps a Java
 * Function in a native stub, and invoke calls a native pointer, passing params as an address.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLMULTITEXGENIVEXTPROC {

    public interface Function {
        void apply(int texunit, int coord, int pname, MemorySegment params);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_INT,
        glext_h.C_INT,
        glext_h.C_POINTER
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

    /**
     * Needs only DESC; the target address is supplied per call as funcPtr, so one handle covers
     * any function pointer of this signature.
     */
    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int texunit, int coord, int pname, MemorySegment params) {
        try {
            // funcPtr is the leading argument of DOWN_MH and is not part of DESC.
            DOWN_MH.invokeExact(funcPtr, texunit, coord, pname, params);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
