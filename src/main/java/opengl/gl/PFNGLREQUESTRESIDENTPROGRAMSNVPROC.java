/*
 * Binds a native void function that takes a GLsizei count and a pointer to GLuint values. invoke
 * passes both to a native function pointer. allocate wraps a Java Function as a native pointer
 * that receives the count and the address. One descriptor defines the layout for both.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREQUESTRESIDENTPROGRAMSNVPROC {

	// (GLsizei, const GLuint *) -> void
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_INT,
		glext_h.C_POINTER
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// (GLsizei, const GLuint *) -> void
	@FunctionalInterface
	public interface Function {
		/**
		 * n tells native code how many GLuint entries programs holds. Each GLuint is 4 bytes, so
		 * with n = 3 the segment needs at least 12 bytes.
		 */
		void apply(
			int n,
			MemorySegment programs
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// (GLsizei, const GLuint *) -> void
	public static void invoke(MemorySegment funcPtr, int n, MemorySegment programs) {
		try {
			// The count and the segment size are not compared here, so the caller must keep them
			// consistent.
			DOWN$MH.invokeExact(funcPtr, n, programs);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
