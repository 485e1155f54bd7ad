package app.io;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class StreamWriterTest {
    @Test
    public void anEmojiAcrossTheBuffersEndIsWrittenWhole() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1023; i++) {
            text.append('a');
        }
        // the pair's high surrogate is the buffer's last char, its low one the next buffer's first
        text.append("\uD83D\uDE00 ok");
        ByteArrayBuffer buffer = new ByteArrayBuffer(1);
        StreamWriter writer = new StreamWriter(buffer);
        writer.write(text.toString());
        writer.flush();
        assertEquals(text.toString(), new String(buffer.toByteArray(), StandardCharsets.UTF_8));
    }

    @Test
    public void aFlushReachesTheStream() {
        int[] flushes = {0};
        ByteArrayBuffer buffer = new ByteArrayBuffer(1) {
            @Override
            public void flush() {
                flushes[0]++;
            }
        };
        StreamWriter writer = new StreamWriter(buffer);
        writer.write("ok");
        writer.flush();
        assertEquals(1, flushes[0]);
    }
}
