/*
 * Maps one row of the file_load table through xUtils annotations. Each row holds a uri, two long
 * counters (loadTotal and fileTotal) and an isDone value stored as text, and the class is
 * Serializable so a record can be passed around whole.
 */
package net.nordetec.tulecar2.bean.Tb;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "file_load")
public class TbFileLoad implements Serializable {
    @Column(name = "id")
    private Integer id;
    /**
     * The uri, not id, is the primary key, so two records with the same uri share one key; id is a
     * boxed Integer and may stay null.
     */
    @Column(name = "uri",isId = true)
    private String uri;
    @Column(name = "loadTotal")
    private long loadTotal;
    @Column(name = "fileTotal")
    private long fileTotal;
    /**
     * isDone is a String rather than a boolean, so its meaning rests on the text callers store and
     * compare.
     */
    @Column(name = "isDone")
    private String isDone;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getLoadTotal() {
        return loadTotal;
    }

    public void setLoadTotal(long loadTotal) {
        this.loadTotal = loadTotal;
    }

    public long getFileTotal() {
        return fileTotal;
    }

    public void setFileTotal(long fileTotal) {
        this.fileTotal = fileTotal;
    }

    public String getIsDone() {
        return isDone;
    }

    public void setIsDone(String isDone) {
        this.isDone = isDone;
    }
}
