/*
 * Binds a native void function that takes a pointer to GLushort data. invoke calls a native
 * function pointer with a segment's address, and allocate builds a native function pointer that
 * calls a Java Function.
 */
package opengl.gl;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemorySegment;
import java.lang.invoke.MethodHandle;

public class PFNGLREPLACEMENTCODEUSVSUNPROC {

	// void(GLushort *code)
	private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
		glext_h.C_POINTER
	);

	public static FunctionDescriptor descriptor() {
		return $DESC;
	}

	// void(GLushort *code)
	@FunctionalInterface
	public interface Function {
		void apply(
			MemorySegment code
		);
	}

	private static final MethodHandle UP$MH = glext_h.upcallHandle(Function.class, "apply", $DESC);

	/**
	 * Each call makes a new stub, even for the same fn and arena, and every stub is freed when its
	 * arena closes.
	 */
	public static MemorySegment allocate(Function fn, Arena arena) {
		return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fn), $DESC, arena);
	}

	private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

	// void(GLushort *code)
	public static void invoke(MemorySegment funcPtr, MemorySegment code) {
		try {
			// Natively, each element behind code is a 16-bit value, so the segment is read two
			// bytes per entry.
			DOWN$MH.invokeExact(funcPtr, code);
		} catch (Throwable ex) {
			throw new AssertionError("should not reach here", ex);
		}
	}
}
