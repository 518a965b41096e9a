/*
 * Binds a native void function that takes one GLenum. It is called through invoke, or exposed as a
 * native function pointer through allocate, with one descriptor shared by both.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLRESETMINMAXEXTPROC {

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

	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	/**
	 * Built once when the class initializes, and reused for every invoke whatever funcPtr is
	 * passed.
	 */
	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// (GLenum) -> void
	public static void invoke(MemorySegment funcPtr, int target) {
		try {
			// Any Throwable from the native call path reaches callers as an AssertionError with it
			// as the cause, so callers catching specific exception types will not see them
			// directly.
			DOWN$MH.invokeExact(funcPtr, target);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
