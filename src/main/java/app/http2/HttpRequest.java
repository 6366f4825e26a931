/*
 * Holds a mutable description of one HTTP request: the URL, query parameters, headers and four
 * body maps (form fields, string parts, files and byte arrays). buildRequest() turns it into an
 * OkHttp Request through a single reused Request.Builder. The method field decides between a GET
 * and a POST. When the method is null, whether any body map is filled decides. buildBody() picks
 * the body shape from which maps are non-empty. HttpManager stores the created Call in call, which
 * cancel() and isCanceled() use.
 */
package app.http2;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.download.DownloadLog;
import app.net.callback.progress.ProgressRequestBody;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest {
  public String method = null;
  public String url = "";
  /**
   * ConcurrentHashMap rejects null keys and values, which is why the add methods skip nulls. Its
   * iteration order is not insertion order, so query parameters and multipart parts may come out
   * in a different order than they were added.
   */
  public ConcurrentHashMap<String, String> queryParams = new ConcurrentHashMap<>();
  public ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();
  public ConcurrentHashMap<String, String> formFields = new ConcurrentHashMap<>();
  public ConcurrentHashMap<String, String> stringParts = new ConcurrentHashMap<>();
  public ConcurrentHashMap<String, File> fileParts = new ConcurrentHashMap<>();
  public ConcurrentHashMap<String, byte[]> byteParts = new ConcurrentHashMap<>();
  public ProgressRequestBody.ProgressListener progressListener;

  /**
   * Reused on every build, so each buildRequest() overwrites the URL, headers and method set by
   * the previous one.
   */
  public Request.Builder requestBuilder = new Request.Builder();
  public Call call = null;
  public Context context;

  public HttpRequest() {
  }

  /**
   * Keeps the method only if, after trimming, it matches GET or POST ignoring case; it is stored
   * untrimmed, and buildRequest() trims again when comparing. An empty string leaves the method
   * null, and a null argument throws on length().
   */
  public HttpRequest(String method) {
    if (method.length() > 0 && (method.trim().equalsIgnoreCase("GET") || method.trim().equalsIgnoreCase("POST"))) {
      this.method = method;
    }
  }

  public final RequestBody wrapProgress(RequestBody body) {
    return new ProgressRequestBody(body, progressListener);
  }

  /**
   * Every branch sets POST. The body kind depends on which of the four maps are non-empty. When
   * exactly one kind is filled, it becomes a single raw body if it has one entry, or a multipart
   * body if it has more. When several kinds are filled, everything goes into one form-data
   * multipart body.
   */
  public final Request buildBody() {
    if (hasNoBody()) {
      // With nothing to send, POST still gets an empty octet-stream body, because OkHttp requires
      // a body for POST.
      requestBuilder.method("POST", RequestBody.create(MediaType.get("application/octet-stream"), ""));
    } else if (!formFields.isEmpty() && stringParts.isEmpty() && fileParts.isEmpty() && byteParts.isEmpty()) {
      FormBody.Builder form = new FormBody.Builder();
      for (Map.Entry<String, String> entry : formFields.entrySet()) {
        // FormBody.Builder percent-encodes names and values with the form encode set.
        form.add(entry.getKey(), entry.getValue());
      }
      requestBuilder.method("POST", wrapProgress(form.build()));
    } else if (formFields.isEmpty() && !stringParts.isEmpty() && fileParts.isEmpty() && byteParts.isEmpty()) {
      if (stringParts.size() > 1) {
        // setType is not called here, so this builder keeps OkHttp's default multipart/mixed type,
        // unlike the combined branch below.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        for (Map.Entry<String, String> entry : stringParts.entrySet()) {
          multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        requestBuilder.method("POST",  wrapProgress(multipartBuilder.build()));
      } else {
        // Single entry: the key is used as the media type of the raw body
        for (Map.Entry<String, String> entry : stringParts.entrySet()) {
          // For example, the single entry {"application/json" : "{}"} posts "{}" with that content
          // type. A malformed key makes MediaType.get throw IllegalArgumentException.
          MediaType mediaType = MediaType.get(entry.getKey());
          requestBuilder.method("POST", wrapProgress(RequestBody.create(mediaType, entry.getValue())));
          break;
        }
      }
    } else if (formFields.isEmpty() && stringParts.isEmpty() && !fileParts.isEmpty() && byteParts.isEmpty()) {
      if (fileParts.size() > 1) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        for (Map.Entry<String, File> entry : fileParts.entrySet()) {
          File file = entry.getValue();
          // The file's own name becomes the part's filename.
          multipartBuilder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
        }
        requestBuilder.method("POST", wrapProgress(multipartBuilder.build()));
      } else {
        for (Map.Entry<String, File> entry : fileParts.entrySet()) {
          RequestBody requestBodyFile = RequestBody.create(MediaType.get("application/octet-stream"), entry.getValue());
          requestBuilder.method("POST", wrapProgress(requestBodyFile));
          break;
        }
      }
    } else if (formFields.isEmpty() && stringParts.isEmpty() && fileParts.isEmpty() && !byteParts.isEmpty()) {
      if (byteParts.size() > 1) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        for (Map.Entry<String, byte[]> entry : byteParts.entrySet()) {
          String name = entry.getKey();
          byte[] data = entry.getValue();
          // For byte parts, the map key serves as both the part name and the filename.
          multipartBuilder.addFormDataPart(entry.getKey(), name, RequestBody.create(MediaType.get("application/octet-stream"), data));
        }
        requestBuilder.method("POST", wrapProgress(multipartBuilder.build()));
      } else {
        for (Map.Entry<String, byte[]> entry : byteParts.entrySet()) {
          RequestBody requestBodyFile = RequestBody.create(MediaType.get("application/octet-stream"), entry.getValue());
          requestBuilder.method("POST", wrapProgress(requestBodyFile));
          break;
        }
      }
    } else {
      // Parts are added in a fixed order by kind: form fields, string parts, files, then byte
      // arrays.
      MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
      multipartBuilder.setType(MultipartBody.FORM);

      if (!formFields.isEmpty()) {
        for (Map.Entry<String, String> entry : formFields.entrySet()) {
          // Each form field goes into its own named form-data part.
          multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
      }

      if (!stringParts.isEmpty()) {
        for (Map.Entry<String, String> entry : stringParts.entrySet()) {
          multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
      }

      if (!fileParts.isEmpty()) {
        for (Map.Entry<String, File> entry : fileParts.entrySet()) {
          File file = entry.getValue();
          multipartBuilder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
        }
      }

      if (!byteParts.isEmpty()) {
        for (Map.Entry<String, byte[]> entry : byteParts.entrySet()) {
          String name = entry.getKey();
          byte[] data = entry.getValue();
          multipartBuilder.addFormDataPart(entry.getKey(), name, RequestBody.create(MediaType.get("application/octet-stream"), data));
        }
      }
      requestBuilder.method("POST", wrapProgress(multipartBuilder.build()));
    }
    // Relies on buildRequest() having already set the URL on the shared builder; without a URL,
    // build() throws IllegalStateException.
    return requestBuilder.build();
  }

  public final boolean hasNoBody() {
    return formFields.isEmpty() && stringParts.isEmpty() && fileParts.isEmpty() && byteParts.isEmpty();
  }

  /**
   * Returns false until a Call has been stored.
   */
  public boolean isCanceled() {
    if (call != null) {
      return call.isCanceled();
    }
    return false;
  }

  public void addQueryParam(String name, String value) {
    if (name != null && value != null) {
      queryParams.put(name, value);
    }
  }

  public void addHeader(String name, String value) {
    if (name != null && value != null) {
      headers.put(name, value);
    }
  }

  /**
   * Stores the URL in its normalized form. A string that HttpUrl cannot parse, such as one without
   * an http or https scheme, becomes the empty string.
   */
  public void setUrl(String url) {
    HttpUrl httpUrl = null;
    try {
      httpUrl = HttpUrl.parse(url);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (httpUrl == null) {
      this.url = "";//置空，避免url=null的意外场景
    } else {
      this.url = httpUrl.toString();
    }
  }

  public void addFormField(String name, String value) {
    if (name != null && value != null) {
      formFields.put(name, value);
    }
  }

  /**
   * Query parameters are appended only when the URL parses; otherwise they are dropped and the raw
   * URL is used. An empty URL makes builder.url() throw IllegalArgumentException. GET ignores any
   * filled body maps, POST always goes through buildBody(), and any other method falls back to
   * whether a body exists.
   */
  public Request buildRequest() {
    Request.Builder builder = this.requestBuilder;
    String requestUrl = url, urlStr = url;
    if (queryParams != null && !queryParams.isEmpty()) {
      HttpUrl u = HttpUrl.parse(requestUrl);
      if (u != null) {
        HttpUrl.Builder urlBuilder = u.newBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
          urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        urlStr = urlBuilder.build().toString();
      }
    }
    builder.url(urlStr);

    Headers.Builder headerBuilder = new Headers.Builder();
    if (headers == null) {
        throw new NullPointerException("headers == null");
    }
    for (Map.Entry<String, String> entry : headers.entrySet()) {
        if(entry.getKey() == null || entry.getValue() == null){
            throw new IllegalArgumentException("Headers cannot be null");
        }
        // Names and values are trimmed. Headers.Builder.add throws IllegalArgumentException on
        // characters it does not allow.
        headerBuilder.add(entry.getKey().trim(), entry.getValue().trim());
    }
    builder.headers(headerBuilder.build());

    if (method != null) {
      if (method.trim().equalsIgnoreCase("GET")) {
        return builder.build();
      } else if (method.trim().equalsIgnoreCase("POST")) {
        return buildBody();
      }
    }
    if (hasNoBody()) {
      return builder.build();
    }
    return buildBody();
  }

  /**
   * Does nothing before a Call exists; afterwards it cancels the running or queued call.
   */
  public void cancel() {
    if (call != null) {
      DownloadLog.logger.d("c", "Cancel in HttpRequest :　" + url);
      call.cancel();
    }
  }
}
