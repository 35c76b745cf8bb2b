package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils3's RequestParams: the URI and the body fields of a request. A name may
 * repeat; a null value adds no field. A File value makes the body multipart.
 */
public class RequestParams {

    /** One body field: name, value (a String or a File) and, for a file, its content type. */
    public static class Part {
        public final String name;
        public final Object value;
        public final String contentType;

        Part(String name, Object value, String contentType) {
            this.name = name;
            this.value = value;
            this.contentType = contentType;
        }
    }

    private String uri;
    private String charset = "UTF-8";
    private final List<Part> parts = new ArrayList<>();

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }

    public void addBodyParameter(String name, String value) {
        addBodyParameter(name, value, null);
    }

    public void addBodyParameter(String name, File value) {
        addBodyParameter(name, value, null);
    }

    /** A value other than a File is sent as its text. */
    public void addBodyParameter(String name, Object value, String contentType) {
        if (value != null) {
            parts.add(new Part(name, value instanceof File ? value : String.valueOf(value), contentType));
        }
    }

    public List<Part> getBodyParams() {
        return parts;
    }

    public boolean isMultipart() {
        for (Part part : parts) {
            if (part.value instanceof File) {
                return true;
            }
        }
        return false;
    }
}
