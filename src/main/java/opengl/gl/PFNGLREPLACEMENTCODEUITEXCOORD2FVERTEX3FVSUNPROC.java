/*
 * Binds a native void function that takes three pointers, one to GLuint data and two to GLfloat
 * data. invoke passes the segments' addresses to a native function pointer. allocate turns a Java
 * Function into a native pointer that receives those addresses. The shared descriptor keeps both
 * directions in step.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUITEXCOORD2FVERTEX3FVSUNPROC {

	// void(GLuint *rc, GLfloat *tc, GLfloat *v)
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_POINTER,
		glext_h.C_POINTER,
		glext_h.C_POINTER
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// void(GLuint *rc, GLfloat *tc, GLfloat *v)
	@FunctionalInterface
	public interface Function {
		void apply(
			MemorySegment rc,
			MemorySegment tc,
			MemorySegment v
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	/**
	 * bindTo fixes fn as the receiver, which leaves a handle of three MemorySegment arguments that
	 * matches the descriptor.
	 */
	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// void(GLuint *rc, GLfloat *tc, GLfloat *v)
	public static void invoke(MemorySegment funcPtr, MemorySegment rc, MemorySegment tc, MemorySegment v) {
		try {
			// Any Throwable from the call, checked or not, reaches the caller wrapped in an
			// AssertionError with the original as its cause.
			DOWN$MH.invokeExact(funcPtr, rc, tc, v);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
