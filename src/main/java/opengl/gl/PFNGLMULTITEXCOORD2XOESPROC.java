/*
 * Lets Java call or implement a native void function whose three parameters are all C ints. DESC
 * is built once. The upcall path runs UP_MH, bindTo, then upcallStub, and the downcall path runs
 * DOWN_MH, then invokeExact.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

// glMultiTexCoord2xOES(target, s, t)
public class PFNGLMULTITEXCOORD2XOESPROC {

    public interface Function {
        void apply(int target, int s, int t);
    }

    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT,
        glext_h.C_INT,
        glext_h.C_INT
    );

    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    public static MemorySegment allocate(Function fi, Arena arena) {
        // Each call creates a new stub, so repeated calls with one Function give distinct
        // addresses, each tied to its arena.
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    public static void invoke(MemorySegment funcPtr, int target, int s, int t) {
        try {
            DOWN_MH.invokeExact(funcPtr, target, s, t);
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }
}
