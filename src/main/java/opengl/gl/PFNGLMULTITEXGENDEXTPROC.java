/*
 * Connects Java to a native void function taking three C ints and a C double: allocate exposes a
 * Java Function as a native stub, and invoke calls a native pointer, both using DESC.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLMULTITEXGENDEXTPROC {

    public interface Function {
        void apply(int texunit, int coord, int pname, double param);
    }

    /**
     * The last parameter is a C double, so param in Function.apply and invoke is a Java double;
     * the two must stay in step.
     */
    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_INT,
        glext_h.C_INT,
        glext_h.C_DOUBLE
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

    public static void invoke(MemorySegment funcPtr, int texunit, int coord, int pname, double param) {
        try {
            // invokeExact is called with the exact static types of DESC; giving param any other
            // type would fail at this call.
            DOWN_MH.invokeExact(funcPtr, texunit, coord, pname, param);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
