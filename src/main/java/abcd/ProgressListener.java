/*
 * Reports upload progress for an Apache HttpEntity: ProgressHttpEntity wraps another entity and,
 * in writeTo, sends its bytes through a counting stream that calls onProgress at most once per
 * interval with the bytes so far and the wrapped entity's length.
 */
package abcd;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public abstract class ProgressListener {
    public abstract void onProgress(long bytesWritten, long totalBytes);

    public abstract long getIntervalMillis();

    public static class ProgressHttpEntity extends HttpEntityWrapper {
        private final long contentLength;
        private final ProgressListener listener;

        public ProgressHttpEntity(HttpEntity httpEntity, ProgressListener progressListener) {
            super(httpEntity);
            if (progressListener == null) {
                throw new IllegalArgumentException("'listener' is null");
            }
            this.listener = progressListener;
            // Read once here; HttpEntity gives a negative length when unknown, and that value is
            // passed on unchanged.
            this.contentLength = httpEntity.getContentLength();
        }

        @Override
        public void writeTo(OutputStream outputStream) throws IOException {
            // A new stream per writeTo, so the count and timer restart each time the entity is
            // written.
            this.wrappedEntity.writeTo(new ProgressOutputStream(outputStream));
        }

        private class ProgressOutputStream extends FilterOutputStream {
            private long bytesWritten = 0;
            private long intervalMillis = 0;
            /**
             * Starting at 0 makes the first write always report.
             */
            private long lastNotifyTime = 0;

            public ProgressOutputStream(OutputStream outputStream) {
                super(outputStream);
                this.intervalMillis = ProgressHttpEntity.this.listener.getIntervalMillis();
            }

            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                // Writes to out directly because FilterOutputStream's array write would route each
                // byte through write(int) and count it twice.
                this.out.write(buffer, offset, length);
                this.bytesWritten += (long) length;
                long currentTimeMillis = System.currentTimeMillis();
                // Strictly greater, so even with interval 0 a second write in the same millisecond
                // is not reported; the final count reaches the listener only if the last write
                // falls outside the interval.
                if (currentTimeMillis - this.lastNotifyTime > this.intervalMillis) {
                    this.lastNotifyTime = currentTimeMillis;
                    ProgressHttpEntity.this.listener.onProgress(this.bytesWritten, ProgressHttpEntity.this.contentLength);
                }
            }

            @Override
            public void write(int b) throws IOException {
                super.write(b);
                this.bytesWritten++;
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - this.lastNotifyTime > this.intervalMillis) {
                    this.lastNotifyTime = currentTimeMillis;
                    ProgressHttpEntity.this.listener.onProgress(this.bytesWritten, ProgressHttpEntity.this.contentLength);
                }
            }
        }
    }
}
