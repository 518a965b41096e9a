/*
 * Binds a native void function that takes two pointers, one to GLuint data and one to GLfloat
 * data, in both directions. invoke calls a native pointer, and allocate exposes a Java Function as
 * one. The shared descriptor fixes the argument order for both.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUIVERTEX3FVSUNPROC {

	// void(GLuint *rc, GLfloat *v)
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_POINTER,
		glext_h.C_POINTER
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// void(GLuint *rc, GLfloat *v)
	@FunctionalInterface
	public interface Function {
		void apply(
			MemorySegment rc,
			MemorySegment v
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	/**
	 * The returned segment is the native entry point and stays valid only while arena is open, so
	 * the arena must outlive every native caller that holds it.
	 */
	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// void(GLuint *rc, GLfloat *v)
	public static void invoke(MemorySegment funcPtr, MemorySegment rc, MemorySegment v) {
		try {
			// Only the two addresses are passed, and native code reads the segments' contents
			// during the call.
			DOWN$MH.invokeExact(funcPtr, rc, v);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
