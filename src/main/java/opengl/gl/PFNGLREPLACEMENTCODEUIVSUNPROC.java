/*
 * Binds a native void function that takes a single pointer to GLuint data. invoke passes a
 * segment's address through a native function pointer. allocate returns a native function pointer
 * that forwards each call to a Java Function, with the address as a MemorySegment.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUIVSUNPROC {

	// void(GLuint *code)
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_POINTER
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// void(GLuint *code)
	@FunctionalInterface
	public interface Function {
		void apply(
			MemorySegment code
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// void(GLuint *code)
	public static void invoke(MemorySegment funcPtr, MemorySegment code) {
		try {
			// invokeExact declares Throwable, and catching it here means invoke declares no
			// checked exceptions; any failure surfaces as an AssertionError.
			DOWN$MH.invokeExact(funcPtr, code);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
