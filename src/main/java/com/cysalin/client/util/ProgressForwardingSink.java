package com.cysalin.client.util;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import java.io.IOException;

/**
 * 转发进度Sink
 */
class ProgressForwardingSink extends ForwardingSink {

    /**
     * Totals build up over the life of this sink; each write of the body gets a new sink.
     */
    long bytesWritten = 0;
    long contentLength = 0;
    final ProgressRequestBody body;

    ProgressForwardingSink(ProgressRequestBody body, Sink sink) {
        super(sink);
        this.body = body;
    }

    /*回调方法,从source中读byteCount的数据写入Sink*/
    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // Asks for the length on the first write, and again on each write while it reads 0. An
        // unknown length (-1) means done is never true.
        if (contentLength == 0) {
            //获得总长度
            contentLength = body.contentLength();
        }
        //增加当前写的字节数
        bytesWritten += byteCount;
        //回调
        body.progressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
    }
}
