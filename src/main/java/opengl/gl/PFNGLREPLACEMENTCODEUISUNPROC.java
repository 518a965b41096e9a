/*
 * Binds a native void function that takes one GLuint, in both directions. invoke calls a native
 * function pointer through a downcall handle, and allocate turns a Java Function into a native
 * function pointer. Both paths share one descriptor, so the Java and native signatures stay the
 * same.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUISUNPROC {

	// void(GLuint code)
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_INT
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// void(GLuint code)
	@FunctionalInterface
	public interface Function {
		void apply(
			int code
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// void(GLuint code)
	public static void invoke(MemorySegment funcPtr, int code) {
		try {
			// A GLuint above Integer.MAX_VALUE travels as a negative int with the same 32 bits.
			// For example, 4294967295 is passed as -1.
			DOWN$MH.invokeExact(funcPtr, code);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
