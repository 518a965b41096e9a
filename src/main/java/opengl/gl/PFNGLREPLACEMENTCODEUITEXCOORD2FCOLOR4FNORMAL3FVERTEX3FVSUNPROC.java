package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUITEXCOORD2FCOLOR4FNORMAL3FVERTEX3FVSUNPROC {

	// void(GLuint *rc, GLfloat *tc, GLfloat *c, GLfloat *n, GLfloat *v)
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_POINTER,
		glext_h.C_POINTER,
		glext_h.C_POINTER,
		glext_h.C_POINTER,
		glext_h.C_POINTER
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// void(GLuint *rc, GLfloat *tc, GLfloat *c, GLfloat *n, GLfloat *v)
	@FunctionalInterface
	public interface Function {
		void apply(
			MemorySegment rc,
			MemorySegment tc,
			MemorySegment c,
			MemorySegment n,
			MemorySegment v
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	public static MemorySegment allocate(Function fn, Arena arena) {
		// fn must not throw. An exception escaping an upcall ends the JVM rather than reaching the
		// native caller.
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// void(GLuint *rc, GLfloat *tc, GLfloat *c, GLfloat *n, GLfloat *v)
	public static void invoke(MemorySegment funcPtr, MemorySegment rc, MemorySegment tc, MemorySegment c, MemorySegment n, MemorySegment v) {
		try {
			// All five pointers go through as raw addresses. Nothing here checks that each segment
			// is large enough for what is read through it.
			DOWN$MH.invokeExact(funcPtr, rc, tc, c, n, v);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
