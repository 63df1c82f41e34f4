/*
 * One notice as Gson reads it from the result array of the notices answer, matching each field
 * name to a JSON key, so created_at and userid keep the server's spelling.
 */
package com.global.skillindia_ceitrc.JSONSchemas;

public class NoticeResultSchema {
    private int id;
    private String title;
    private String content;
    private String created_at;
    private String updated_at;
    private int userid;
    private String user;

    /**
     * Lets code build a notice directly; Gson does not call this constructor, and keys missing
     * from the JSON leave strings null and ints 0.
     */
    public NoticeResultSchema(int id, String title, String content, String created_at, String updated_at, int userid, String user) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.userid = userid;
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUserid() {
        return userid;
    }

    public String getUser() {
        return user;
    }
}
