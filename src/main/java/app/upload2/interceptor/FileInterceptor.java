package app.upload2.interceptor;

import com.renvozo.puff.Puff;

import java.io.File;

import app.upload2.UploadCall;

/**
 * Checks the file against the current token's server (a file above its maxFileSize fails with
 * -20005, the code of FileSizeException) and notes the key and chunk size in the statistics.
 */
public class FileInterceptor implements Interceptor {

    @Override
    public Puff.Response2 intercept(InterceptorChain chain) throws Exception {
        UploadCall call = chain.call;
        Puff.Token token = call.currentFile();
        if (token == null || token.server == null) {
            return new Puff.Response2(new Puff.Error("token", "token without upload server", -5));
        }
        long size = new File(call.bean.filePath).length();
        if (size > token.server.maxFileSize) {
            return new Puff.Response2(new Puff.Error("upload",
                    "file size " + size + " exceeds " + token.server.maxFileSize, -20005));
        }
        call.stats.fileKey = token.key;
        call.stats.chunkSize = token.server.chunkSize;
        return chain.proceed(call);
    }
}
