/*
 * Plain data holders for the details answer, with public fields and no behavior.
 */
package com.drabetro.cloud.askpoliticsaccount.entity;

import java.util.List;

/** Answer of requestAskDetails: app.sug is the entry, app.zwen its follow-up (same shape). */
public class DetailsActivity {

    /**
     * Null until it is set, so check it before reading sug or zwen.
     */
    public App app;

    public static class App {
        public DetailsEntity sug;
        public DetailsEntity zwen;
    }

    /**
     * Shared by sug and zwen, so a field added here appears on both.
     */
    public static class DetailsEntity {
        public String title;
        public String content;
        public String created_at;
        public String status_str;
        public int cstatus;
        public String dept_id;
        public String dept_name;
        /** Province, city and area joined by '|'. */
        public String area;
        public int mtid;
        public boolean had_chase;
        public int znum;
        public int cnum;
        public int scope;
        public int scope_type;
        public String scope_desc;
        public int auto_evaluatetime;
        /**
         * Holds the nested File class below, which carries one url, not java.io.File.
         */
        public List<File> attachments;
        public List<ReplyDetail> reply;
    }

    public static class ReplyDetail {
        public String reply;
        public String created_at;
        public String dept_title;
        public String dept_pic;
        public List<File> attachments;
    }

    public static class File {
        public String url;
    }
}
