/*
 * Binds a native void function that takes one GLuint and three GLfloat values by value. invoke
 * makes the downcall through a native function pointer, and allocate creates a native pointer that
 * calls a Java Function. Both use one descriptor.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUIVERTEX3FSUNPROC {

	// (GLuint, GLfloat, GLfloat, GLfloat) -> void
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_INT,
		glext_h.C_FLOAT,
		glext_h.C_FLOAT,
		glext_h.C_FLOAT
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// (GLuint, GLfloat, GLfloat, GLfloat) -> void
	@FunctionalInterface
	public interface Function {
		void apply(
			int rc,
			float x,
			float y,
			float z
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	/**
	 * If fn throws during an upcall, the exception is not passed back to native code; the JVM
	 * terminates instead.
	 */
	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// (GLuint, GLfloat, GLfloat, GLfloat) -> void
	public static void invoke(MemorySegment funcPtr, int rc, float x, float y, float z) {
		try {
			// rc is a GLuint carried in a Java int with its bits kept. For example, 3000000000
			// arrives natively as 3000000000, even though Java holds it as -1294967296.
			DOWN$MH.invokeExact(funcPtr, rc, x, y, z);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
