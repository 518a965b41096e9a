/*
 * Links a native void function with one pointer argument both ways, sharing DESC between the
 * upcall stub made by allocate and the downcall made by invoke.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLMULTTRANSPOSEMATRIXDARBPROC {

    public interface Function {
        /**
         * In an upcall, m is a MemorySegment built from the address that native code passed.
         */
        void apply(MemorySegment m);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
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

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, MemorySegment m) {
        try {
            // Both funcPtr and m reach native code as addresses; any Throwable becomes an
            // AssertionError.
            DOWN_MH.invokeExact(funcPtr, m);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
