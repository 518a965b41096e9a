/*
 * Wraps native code that takes an int and a pointer and returns nothing. allocate exposes a Java
 * Function to native callers as a stub, and invoke calls such a pointer from Java. Both are built
 * from DESC, so their argument layouts agree.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

// glMultiTexCoord1xvOES(target, MemorySegment)
public class PFNGLMULTITEXCOORD1XVOESPROC {

    public interface Function {
        void apply(int target, MemorySegment coords);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_POINTER
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        // The returned address stays valid only until arena closes, so native code must stop
        // calling it before then.
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, MemorySegment coords) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, coords);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
