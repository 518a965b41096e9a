/*
 * Binds a native void function that takes a GLuint and five GLfloat values by value. invoke calls
 * it, and allocate exposes a Java Function to native code. The downcall and the upcall follow the
 * same descriptor, so the argument order in Function.apply and in invoke matches the native order.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUITEXCOORD2FVERTEX3FSUNPROC {

	// (GLuint, GLfloat, GLfloat, GLfloat, GLfloat, GLfloat) -> void
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_INT,
		glext_h.C_FLOAT,
		glext_h.C_FLOAT,
		glext_h.C_FLOAT,
		glext_h.C_FLOAT,
		glext_h.C_FLOAT
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// (GLuint, GLfloat, GLfloat, GLfloat, GLfloat, GLfloat) -> void
	@FunctionalInterface
	public interface Function {
		/**
		 * The parameters must stay in this order, one int and then five floats, to match $DESC,
		 * which the upcall handle is built from.
		 */
		void apply(
			int rc,
			float s,
			float t,
			float x,
			float y,
			float z
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// (GLuint, GLfloat, GLfloat, GLfloat, GLfloat, GLfloat) -> void
	public static void invoke(MemorySegment funcPtr, int rc, float s, float t, float x, float y, float z) {
		try {
			// The parameter types of invoke fix the call-site type, and invokeExact needs it to
			// equal the handle type exactly. Changing one of those types breaks the call at run
			// time.
			DOWN$MH.invokeExact(funcPtr, rc, s, t, x, y, z);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
