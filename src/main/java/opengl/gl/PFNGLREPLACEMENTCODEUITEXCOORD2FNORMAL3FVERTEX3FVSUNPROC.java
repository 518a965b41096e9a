/*
 * Binds a native void function that takes four pointers, one to GLuint data and three to GLfloat
 * data. invoke sends the four segments' addresses to a native function pointer. allocate wraps a
 * Java Function as a native pointer that calls back with the same four addresses. One descriptor
 * drives both directions.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUITEXCOORD2FNORMAL3FVERTEX3FVSUNPROC {

	// void(GLuint *rc, GLfloat *tc, GLfloat *n, GLfloat *v)
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_POINTER,
		glext_h.C_POINTER,
		glext_h.C_POINTER,
		glext_h.C_POINTER
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// void(GLuint *rc, GLfloat *tc, GLfloat *n, GLfloat *v)
	@FunctionalInterface
	public interface Function {
		void apply(
			MemorySegment rc,
			MemorySegment tc,
			MemorySegment n,
			MemorySegment v
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	/**
	 * The stub lives as long as arena, so native code must not call the returned pointer after the
	 * arena closes.
	 */
	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// void(GLuint *rc, GLfloat *tc, GLfloat *n, GLfloat *v)
	public static void invoke(MemorySegment funcPtr, MemorySegment rc, MemorySegment tc, MemorySegment n, MemorySegment v) {
		try {
			// Only the addresses cross over, and native code reads the data through them, so each
			// segment must stay alive until this call returns.
			DOWN$MH.invokeExact(funcPtr, rc, tc, n, v);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
