/*
 * Bridges a native void function of four C ints: allocate exposes a Java Function as a native stub
 * via UP_MH, and invoke calls a native pointer via DOWN_MH, both derived from DESC.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLMULTITEXGENIEXTPROC {

    public interface Function {
        void apply(int texunit, int coord, int pname, int param);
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

    /**
     * One handle serves every stub, since allocate binds each fi into a fresh copy and leaves this
     * handle unchanged.
     */
    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    /// Allocates a new upcall stub, whose implementation is defined by `fi`.
    /// The lifetime of the returned segment is managed by `arena`.
    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int texunit, int coord, int pname, int param) {
        try {
            DOWN_MH.invokeExact(funcPtr, texunit, coord, pname, param);
        } catch (Throwable ex) {
            // Any failure from invokeExact, including a type mismatch, is wrapped here with its
            // cause kept.
            throw new AssertionError("should not reach here", ex);
        }
    }
}
