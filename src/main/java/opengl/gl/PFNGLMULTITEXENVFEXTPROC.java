/*
 * Wraps a native void function of three C ints and a C float for calls both ways: allocate exposes
 * a Java Function to native code via UP_MH, and invoke calls a native pointer via DOWN_MH, both
 * built from DESC.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLMULTITEXENVFEXTPROC {

    public interface Function {
        void apply(int texunit, int target, int pname, float param);
    }

    /**
     * Declared above UP_MH and DOWN_MH because static fields initialise in textual order and both
     * read DESC.
     */
    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_INT,
        glext_h.C_INT,
        glext_h.C_FLOAT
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

    public static void invoke(MemorySegment funcPtr, int texunit, int target, int pname, float param) {
        try {
            // Argument types must equal DESC's carriers exactly for invokeExact; any Throwable
            // surfaces as an AssertionError.
            DOWN_MH.invokeExact(funcPtr, texunit, target, pname, param);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
