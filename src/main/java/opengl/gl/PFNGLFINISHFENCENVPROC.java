package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

/**
 * {@snippet lang=c :
 * typedef void (*PFNGLFINISHFENCENVPROC)(GLuint fence)
 * }
 */
public class PFNGLFINISHFENCENVPROC {

    /**
     * The function pointer signature, expressed as a functional interface
     */
    public interface Function {
        /**
         * GLuint travels as a Java int with the same 32 bits, so fence 4294967295 shows up here as
         * -1.
         */
        void apply(int fence);
    }

    /**
     * Declared ahead of UP_MH and DOWN_MH: static fields initialize in textual order, and both
     * handles read DESC.
     */
    private static final FunctionDescriptor DESC = FunctionDescriptor.ofVoid(
        glext_h.C_INT
    );

    /**
     * The descriptor of this function pointer
     */
    public static FunctionDescriptor descriptor() {
        return DESC;
    }

    private static final MethodHandle UP_MH = glext_h.upcallHandle(Function.class, "apply", DESC);

    /**
     * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
     * The lifetime of the returned segment is managed by {@code arena}
     */
    public static MemorySegment allocate(Function fi, Arena arena) {
        return Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESC, arena);
    }

    private static final MethodHandle DOWN_MH = Linker.nativeLinker().downcallHandle(DESC);

    /**
     * Invoke the upcall stub {@code funcPtr}, with given parameters
     */
    public static void invoke(MemorySegment funcPtr, int fence) {
        try {
            // Arguments must match (MemorySegment, int) exactly.
            DOWN_MH.invokeExact(funcPtr, fence);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
