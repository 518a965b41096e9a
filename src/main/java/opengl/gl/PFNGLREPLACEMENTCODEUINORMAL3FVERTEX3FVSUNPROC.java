package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUINORMAL3FVERTEX3FVSUNPROC {

	// void(GLuint *rc, GLfloat *n, GLfloat *v)
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_POINTER,
		glext_h.C_POINTER,
		glext_h.C_POINTER
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// void(GLuint *rc, GLfloat *n, GLfloat *v)
	@FunctionalInterface
	public interface Function {
		void apply(
			MemorySegment rc,
			MemorySegment n,
			MemorySegment v
		);
	}

	/**
	 * Declared after $DESC on purpose. Static fields initialize in textual order, so moving this
	 * line above $DESC would be an illegal forward reference.
	 */
	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	/**
	 * The stub can be called only while arena is open. Keep arena alive as long as native code may
	 * still call the returned pointer.
	 */
	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// void(GLuint *rc, GLfloat *n, GLfloat *v)
	public static void invoke(MemorySegment funcPtr, MemorySegment rc, MemorySegment n, MemorySegment v) {
		try {
			// invokeExact needs these exact static types: funcPtr, then three MemorySegment
			// addresses. Any type edit fails at run time.
			DOWN$MH.invokeExact(funcPtr, rc, n, v);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
