/*
 * Binds a native void function that takes one GLenum, in both directions. invoke calls a native
 * function pointer, and allocate turns a Java Function into one. The enum travels as a 32-bit int,
 * as the shared descriptor fixes.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLRESETHISTOGRAMEXTPROC {

	// (GLenum) -> void
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_INT
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// (GLenum) -> void
	@FunctionalInterface
	public interface Function {
		void apply(
			int target
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	/**
	 * Native code must not call the returned pointer after arena closes, since the stub's memory
	 * goes with the arena.
	 */
	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// (GLenum) -> void
	public static void invoke(MemorySegment funcPtr, int target) {
		try {
			// funcPtr supplies the target address at each call, because the handle was linked
			// without one.
			DOWN$MH.invokeExact(funcPtr, target);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
