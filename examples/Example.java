/*
 * Wraps a Java lambda as a native function pointer with PFNGLBUFFERSUBDATAPROC.allocate, then
 * calls through that pointer with invoke, so the lambda prints the scalar arguments and the floats
 * behind the data pointer; the confined arena owns both stub and buffer, which stay valid only
 * inside the try block.
 */
import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;
import opengl.gl.PFNGLBUFFERSUBDATAPROC;

/** Calls a Java callback of type PFNGLBUFFERSUBDATAPROC through a native function pointer. */
public class Example {

    public static void main(String[] args) {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment glBufferSubData = PFNGLBUFFERSUBDATAPROC.allocate((target, offset, size, data) -> {
                System.out.printf("target=0x%X offset=%d size=%d%n", target, offset, size);
                // size counts bytes; byteSize of the three floats below is 12, so 12 / 4 reads
                // indices 0 to 2.
                for (long i = 0; i < size / Float.BYTES; i++) {
                    System.out.println("data[" + i + "]=" + data.getAtIndex(ValueLayout.JAVA_FLOAT, i));
                }
            }, arena);
            MemorySegment data = arena.allocateFrom(ValueLayout.JAVA_FLOAT, 1.5f, 2.5f, 3.5f);
            PFNGLBUFFERSUBDATAPROC.invoke(glBufferSubData, 0x8892, 16, data.byteSize(), data);
        }
    }
}
