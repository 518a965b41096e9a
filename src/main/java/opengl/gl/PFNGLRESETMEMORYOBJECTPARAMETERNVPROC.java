/*
 * Binds a native void function that takes a GLuint and a GLenum, both as 32-bit ints. invoke calls
 * a native function pointer with them, and allocate exposes a Java Function to native code as a
 * function pointer.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLRESETMEMORYOBJECTPARAMETERNVPROC {

	// (GLuint, GLenum) -> void
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_INT,
		glext_h.C_INT
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// (GLuint, GLenum) -> void
	@FunctionalInterface
	public interface Function {
		/**
		 * The order, memory then pname, matches the descriptor. Swapping them would still compile,
		 * since both are int, but each value would land in the other's slot.
		 */
		void apply(
			int memory,
			int pname
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	/**
	 * The handle is linked without an address, so it takes the function pointer as its first
	 * argument, which invoke supplies.
	 */
	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// (GLuint, GLenum) -> void
	public static void invoke(MemorySegment funcPtr, int memory, int pname) {
		try {
			DOWN$MH.invokeExact(funcPtr, memory, pname);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
