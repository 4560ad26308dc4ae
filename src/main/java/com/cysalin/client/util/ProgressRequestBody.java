package com.cysalin.client.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

/**
 * 包装请求体，回调写入进度
 */
public class ProgressRequestBody extends RequestBody {

    private static final String logTag = "ProgressRequestBody";
    //实际的待包装请求体
    private final RequestBody requestBody;
    //进度回调接口
    final ProgressListener progressListener;

    /**
     * 构造函数，赋值
     *
     * @param requestBody      待包装的请求体
     * @param progressListener 回调接口
     */
    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    /**
     * 重写调用实际的请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @return contentLength
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Wraps each sink it is given, so a second write goes to the new sink and counts from 0.
        //包装
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 包装接收端
     *
     * @param sink Sink
     * @return forwardingSink
     */
    private Sink wrapSink(Sink sink) {
        // The forwarding sink reads the length and listener back from this body as bytes go
        // through.
        return new ProgressForwardingSink(this, sink);
    }

    /*进度回调接口*/
    public interface ProgressListener {
        //回调方法，参数是：已经写入的字节数,总字节数，写入是否完成
        void onProgress(long bytesWritten, long contentLength, boolean done);
    }
}
